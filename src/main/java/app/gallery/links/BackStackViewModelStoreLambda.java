/*
 * Returns the ViewModelStore of a navigation back-stack entry, reading the entry through a shared
 * Lazy. LinksFragment uses it as the store producer, so ThreadGalleryViewModel is kept in the
 * thread-gallery graph entry's store rather than in the fragment's own store.
 */
package app.gallery.links;

import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavBackStackEntry;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BackStackViewModelStoreLambda extends Lambda implements Function0 {
    public final Lazy backStackEntry;

    public BackStackViewModelStoreLambda(Lazy backStackEntry, KProperty property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    @Override
    public Object invoke() {
        return UiHelpers.getOwnerStore((NavBackStackEntry) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}

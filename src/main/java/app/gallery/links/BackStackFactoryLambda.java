/*
 * Supplies the default ViewModel factory of a navigation back-stack entry. The shared Lazy
 * resolves the entry the first time it is needed. LinksFragment passes this as the factory
 * producer for ThreadGalleryViewModel, so that ViewModel is built by the graph entry's own
 * factory.
 */
package app.gallery.links;

import app.ui.helpers.UiHelpers;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavBackStackEntry;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BackStackFactoryLambda extends Lambda implements Function0 {
    public final Lazy backStackEntry;

    public BackStackFactoryLambda(Function0 factoryProducer, Lazy backStackEntry, KProperty property) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    @Override
    public Object invoke() {
        // The entry is read through the same Lazy that the store producer uses, so the factory and
        // the store always come from the same back-stack entry.
        return UiHelpers.getOwnerFactory((NavBackStackEntry) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.defaultViewModelProviderFactory");
    }
}

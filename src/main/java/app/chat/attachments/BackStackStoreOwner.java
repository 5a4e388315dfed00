/*
 * Supplies the ViewModelStore of the thread gallery back stack entry, scoping
 * ThreadGalleryViewModel to the navigation graph instead of to a single fragment.
 */
package app.chat.attachments;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavBackStackEntry;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BackStackStoreOwner extends Lambda implements Function0 {
    public final Lazy $navGraphViewModels$delegate;

    public BackStackStoreOwner(Lazy $receiver, KProperty $reified) {
        super(0);
        this.$navGraphViewModels$delegate = $receiver;
    }

    @Override
    public Object invoke() {
        // The entry lookup happens on the first getValue and is reused afterwards.
        return ((NavBackStackEntry) this.$navGraphViewModels$delegate.getValue()).getViewModelStore();
    }
}

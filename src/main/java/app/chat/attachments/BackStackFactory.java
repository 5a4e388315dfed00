/*
 * Supplies the default ViewModelProvider factory of the thread gallery back stack entry, so the
 * shared ThreadGalleryViewModel is created by that entry.
 */
package app.chat.attachments;

import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavBackStackEntry;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class BackStackFactory extends Lambda implements Function0 {
    /**
     * The same Lazy back stack entry that BackStackStoreOwner reads, so the factory and the store
     * match.
     */
    public final Lazy $navGraphViewModels$delegate;

    public BackStackFactory(Function0 $extrasProducer, Lazy $receiver, KProperty $reified) {
        super(0);
        this.$navGraphViewModels$delegate = $receiver;
    }

    @Override
    public Object invoke() {
        return ((NavBackStackEntry) this.$navGraphViewModels$delegate.getValue()).getDefaultViewModelProviderFactory();
    }
}

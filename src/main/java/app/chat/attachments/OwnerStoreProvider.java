/*
 * Turns an owner producer into a ViewModelStore producer for createViewModelLazy.
 */
package app.chat.attachments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    public final Function0 $ownerProducer;

    /**
     * AttachmentsFragment passes a FragmentProvider here, so the resulting store is the fragment's
     * own.
     */
    public OwnerStoreProvider(Function0 $ownerProducer) {
        super(0);
        this.$ownerProducer = $ownerProducer;
    }

    @Override
    public Object invoke() {
        // The owner is fetched on every call. It must implement ViewModelStoreOwner, or the cast throws.
        ViewModelStore store = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }
}

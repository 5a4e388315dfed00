/*
 * Supplies the ViewModelStore for a lazily created view model by calling the owner producer it was
 * given and returning that owner's store. MessageInfoFragment passes a FragmentSupplier, so the
 * store used is the fragment's own.
 */
package crypto.app.legacy.thread.message;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final /* synthetic */ Function0 $ownerProducer;

    public ViewModelStoreSupplier(Function0 ownerProducer) {
        super(0);
        this.$ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The producer's result is cast to ViewModelStoreOwner, so a producer returning anything
        // else fails here with a ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.$ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }
}

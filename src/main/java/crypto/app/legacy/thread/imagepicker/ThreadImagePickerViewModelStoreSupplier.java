/*
 * Supplies the ViewModelStore for a lazily created view model. Each invoke calls the owner
 * supplier and takes that owner's store, so the store is only read when the view model is first
 * needed.
 */
package crypto.app.legacy.thread.imagepicker;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThreadImagePickerViewModelStoreSupplier extends Lambda implements Function0 {
    public final Function0 ownerSupplier;

    @Override
    public Object invoke() {
        // The supplied object must be a ViewModelStoreOwner, or the cast throws
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.ownerSupplier.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ThreadImagePickerViewModelStoreSupplier(Function0 ownerSupplier) {
        super(0);
        this.ownerSupplier = ownerSupplier;
    }
}

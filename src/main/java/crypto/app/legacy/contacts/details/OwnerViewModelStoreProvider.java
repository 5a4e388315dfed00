/*
 * Resolves a ViewModelStore on each call by invoking the wrapped owner function and reading that
 * owner's store; ContactDetailsFragment chains it after FragmentProvider so its view model lives
 * in the fragment's own store.
 */
package crypto.app.legacy.contacts.details;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OwnerViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 fragmentProvider$inlined;

    @Override
    public final ViewModelStore invoke() {
        // The owner function's result must implement ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner)this.fragmentProvider$inlined.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }

    public OwnerViewModelStoreProvider(Function0 fragmentProvider) {
        super(0);
        this.fragmentProvider$inlined = fragmentProvider;
    }
}

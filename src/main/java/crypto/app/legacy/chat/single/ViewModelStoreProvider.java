/*
 * Resolves a ViewModelStore lazily. Each invoke calls the wrapped provider, casts its result to
 * ViewModelStoreOwner and returns that owner's store. The view model lazy in
 * CreateChatSingleFragment uses it, so the store is looked up only when the model is first needed.
 */
package crypto.app.legacy.chat.single;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 fragmentProvider;

    public ViewModelStoreProvider(Function0 fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Object invoke() {
        // A provider whose result is not a ViewModelStoreOwner fails here with a
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.fragmentProvider.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, "ownerProducer().viewModelStore");
        return store;
    }
}

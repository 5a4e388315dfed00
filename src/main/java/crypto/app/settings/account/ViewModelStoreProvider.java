/*
 * Supplies a ViewModelStore on demand: each invoke calls the owner producer, casts its result to
 * ViewModelStoreOwner and returns that owner's store. The aliases screen wraps FragmentProvider in
 * it, so createViewModelLazy receives the fragment's own store.
 */
package crypto.app.settings.account;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider
        extends Lambda
        implements Function0 {
    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 aVar) {
        super(0);
        this.ownerProducer = aVar;
    }

    @Override // j1.s.a.a
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}

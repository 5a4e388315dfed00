/*
 * Function0 that, on each invoke, calls the wrapped supplier, casts the result to
 * ViewModelStoreOwner and returns that owner's ViewModelStore. The cast throws if the supplier
 * returns anything else.
 */
package crypto.app.legacy.contacts.search;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 provider;

    @Override
    public ViewModelStore invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        return store;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}

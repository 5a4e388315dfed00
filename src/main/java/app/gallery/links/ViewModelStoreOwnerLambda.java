/*
 * Turns an owner producer into a store producer. Each invoke asks the producer for its owner,
 * casts it to ViewModelStoreOwner and returns that owner's ViewModelStore, throwing if the store
 * is null. LinksFragment pairs it with FragmentOwnerLambda so that LinksViewModel lives in the
 * fragment's own store.
 */
package app.gallery.links;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreOwnerLambda extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public ViewModelStoreOwnerLambda(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        ViewModelStore s = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(s, "ownerProducer().viewModelStore");
        return s;
    }
}

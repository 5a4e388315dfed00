/*
 * Invokes the wrapped producer and returns the ViewModelStore of the owner it yields, so view
 * models are scoped to that owner. If the producer returns anything other than a
 * ViewModelStoreOwner, the cast fails.
 */
package crypto.app.camera;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 producer;

    @Override
    public Object invoke() {
        // The producer is called on each invocation, so the owner is looked up only when a store
        // is needed.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 producer) {
        super(0);
        this.producer = producer;
    }
}

/*
 * Resolves a ViewModelStore lazily: each call runs the producer, casts its result to
 * ViewModelStoreOwner and returns that owner's store, so the video player view model is kept in
 * the fragment's own store.
 */
package crypto.app.player.video;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 producer;

    public ViewModelStoreProvider(Function0 producer) {
        super(0);
        this.producer = producer;
    }

    @Override
    public Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
        return store;
    }
}

/*
 * Returns the fragment it was built with each time it is invoked. ViewModelStoreProvider calls it
 * to reach that fragment's ViewModelStore.
 */
package crypto.app.legacy.chat.single;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}

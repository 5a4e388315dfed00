/*
 * Wraps a fragment as a no-argument function that returns it, so OwnerViewModelStoreProvider can
 * reach that fragment's ViewModelStore lazily.
 */
package crypto.app.legacy.contacts.details;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment $this_fragmentViewModels;

    @Override
    public final Fragment invoke() {
        return this.$this_fragmentViewModels;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.$this_fragmentViewModels = fragment;
    }
}

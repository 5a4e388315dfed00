package crypto.app.settings.account;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the fragment given at construction, so ViewModelStoreProvider can use it as the owner.
 * No-argument callback that always returns the fragment given at construction.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override // j1.s.a.a
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }
}

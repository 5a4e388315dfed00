/*
 * Returns the fragment it was built with on every call; ViewModelStoreSupplier uses it as the
 * owner whose ViewModelStore holds MessageInfoFragment's view model.
 */
package crypto.app.legacy.thread.message;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda implements Function0 {
    public final /* synthetic */ Fragment $this_viewModels;

    public FragmentSupplier(Fragment receiver$0) {
        super(0);
        this.$this_viewModels = receiver$0;
    }

    @Override
    public Object invoke() {
        return this.$this_viewModels;
    }
}

package crypto.app.legacy.thread.message;

import androidx.fragment.app.Fragment;

/**
 * Returns the fragment itself, used as the owner whose store holds the view model.
 */
public final class FragmentSupplier extends j1.s.b.l implements j1.s.a.a {
    public final /* synthetic */ Fragment $this_viewModels;

    public FragmentSupplier(Fragment receiver$0) {
        super(0);
        this.$this_viewModels = receiver$0;
    }

    @Override
    public Object d() {
        return this.$this_viewModels;
    }
}

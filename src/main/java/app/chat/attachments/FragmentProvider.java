package app.chat.attachments;

import androidx.fragment.app.Fragment;

import j1.s.b.l;

/**
 * Returns the fragment itself as the owner, scoping AttachmentsViewModel to this fragment.
 */
public final class FragmentProvider extends l implements j1.s.a.a {
    public final Fragment $this_viewModels;

    public FragmentProvider(Fragment $this_viewModels) {
        super(0);
        this.$this_viewModels = $this_viewModels;
    }

    @Override
    public Object d() {
        return $this_viewModels;
    }
}

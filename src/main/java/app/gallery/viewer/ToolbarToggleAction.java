package app.gallery.viewer;

import androidx.appcompat.widget.Toolbar;

import app.core.FileUtils;
import app.core.ServiceProvider;

import crypto.app.gallery.viewer.MediaSliderFragment;

import j1.m;
import j1.s.b.k;

/**
 * Bound to the fragment's onItemClick. Each call flips the toolbar between shown and hidden.
 */
public final class ToolbarToggleAction extends j1.s.b.j implements j1.s.a.a<m> {
    public ToolbarToggleAction(MediaSliderFragment mediaSliderFragment) {
        super(0, mediaSliderFragment, MediaSliderFragment.class, "onItemClick", "onItemClick()V", 0);
    }

    @Override // j1.s.a.a
    public m d() {
        MediaSliderFragment fragment = (MediaSliderFragment) this.g_3;
        ServiceProvider.onUserActivity();
        boolean toolbarVisible = fragment.toolbarVisible;
        if (toolbarVisible) {
            Toolbar toolbar = fragment.toolbar;
            if (toolbar == null) {
                k.m("toolbar");
                throw null;
            }
            FileUtils.hideView(toolbar);
        } else if (!toolbarVisible) {
            Toolbar toolbar = fragment.toolbar;
            if (toolbar == null) {
                k.m("toolbar");
                throw null;
            }
            FileUtils.showView(toolbar);
        }
        // The flag flips only after the view change, so it records what the last call did. A null
        // toolbar throws before the flag changes.
        fragment.toolbarVisible ^= true;
        return m.a;
    }
}

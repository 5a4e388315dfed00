package app.gallery;

import com.google.android.material.tabs.TabLayout;

import crypto.app.gallery.ThreadGalleryFragment;

/**
 * Handles the tab selection of the gallery
 */
public final class TabSelectionListener implements TabLayout.d {

    public final ThreadGalleryFragment fragment;

    public TabSelectionListener(ThreadGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void a(TabLayout.g tab) {
    }

    /**
     * Callback b clears the tab's bold style and c sets it. Callback a leaves the tab unchanged.
     */
    @Override public void b(TabLayout.g tab) {
        fragment.setTabBold(tab, false);
    }


    @Override
    public void c(TabLayout.g tab) {
        fragment.setTabBold(tab, true);
    }
}

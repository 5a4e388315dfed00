package app.gallery;

import com.google.android.material.tabs.TabLayout;

import crypto.app.gallery.ThreadGalleryFragment;

/**
 * Handles the tab selection of the gallery
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final ThreadGalleryFragment fragment;

    public TabSelectionListener(ThreadGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * onTabSelected clears the tab's bold style and onTabUnselected sets it. onTabReselected leaves the tab unchanged.
     */
    @Override public void onTabSelected(TabLayout.Tab tab) {
        fragment.setTabBold(tab, false);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.setTabBold(tab, true);
    }
}

/*
 * Moves the slider to the view model's saved position once items arrive at the start of the list.
 */
package app.gallery.viewer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crypto.app.gallery.viewer.MediaSliderFragment;

public final class ScrollToStartObserver extends RecyclerView.AdapterDataObserver {
    public final MediaSliderFragment fragment;
    public final LinearLayoutManager layoutManager;

    public ScrollToStartObserver(MediaSliderFragment mediaSliderFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = mediaSliderFragment;
        this.layoutManager = linearLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Only inserts that begin at index 0, such as the first page filling an empty list,
        // trigger the jump. Inserts further down leave the scroll alone, and the target item is
        // aligned with offset 0.
        if (positionStart == 0) {
            this.layoutManager.scrollToPositionWithOffset(this.fragment.getMediaViewModel().position, 0);
        }
    }
}

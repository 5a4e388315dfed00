/*
 * Toggles a gallery image's selection on tap, allowing at most 10 selected at once, then redraws
 * that row and reports the new selected count through onItemClick.
 */
package app.imagepicker;

import android.view.View;

import app.core.FileUtils;

public final class SelectionClickListener implements View.OnClickListener {
    public final GalleryAdapter.ImageViewHolder holder;
    public final  GalleryAdapter picker;


    @Override
    public final void onClick(View view) {
        // Read at tap time so the row's current adapter position is used, and checked with
        // FileUtils.isPositionInBounds before touching selectedPositions.
        int pos = this.holder.getAdapterPosition();
        if (FileUtils.isPositionInBounds(picker, pos)) {
            boolean currentState = picker.selectedPositions.get(pos, false);

            if (currentState) {
                picker.selectedPositions.put(pos, false);
            } else if (!currentState) {
                int selectedCount = GalleryAdapter.countSelected( picker);
                // With 10 already selected, tapping an unselected image returns before any redraw
                // or callback; tapping a selected one still clears it, so 10 becomes 9 and 9 is
                // reported.
                if (selectedCount >= 10) {
                    return;
                }

                picker.selectedPositions.put(this.holder.getAdapterPosition(), true);
            }

            picker.notifyItemChanged(this.holder.getAdapterPosition());
            picker.onItemClick.invoke(GalleryAdapter.countSelected(picker));
        }


    }

    public SelectionClickListener(final GalleryAdapter picker, final GalleryAdapter.ImageViewHolder holder) {
        this.picker = picker;
        this.holder = holder;
    }
}

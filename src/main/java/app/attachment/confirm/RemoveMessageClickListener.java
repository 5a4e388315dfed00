/*
 * Click handler for a remove control in ImageConfirmDialog's preview list. It removes its bound
 * GalleryItem from the dialog's images, notifies the adapter of the vacated position, and
 * dismisses the dialog once no image remains.
 */
package app.attachment.confirm;

import android.view.View;

import app.data.model.GalleryItem;

public final class RemoveMessageClickListener implements View.OnClickListener {
    public final ImageConfirmDialog.ImagePreviewAdapter holder;
    public final GalleryItem item;

    public RemoveMessageClickListener(ImageConfirmDialog.ImagePreviewAdapter holder,
                                      GalleryItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ImageConfirmDialog.ImagePreviewAdapter previewAdapter = holder;
        GalleryItem item = this.item;
        // The index is found at click time because earlier removals shift positions. When the item
        // is already gone, -1 skips everything.
        int idx = previewAdapter.dialog.images.indexOf(item);
        if(idx >= 0) {
            previewAdapter.dialog.images.remove(item);
            previewAdapter.notifyItemRemoved(idx);
            // Once the last image is removed, the dialog is dismissed.
            if (previewAdapter.dialog.images.isEmpty()) {
                previewAdapter.dialog.dismiss();
            }
        }
    }
}

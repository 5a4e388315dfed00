/*
 * Forwards grid taps on attachments to ThreadGalleryViewModel as an OpenFilePreview action; taps
 * on other items, such as month headers, are ignored.
 */
package app.chat.attachments;

import android.view.View;

import app.gallery.ThreadGalleryViewModel;
import com.xwray.groupie.Item;
import com.xwray.groupie.OnItemClickListener;

public final class ItemClickListener implements OnItemClickListener {

    /**
     * The fragment is kept so getMainViewModel is called at click time, not at construction, and
     * the lazy model resolves only when first needed.
     */
    public final AttachmentsFragment fragment;

    @Override
    public final void onItemClick(Item<?> item, View view) {
        AttachmentAdapter attachment;
        if (item instanceof AttachmentAdapter) {
            attachment = (AttachmentAdapter) item;
            fragment.getMainViewModel().dispatch(new ThreadGalleryViewModel.ViewAction.OpenFilePreview(attachment.message));
        }
    }

    public ItemClickListener(AttachmentsFragment fragment) {
        this.fragment = fragment;
    }
}

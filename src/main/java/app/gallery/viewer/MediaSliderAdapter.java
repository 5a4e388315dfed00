package app.gallery.viewer;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;

import c1.x.c1_2;
import c1.z.b.n;

import com.biokoda.biocoded.R;
import com.github.chrisbanes.photoview.PhotoView;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

/**
 * Paged adapter for the slider. Items are matched by the diff callback below.
 */
public final class MediaSliderAdapter extends c1_2 {
    public static final MessageDiffCallback diffCallback = new MessageDiffCallback();
    public final j1.s.a.a<m> onClick;
    public final l<Message, m> onMessageClick;

    @Override
    public void s(RecyclerView.b0 viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        k.g(itemViewHolder, "holder");
        // A null item at this position leaves the holder untouched.
        Message message = (Message) B(position);
        if (message != null) {
            l<Message, m> callback = this.onMessageClick;
            if (callback != null) {
                // This runs on every bind and before the expiry check, so expired messages are
                // reported too.
                callback.n(message);
            }
            boolean isExpired = message.isExpired();
            if (isExpired) {
                // Both branches set both views because holders are reused. Exactly one of image or
                // expired marker ends up visible.
                FileUtils.hideView(itemViewHolder.imageView);
                FileUtils.showView(itemViewHolder.expiredView);
            } else if (!isExpired) {
                FileUtils.hideView(itemViewHolder.expiredView);
                FileUtils.showView(itemViewHolder.imageView);
                if (message instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) message;
                    // A null URI or a non-file message shows the placeholder, so a recycled holder
                    // never keeps an old image.
                    Uri uri = FileUtils.toUri(fileMessage.mStoragePath, fileMessage.mPathType);
                    if (uri != null) {
                        d1.f.a.d request = d1.f.a.g.f(itemViewHolder.imageView.getContext()).k(uri);
                        request.p = R.drawable.crypto_ic_gallery_image_placeholder;
                        request.w = d1.f.a.s.f.e.b;
                        request.m(itemViewHolder.imageView);
                    } else {
                        itemViewHolder.imageView.setImageResource(R.drawable.crypto_ic_gallery_image_placeholder);
                    }
                } else {
                    itemViewHolder.imageView.setImageResource(R.drawable.crypto_ic_gallery_image_placeholder);
                }
                // The listener is set again on each bind.
                itemViewHolder.imageView.setOnViewTapListener(new PhotoTapListener(this));
            }
        }
    }

    @Override
    public ItemViewHolder u(ViewGroup parent, int viewType) {
        k.g(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_media_slider_item, parent, false);
        k.f(inflate, "holder");
        return new ItemViewHolder(inflate);
    }

    public static final class ItemViewHolder extends RecyclerView.b0 {
        public final PhotoView imageView;
        public final ImageView expiredView;

        public ItemViewHolder(View view) {
            super(view);
            k.g(view, "itemView");
            View sliderItemView = view.findViewById(R.id.img_slider_item);
            k.f(sliderItemView, "itemView.findViewById(R.id.img_slider_item)");
            this.imageView = (PhotoView) sliderItemView;
            View expiredItemView = view.findViewById(R.id.img_expired);
            k.f(expiredItemView, "itemView.findViewById(R.id.img_expired)");
            this.expiredView = (ImageView) expiredItemView;
        }
    }

    public static final class MessageDiffCallback extends n.e {
        @Override // c1.z.b.n.e
        public boolean a(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            k.g(oldItem, "oldItem");
            k.g(newItem, "newItem");
            return k.c(oldItem, newItem);
        }

        @Override // c1.z.b.n.e
        public boolean b(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            k.g(oldItem, "oldItem");
            k.g(newItem, "newItem");
            return k.c(oldItem.mMessageId, newItem.mMessageId);
        }
    }

    /**
     * onMessageClick may be null; bind checks it before each call.
     */
    public MediaSliderAdapter(j1.s.a.a<m> onClick, l<? super Message, m> onMessageClick) {
        super(diffCallback, null, null, 6);
        k.g(onClick, "onClick");
        this.onClick = onClick;
        this.onMessageClick = (l<Message, m>) onMessageClick;
    }
}

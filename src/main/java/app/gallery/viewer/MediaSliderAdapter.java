/*
 * Binds paged chat messages to slider pages, each page holding a zoomable PhotoView and an expired
 * marker. For every non-null item, bind first hands the message to onMessageClick. It then shows
 * either the expired marker or the image, and file messages load through Glide from a URI built
 * from their storage path. Taps on the image reach onClick through PhotoTapListener, and item
 * changes are matched by the shared MessageDiffCallback.
 */
package app.gallery.viewer;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.biokoda.biocoded.R;
import com.github.chrisbanes.photoview.PhotoView;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.functions.Function0;

public final class MediaSliderAdapter extends PagingDataAdapter {
    /**
     * One stateless callback instance is shared by all adapters of this class.
     */
    public static final MessageDiffCallback diffCallback = new MessageDiffCallback();
    /**
     * Run with no arguments on every tap on a bound image, through PhotoTapListener.
     */
    public final Function0<Unit> onClick;
    /**
     * Called on each bind of a non-null item, not on a tap. It may be null, in which case it is
     * skipped.
     */
    public final Function1<Message, Unit> onMessageClick;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        // getItem returns null for pages not yet loaded; such a holder is left showing whatever it
        // displayed before.
        Message message = (Message) getItem(position);
        if (message != null) {
            Function1<Message, Unit> callback = this.onMessageClick;
            if (callback != null) {
                callback.invoke(message);
            }
            boolean isExpired = message.isExpired();
            if (isExpired) {
                // Both views are toggled on every bind because holders are recycled; otherwise a
                // reused holder could show the marker and the image together.
                FileUtils.hideView(itemViewHolder.imageView);
                FileUtils.showView(itemViewHolder.expiredView);
            } else if (!isExpired) {
                FileUtils.hideView(itemViewHolder.expiredView);
                FileUtils.showView(itemViewHolder.imageView);
                if (message instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage) message;
                    // A null URI, like a non-file message, falls back to the static placeholder
                    // drawable.
                    Uri uri = FileUtils.toUri(fileMessage.mStoragePath, fileMessage.mPathType);
                    if (uri != null) {
                        RequestBuilder request = Glide.with(itemViewHolder.imageView.getContext()).load(uri);
                        // The placeholder shows while Glide loads, and with no transition the
                        // image swaps in without a fade.
                        request.placeholder(R.drawable.crypto_ic_gallery_image_placeholder);
                        request.transition(GenericTransitionOptions.withNoTransition());
                        request.into(itemViewHolder.imageView);
                    } else {
                        itemViewHolder.imageView.setImageResource(R.drawable.crypto_ic_gallery_image_placeholder);
                    }
                } else {
                    itemViewHolder.imageView.setImageResource(R.drawable.crypto_ic_gallery_image_placeholder);
                }
                // Set on every bind so a recycled PhotoView always reports taps to this adapter.
                itemViewHolder.imageView.setOnViewTapListener(new PhotoTapListener(this));
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_media_slider_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "holder");
        return new ItemViewHolder(inflate);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView imageView;
        public final ImageView expiredView;

        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // The layout must contain both ids; a missing one fails the not-null check and throws
            // when the holder is created.
            View sliderItemView = view.findViewById(R.id.img_slider_item);
            Intrinsics.checkNotNullExpressionValue(sliderItemView, "itemView.findViewById(R.id.img_slider_item)");
            this.imageView = (PhotoView) sliderItemView;
            View expiredItemView = view.findViewById(R.id.img_expired);
            Intrinsics.checkNotNullExpressionValue(expiredItemView, "itemView.findViewById(R.id.img_expired)");
            this.expiredView = (ImageView) expiredItemView;
        }
    }

    public static final class MessageDiffCallback extends DiffUtil.ItemCallback {
        @Override // c1.z.b.n.e
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override // c1.z.b.n.e
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            Message oldItem = (Message) oldObject;
            Message newItem = (Message) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.mMessageId, newItem.mMessageId);
        }
    }

    public MediaSliderAdapter(Function0<Unit> onClick, Function1<? super Message, Unit> onMessageClick) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = onClick;
        // Only onClick is null-checked here; onMessageClick may be null.
        this.onMessageClick = (Function1<Message, Unit>) onMessageClick;
    }
}

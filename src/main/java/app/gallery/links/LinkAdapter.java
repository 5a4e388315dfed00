/*
 * A Groupie list item that shows one link message in the links gallery, either as a grid cell or
 * as a full-width row. LinksFragment creates one item per message and passes in the delete and
 * share callbacks. bind fills the views from the message and wires the overflow icon to
 * OverflowMenuListener, which later reads this item's context, message and callbacks. isGridMode
 * can be changed after construction: LinksFragment.updateGridMode flips it and then refreshes the
 * list, which changes both the inflated layout and the span size.
 */
package app.gallery.links;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.chat.message2.LinkMessage;
import app.core.FileUtils;

import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

public final class LinkAdapter extends Item<LinkAdapter.LinkViewHolder> {
    public final Context context;
    /**
     * Read by bind, by LinkItemClickListener to open the URL, and by OverflowMenuListener as the
     * argument passed to both callbacks.
     */
    public Message message;
    public boolean isGridMode;
    /**
     * The number of columns a list-mode item takes. LinksFragment passes the same value it gives
     * the GridLayoutManager, so a list row fills the whole width.
     */
    public final int spanCount;
    /**
     * Not null-checked in the constructor; OverflowMenuListener tests both callbacks for null
     * before invoking them.
     */
    public final Function1<Message, Unit> onDeleteClick;
    public final Function1<Message, Unit> onShareClick;


    /**
     * Looks up its views in whichever layout getLayout chose. Every view except fileName may be
     * null if that layout lacks the id, which is why bind checks each of them before use.
     */
    public static final class LinkViewHolder extends GroupieViewHolder {
        public ImageView icon;
        public TextView fileName;
        public View rightHolder;
        public ImageView expirationIcon;
        public TextView epochView;
        public ImageView moreIcon;

        public LinkViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.icon = view.findViewById(R.id.crypto_attachments_icon);
            // fileName is the one view the holder requires. If its id is missing, construction
            // fails here instead of later in bind.
            View findViewById = view.findViewById(R.id.crypto_attachments_file_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.c…to_attachments_file_name)");
            this.fileName = (TextView) findViewById;
            this.rightHolder = view.findViewById(R.id.crypto_attachments_right_holder);
            this.expirationIcon = view.findViewById(R.id.crypto_attachments_expiration_icon);
            this.epochView = view.findViewById(R.id.crypto_attachments_epoch);
            this.moreIcon = view.findViewById(R.id.crypto_attachments_image_more);
        }

    }

    @Override
    public int getLayout() {
        // The two modes inflate different layouts. Groupie uses the layout id as the view type, so
        // after isGridMode changes the items must be fully rebound to switch layout.
        if (this.isGridMode) {
            return R.layout.crypto_item_gallery_attachment_grid;
        }
        return R.layout.crypto_item_gallery_link_list;
    }

    @Override
    public LinkViewHolder createViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        return new LinkViewHolder(view);
    }

    @Override
    public void bind(LinkViewHolder linkViewHolder, int position) {
        Intrinsics.checkNotNullParameter(linkViewHolder, "viewHolder");
        // Only LinkMessage instances are rendered; for any other message type, bind returns before
        // changing any view.
        if (!(this.message instanceof LinkMessage)) {
            return;
        }
        ImageView imageView = linkViewHolder.moreIcon;
        if (imageView != null) {
            // A new listener is attached on every bind and bound to this item, so a recycled
            // holder's menu acts on the message it currently shows.
            imageView.setOnClickListener(new OverflowMenuListener(this));
        }
        Message message = this.message;
        LinkMessage linkMessage = message instanceof LinkMessage ? (LinkMessage) message : null;
        String link = linkMessage != null ? linkMessage.getLink() : null;
        // A null or empty link hides the title view instead of leaving a blank line.
        if (link != null && link.length() != 0) {
            linkViewHolder.fileName.setText(link);
            FileUtils.showView(linkViewHolder.fileName);
        } else {
            FileUtils.hideView(linkViewHolder.fileName);
        }
        Message message2 = this.message;
        LinkMessage linkMessage2 = message2 instanceof LinkMessage ? (LinkMessage) message2 : null;
        // The epoch is in seconds. A value of zero or less means there is no timestamp, and the
        // date view is hidden.
        int epoch;
        if (linkMessage2 != null) {
            epoch = linkMessage2.mEpoch;
        } else {
            epoch = 0;
        }
        if (epoch > 0) {
            // Converts seconds to milliseconds. For example, epoch 1,700,000,000 becomes
            // 1,700,000,000,000 ms; multiplying by a long keeps the int epoch from overflowing.
            Date date = new Date(epoch * 1000L);
            // Formats the time in the device's default locale and time zone as day.month.year,
            // hour:minute.
            String formattedDate = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(date);
            TextView textView2 = linkViewHolder.epochView;
            if (textView2 != null) {
                textView2.setText(formattedDate);
            }
            TextView textView3 = linkViewHolder.epochView;
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
            }
        } else {
            TextView textView4 = linkViewHolder.epochView;
            if (textView4 != null) {
                textView4.setVisibility(View.GONE);
            }
        }
        ImageView imageView2 = linkViewHolder.icon;
        if (imageView2 != null) {
            imageView2.setImageResource(R.drawable.crypto_ic_gallery_links_vector);
        }
        // Expiring messages show the right-hand holder. The expiration icon is visible only while
        // the message has not yet expired; once it has expired, the holder stays but the icon is
        // hidden.
        if (this.message.isExpirational()) {
            View view2 = linkViewHolder.rightHolder;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            if (!this.message.isExpired()) {
                ImageView imageView3 = linkViewHolder.expirationIcon;
                if (imageView3 != null) {
                    imageView3.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            ImageView imageView4 = linkViewHolder.expirationIcon;
            if (imageView4 == null) {
                return;
            }
            imageView4.setVisibility(View.GONE);
            return;
        }
        // Non-expiring messages hide both views, so a recycled holder does not keep showing them
        // from an earlier bind.
        View view3 = linkViewHolder.rightHolder;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        ImageView imageView5 = linkViewHolder.expirationIcon;
        if (imageView5 == null) {
            return;
        }
        imageView5.setVisibility(View.GONE);
    }



    @Override
    public int getSpanSize(int totalSpanCount, int position) {
        // A grid item takes one column. A list item takes spanCount columns, the same count the
        // layout manager uses, so each list item occupies a row on its own.
        if (this.isGridMode) {
            return 1;
        }
        return this.spanCount;
    }

    /**
     * Only the context and the message are null-checked; either callback may be null.
     */
    public LinkAdapter(Context mContext, Message message, boolean isGridMode, int spanCount, Function1<? super Message, Unit> onDeleteClick, Function1<? super Message, Unit> onShareClick) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(message, "mMessage");
        this.context = mContext;
        this.message = message;
        this.isGridMode = isGridMode;
        this.spanCount = spanCount;
        // These casts only narrow the wildcard Function1 types. They are unchecked and do nothing
        // at run time.
        this.onDeleteClick = (Function1<Message, Unit>) onDeleteClick;
        this.onShareClick = (Function1<Message, Unit>) onShareClick;
    }
}

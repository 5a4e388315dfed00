/*
 * Represents one file message in a Groupie list, laid out either as a grid cell or as a full-width
 * list row depending on isGrid. getLayout and getSpanSize choose the layout and width from isGrid.
 * createViewHolder looks up the row's views once, and bind fills them from the current message:
 * name, send time, size, type icon and expiration markers. Each bind gives the overflow button a
 * new AttachmentMenuClickListener, which reads this item's message and callbacks when a menu entry
 * is chosen. Only FileMessage instances are rendered; for any other message bind leaves the views
 * as they were.
 */
package app.chat.attachments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import crypto.app.legacy.data.message.FileMessage;
import crypto.app.legacy.data.message.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

/**
 * Gallery item that shows a single file message attachment, as a grid cell or as a list row.
 */
public final class AttachmentAdapter extends Item {

    /**
     * Context the menu listener uses to build its popup.
     */
    public final Context context;
    /**
     * Chooses both the layout resource and the span size; true selects the grid layout with a
     * one-column span.
     */
    public boolean isGrid;
    public final int spanCount;
    /**
     * Callbacks are stored without a null check and may be null; AttachmentMenuClickListener skips
     * a null one instead of invoking it.
     */
    public final Function1<Message, Unit> onDeleteClick;
    public final Function1<Message, Unit> onShareClick;
    public final Function1<FileMessage, Unit> onSaveAsClick;
    public final Function1<FileMessage, Unit> onRenameClick;

    /**
     * Read at bind time and again when a menu entry is picked, so callbacks receive whatever
     * message the field holds at click time.
     */
    public Message message;

    public AttachmentAdapter(Context mContext,
            Message mMessage, boolean mIsGrid,
            int spanCount,
            Function1<? super Message, Unit> onDeleteClick,
            Function1<? super Message, Unit> onShareClick,
            Function1<? super FileMessage, Unit> onSaveAsClick, Function1<? super FileMessage, Unit> onRenameClick) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mMessage, "mMessage");

        this.context = mContext;
        this.message = mMessage;
        this.isGrid = mIsGrid;
        this.spanCount = spanCount;
        // The casts drop the wildcard so the fields can be invoked directly with a Message or
        // FileMessage; a callback typed for a supertype can always accept them.
        this.onDeleteClick = (Function1) onDeleteClick;
        this.onShareClick = (Function1) onShareClick;
        this.onSaveAsClick = (Function1) onSaveAsClick;
        this.onRenameClick = (Function1) onRenameClick;
    }

    @Override
    public int getLayout() {
        return this.isGrid ? R.layout.crypto_item_gallery_attachment_grid : R.layout.crypto_item_gallery_attachment_list;
    }

    /**
     * A list row spans every column so it fills the width; with spanCount 3 a list item takes 3
     * columns and a grid item takes 1.
     */
    @Override public int getSpanSize(int position, int columns) {
        return this.isGrid ? 1 : this.spanCount;
    }

    @Override public void bind(GroupieViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");

        if (message instanceof FileMessage) {
            // The cast holds because createViewHolder always builds an AttachmentViewHolder for
            // this item.
            AttachmentViewHolder viewHolder = (AttachmentViewHolder) holder;

            ImageView mAttachmentMore = viewHolder.moreButton;
            if (null != mAttachmentMore) {
                // A new listener on each bind ties the menu to this item, even when the view was
                // recycled from another item.
                mAttachmentMore.setOnClickListener(new AttachmentMenuClickListener(this));
            }

            String mFileName = ((FileMessage) (message instanceof FileMessage ? message : null)).mFileName;

            // A null or empty name hides the name view rather than showing blank text.
            if (null == mFileName || mFileName.length() == 0) {

                FileUtils.hideView(viewHolder.fileName);
            }
            else {
                TextView mFileNameText = viewHolder.fileName;
                mFileNameText.setText(mFileName);
                FileUtils.showView(mFileNameText);
            }

            // mEpoch counts seconds; multiplying by 1000L widens it to long milliseconds, so 90
            // becomes 90000 ms with no int overflow. Zero or negative values hide the date.
            int mEpoch = (message instanceof FileMessage ? (FileMessage) message : null).mEpoch;

            if (mEpoch > 0) {
                // java.sql.Date extends java.util.Date, so the formatter sees the full millisecond
                // value and prints hours and minutes.
                Date mDateTime = new Date(mEpoch * 1000L);
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault());
                String mDate = df.format(mDateTime);
                TextView mDateText = viewHolder.dateText;
                if (mDateText != null) {
                    mDateText.setText(mDate);
                }
                if (mDateText != null) {
                    mDateText.setVisibility(View.VISIBLE);
                }
            } else {
                TextView mDateText = viewHolder.dateText;
                if (mDateText != null) {
                    mDateText.setVisibility(View.GONE);
                }
            }

            FileMessage fileMessage = (FileMessage) (message instanceof FileMessage ? message : null);
            // A size of zero bytes hides the size view rather than showing it.
            long fileSize = fileMessage != null ? fileMessage.mFileSize : 0L;
            if (fileSize > 0L) {
                TextView mFileSizeText = viewHolder.fileSizeText;
                if (mFileSizeText != null) {
                    mFileSizeText.setText(FileUtils.formatFileSize(fileSize));
                }
                FileUtils.showView(viewHolder.fileSizeText);
            } else {
                FileUtils.hideView(viewHolder.fileSizeText);
            }

            fileMessage = (FileMessage) (message instanceof FileMessage ? message : null);
            if (fileMessage != null) {
                // The icon resource comes from the file name; icon is never null here because the
                // view holder checks it when it is built.
                viewHolder.icon.setImageResource(FileUtils.getFileIconRes(fileMessage.mFileName));
            }

            // An expirational message shows the right-hand holder, and its expiration icon is
            // visible only while the message has not expired. Non-expirational messages hide both
            // views.
            if (message.isExpirational()) {
                View mRightHolder = viewHolder.rightHolder;
                if (null != mRightHolder) {
                    mRightHolder.setVisibility(View.VISIBLE);
                }

                if (!message.isExpired()) {
                    ImageView mExpirationIcon = viewHolder.expirationIcon;
                    if (null != mExpirationIcon) {
                        mExpirationIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView mExpirationIcon = viewHolder.expirationIcon;
                    if (null != mExpirationIcon) {
                        mExpirationIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                View mRightHolder = viewHolder.rightHolder;
                if (null != mRightHolder) {
                    mRightHolder.setVisibility(View.GONE);
                }

                ImageView mExpirationIcon = viewHolder.expirationIcon;
                if (null != mExpirationIcon) {
                    mExpirationIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The view lookups happen once here, so bind only reads the stored references.
     */
    @Override public GroupieViewHolder createViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        return new AttachmentAdapter.AttachmentViewHolder(itemView);
    }

    /**
     * View holder for the attachment of a chat message {@link Message}.
     */
    public static final class AttachmentViewHolder extends GroupieViewHolder {
        public ImageView icon;
        public TextView fileName;
        public View rightHolder;
        public ImageView expirationIcon;
        public TextView dateText;
        public TextView fileSizeText;
        public ImageView moreButton;

        public AttachmentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");

            // icon and fileName are required, and a layout without them fails here with a
            // null-check exception. The other views are optional, and bind null-checks each one
            // before use.
            View mIcon = view.findViewById(R.id.crypto_attachments_icon);
            Intrinsics.checkNotNullExpressionValue(mIcon, "view.findViewById(R.id.crypto_attachments_icon)");
            this.icon = (ImageView) mIcon;

            View mFileName = view.findViewById(R.id.crypto_attachments_file_name);
            Intrinsics.checkNotNullExpressionValue(mFileName, "view.findViewById(R.id.c\u2026to_attachments_file_name)");
            this.fileName = (TextView) mFileName;

            rightHolder = view.findViewById(R.id.crypto_attachments_right_holder);
            expirationIcon = (ImageView) view.findViewById(R.id.crypto_attachments_expiration_icon);
            dateText = (TextView) view.findViewById(R.id.crypto_attachments_epoch);
            fileSizeText = (TextView) view.findViewById(R.id.crypto_attachments_file_size);
            moreButton = (ImageView) view.findViewById(R.id.crypto_attachments_image_more);
        }
    }
}

/*
 * Reply preview that adds a close icon to the same five ThreadMessageViews references used by the
 * chat-item preview. The constructor inflates the layout, stores each view, and attaches a
 * ReplyViewClickListener built around this view to the close icon. onCloseClick is a nullable
 * callback that outside code can set and read. bind hands the actual rendering of a message into
 * these views to FileUtils.bindReplyPreview.
 */
package crypto.app.legacy.thread.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.core.FileUtils;
import app.contact.CryptoContact;
import app.chat.thread.reply.ReplyViewClickListener;
import app.chat.thread.reply.ThreadMessageViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadInputReplyView extends ConstraintLayout implements ThreadMessageViews {
    public TextView tvAuthor;
    public TextView tvMessageText;
    public ImageView imgThumbnail;
    public ImageView imgClose;
    public ImageView imgFile;
    public View startDivider;
    /**
     * Unlike the view fields, this callback has no null check in its getter or setter, so null
     * means no callback is set.
     */
    public Function0<Unit> onCloseClick;

    public ThreadInputReplyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        // Attaches the inflated children to this ConstraintLayout, so the lookups below search
        // them.
        View v = View.inflate(getContext(), R.layout.crypto_thread_input_reply_view, this);
        View authorView = v.findViewById(R.id.tv_author);
        Intrinsics.checkNotNullExpressionValue(authorView, "v.findViewById(R.id.tv_author)");
        setTvAuthor((TextView) authorView);
        View messageView = v.findViewById(R.id.tv_message);
        Intrinsics.checkNotNullExpressionValue(messageView, "v.findViewById(R.id.tv_message)");
        setTvMessageText((TextView) messageView);
        View thumbnailView = v.findViewById(R.id.img_thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "v.findViewById(R.id.img_thumbnail)");
        setImgThumbnail((ImageView) thumbnailView);
        View closeView = v.findViewById(R.id.img_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "v.findViewById(R.id.img_close)");
        // Assigned directly rather than through a setter, since imgClose is not part of
        // ThreadMessageViews and has no getter or setter.
        this.imgClose = (ImageView) closeView;
        View fileView = v.findViewById(R.id.img_file);
        Intrinsics.checkNotNullExpressionValue(fileView, "v.findViewById(R.id.img_file)");
        setImgFile((ImageView) fileView);
        View dividerView = v.findViewById(R.id.start_divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "v.findViewById(R.id.start_divider)");
        setStartDivider(dividerView);

        // imgClose was given a checked non-null view just above, so in the constructor as written
        // the else branch is not taken.
        ImageView imageView = this.imgClose;
        if (imageView != null) {
            // The listener receives this view, so it can reach this instance's state when the
            // close icon is tapped; registering it here means every successfully built instance
            // has it.
            imageView.setOnClickListener(new ReplyViewClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imgClose");
            throw null;
        }
    }

    @Override // app.chat.thread.reply.ThreadMessageViews
    public ImageView getImgFile() {
        ImageView imageView = this.imgFile;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imgFile");
            throw null;
        }

    @Override // app.chat.thread.reply.ThreadMessageViews
    public ImageView getImgThumbnail() {
        ImageView imageView = this.imgThumbnail;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imgThumbnail");
            throw null;
        }

    /**
     * Returns null when no callback has been set.
     */
    public final Function0<Unit> getOnCloseClick() {
        return this.onCloseClick;
    }

    @Override // app.chat.thread.reply.ThreadMessageViews
    public View getStartDivider() {
        View view = this.startDivider;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("startDivider");
            throw null;
        }

    @Override // app.chat.thread.reply.ThreadMessageViews
    public TextView getTvAuthor() {
        TextView textView = this.tvAuthor;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvAuthor");
            throw null;
        }

    @Override // app.chat.thread.reply.ThreadMessageViews
    public TextView getTvMessageText() {
        TextView textView = this.tvMessageText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvMessageText");
            throw null;
        }

    public void setImgFile(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgFile = imageView;
    }

    public void setImgThumbnail(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgThumbnail = imageView;
    }

    /**
     * Accepts null, which clears the callback.
     */
    public final void setOnCloseClick(Function0<Unit> onCloseClick) {
        this.onCloseClick = onCloseClick;
    }

    public void setStartDivider(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.startDivider = view;
    }

    public void setTvAuthor(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvAuthor = textView;
    }

    public void setTvMessageText(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvMessageText = textView;
    }

    /**
     * context and message must be non-null, or the checks below throw; flag and cryptoContact are
     * forwarded unchanged, and cryptoContact may be null.
     */
    public void bind(Context context, Message message, boolean flag, CryptoContact cryptoContact) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        // Passes this view as the target, so the helper receives the views registered in the
        // constructor.
        FileUtils.bindReplyPreview(this, context, message, flag, cryptoContact);
    }
}

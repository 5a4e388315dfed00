/*
 * Inflates a reply-preview layout into this frame and keeps references to its author text, message
 * text, thumbnail, file icon and start divider, handing them out through the ThreadMessageViews
 * getters so other code can fill them in. The constructor looks up each view and stores it through
 * a setter that rejects null. Each getter returns its stored view or throws when the field is
 * still null.
 */
package crypto.app.legacy.thread.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.chat.thread.reply.ThreadMessageViews;

import kotlin.jvm.internal.Intrinsics;

public final class ChatItemReplyView extends FrameLayout implements ThreadMessageViews {
    /**
     * Public and assigned in the constructor; until then each is null, and the matching getter
     * throws rather than returning null.
     */
    public TextView tvAuthor;
    public TextView tvMessageText;
    public ImageView imgThumbnail;
    public ImageView imgFile;
    public View startDivider;

    public ChatItemReplyView(Context context, AttributeSet attributeSet) {
        // Passing 0 as defStyleAttr means no default style attribute is applied.
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // With this view as the root, the layout's children are attached to this FrameLayout and
        // the root is returned, so the lookups below search the freshly inflated children.
        View v = View.inflate(getContext(), R.layout.crypto_chat_item_reply_view, this);
        View authorView = v.findViewById(R.id.tv_author);
        // Throws NullPointerException naming the lookup if the layout has no view with this id;
        // the cast on the next line throws ClassCastException if the view is not a TextView.
        Intrinsics.checkNotNullExpressionValue(authorView, "v.findViewById(R.id.tv_author)");

        setTvAuthor((TextView) authorView);
        View messageView = v.findViewById(R.id.tv_message);
        Intrinsics.checkNotNullExpressionValue(messageView, "v.findViewById(R.id.tv_message)");
        setTvMessageText((TextView) messageView);
        View thumbnailView = v.findViewById(R.id.img_thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "v.findViewById(R.id.img_thumbnail)");
        setImgThumbnail((ImageView) thumbnailView);
        View fileView = v.findViewById(R.id.img_file);
        Intrinsics.checkNotNullExpressionValue(fileView, "v.findViewById(R.id.img_file)");
        setImgFile((ImageView) fileView);
        View dividerView = v.findViewById(R.id.start_divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "v.findViewById(R.id.start_divider)");
        setStartDivider(dividerView);
    }

    /**
     * Returns the stored view, or throws UninitializedPropertyAccessException naming the property
     * when the field is null; the other four getters follow the same rule.
     */
    @Override // app.chat.thread.reply.ThreadMessageViews
    public ImageView getImgFile() {
        ImageView imageView = this.imgFile;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imgFile");
            // Never reached, because the helper above always throws; it gives Java the return or
            // throw it requires at the end of the method.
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

    /**
     * The null check here only guards calls through the setters; code can still write null
     * straight into the public fields.
     */
    public void setImgFile(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgFile = imageView;
    }

    public void setImgThumbnail(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgThumbnail = imageView;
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
}

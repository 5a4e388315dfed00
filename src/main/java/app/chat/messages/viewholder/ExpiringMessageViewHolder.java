/*
 * View holder for an image message row with expiration details. setHighlighted shows or hides the
 * video download status icon, and setExpanded shows or hides the expiration label. setText and
 * setIcon fill those same two views. All three views are found once in the constructor, and a
 * missing id throws there through the not-null checks.
 */
package app.chat.messages.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biokoda.biocoded.R;

import app.core.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ExpiringMessageViewHolder extends ImageMessageHolder implements MessageViewActions {
    public final TextView statusView;
    /**
     * Label visible only while expanded; its text is the date string passed to setText.
     */
    public final TextView expirationView;
    /**
     * Icon whose visibility follows the highlight state and whose drawable comes from setIcon.
     */
    public final ImageView videoStatusView;

    @Override
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            FileUtils.showView(this.videoStatusView);
        }
        else if (!highlighted) {
            FileUtils.hideView(this.videoStatusView);
        }
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            FileUtils.showView(this.expirationView);
        }
        else if (!isExpanded) {
            FileUtils.hideView(this.expirationView);
        }
    }

    @Override
    public void setText(String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.expirationView.setText(date);
    }

    @Override
    public void setIcon(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        this.videoStatusView.setImageDrawable(drawable);
    }

    /**
     * super runs before the itemView null check, so the base class receives the view before it is
     * validated.
     */
    public ExpiringMessageViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View statusView = itemView.findViewById(R.id.crypto_status);
        Intrinsics.checkNotNullExpressionValue(statusView, "itemView.findViewById(R.id.crypto_status)");
        this.statusView = (TextView) statusView;
        View expirationView = itemView.findViewById(R.id.crypto_expiration);
        Intrinsics.checkNotNullExpressionValue(expirationView, "itemView.findViewById(R.id.crypto_expiration)");
        this.expirationView = (TextView) expirationView;
        View videoStatusView = itemView.findViewById(R.id.crypto_videoDownloadStatus);
        Intrinsics.checkNotNullExpressionValue(videoStatusView, "itemView.findViewById(R.…ypto_videoDownloadStatus)");
        this.videoStatusView = (ImageView) videoStatusView;
    }
}

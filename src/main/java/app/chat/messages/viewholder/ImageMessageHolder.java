/*
 * Image message row that ignores width binding and instead caps its image to a square size chosen
 * by the caller.
 */
package app.chat.messages.viewholder;

import android.view.View;
import android.widget.ImageView;

public class ImageMessageHolder extends BaseMessageViewHolder {
    @Override
    public void bindWidth(int width) {
    }

    /**
     * Applies one limit to both sides, so 300 allows an image of at most 300 by 300 pixels.
     */
    public final void setImageMaxSize(int maxSize) {
        ImageView imageView = messageImage;
        imageView.setMaxWidth(maxSize);
        imageView = messageImage;
        imageView.setMaxHeight(maxSize);
    }
    public ImageMessageHolder(View itemView) {
        super(itemView);
    }
}

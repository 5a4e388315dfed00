/*
 * Accessors for the views of a thread message row: a start divider, author and text labels, and
 * file and thumbnail images.
 */
package app.chat.thread.reply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ThreadMessageViews {
    View getStartDivider();

    TextView getTvAuthor();

    TextView getTvMessageText();

    ImageView getImgFile();

    ImageView getImgThumbnail();
}

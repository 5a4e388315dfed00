/*
 * Operations a message view offers for setting its text and icon and for switching its highlighted
 * and expanded states.
 */
package app.chat.messages.viewholder;

import android.graphics.drawable.Drawable;

public interface MessageViewActions {
    void setText(String str);

    void setIcon(Drawable drawable);

    void setHighlighted(boolean z);

    void setExpanded(boolean z);
}

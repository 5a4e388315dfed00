/*
 * Plain text message row whose width binding does nothing; everything else comes from
 * SenderMessageViewHolder.
 */
package app.chat.messages.viewholder;

import android.view.View;

public final class TextMessageHolder extends SenderMessageViewHolder {
    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindWidth(int width) {
    }
}

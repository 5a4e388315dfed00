package app.chat.messages.thread.adapter.viewholder;

import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import app.chat.messages.viewholder.SenderMessageViewHolder;

/**
 * Another user's row for a link message: the text's web addresses become links.
 */
public final class OtherLinkMessageViewHolder extends SenderMessageViewHolder {
    public OtherLinkMessageViewHolder(View itemView) {
        super(itemView);
        TextView textView = messageText;
        if (textView != null) {
            textView.setAutoLinkMask(Linkify.WEB_URLS);
        }
    }
}

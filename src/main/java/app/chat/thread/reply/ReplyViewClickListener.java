/*
 * Click listener that forwards a click to the reply view's close callback. The callback is read at
 * click time, so one set after construction is still used; nothing happens when none is set.
 */
package app.chat.thread.reply;

import android.view.View;

import crypto.app.legacy.thread.reply.ThreadInputReplyView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReplyViewClickListener implements View.OnClickListener {
    public final ThreadInputReplyView replyView;

    public ReplyViewClickListener(ThreadInputReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public final void onClick(View it) {
        Function0<Unit> onClose = this.replyView.getOnCloseClick();
        if (onClose != null) {
            onClose.invoke();
        }
    }
}

package app.chat.thread;

import android.view.View;

import crypto.app.legacy.thread.ThreadChatRoomActiveCallView;

/**
 * Forwards the click to the call view's join-call callback. It does nothing if no callback is set.
 */
public final class JoinCallClickListener implements View.OnClickListener {
    public final ThreadChatRoomActiveCallView callView;

    public JoinCallClickListener(ThreadChatRoomActiveCallView threadChatRoomActiveCallView) {
        this.callView = threadChatRoomActiveCallView;
    }

    @Override
    public final void onClick(View v) {
        j1.s.a.a<j1.m> onJoinCall = callView.getJoinCall();
        if (onJoinCall != null) {
            j1.m unit = onJoinCall.d();
        }
    }
}

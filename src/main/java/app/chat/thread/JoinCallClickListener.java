/*
 * Click handler for the active-call banner that looks up the view's join-call callback at click
 * time and runs it; when none is set the click is ignored.
 */
package app.chat.thread;

import android.view.View;

import crypto.app.legacy.thread.ThreadChatRoomActiveCallView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JoinCallClickListener implements View.OnClickListener {
    public final ThreadChatRoomActiveCallView callView;

    public JoinCallClickListener(ThreadChatRoomActiveCallView threadChatRoomActiveCallView) {
        this.callView = threadChatRoomActiveCallView;
    }

    @Override
    public final void onClick(View v) {
        Function0<Unit> onJoinCall = callView.getJoinCall();
        if (onJoinCall != null) {
            Unit unit = onJoinCall.invoke();
        }
    }
}

/*
 * Shows a banner for a call in progress in a chat room. The constructor inflates its layout into
 * this view and binds a subtitle, a join button and a call timer. setActiveState puts the
 * participant count in the subtitle and starts the timer from the call's start time. The button's
 * clicks go to a JoinCallClickListener built with this view, and joinCall holds a callback that
 * other code sets and reads.
 */
package crypto.app.legacy.thread;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import app.chatroom.ChatRoomActiveData;
import app.chat.thread.JoinCallClickListener;
import app.auth.session.TimeSync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadChatRoomActiveCallView extends ConstraintLayout {
    public TextView subtitle;
    public Button joinButton;
    public Chronometer callTime;
    /**
     * Stays null until setJoinCall is called.
     */
    public Function0<Unit> joinCall;

    public ThreadChatRoomActiveCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout's children are attached to this view and the returned view
        // is this view, so the lookups below search those children.
        View view = View.inflate(getContext(), R.layout.crypto_thread_chatroom_active_view, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_white));
        View viewById = view.findViewById(R.id.tv_active_call_subtitle);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.tv_active_call_subtitle)");
        this.subtitle = (TextView) viewById;
        View viewById2 = view.findViewById(R.id.btn_active_call_join);
        Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.btn_active_call_join)");
        this.joinButton = (Button) viewById2;
        View viewById3 = view.findViewById(R.id.tv_active_call_time);
        Intrinsics.checkNotNullExpressionValue(viewById3, "view.findViewById(R.id.tv_active_call_time)");
        this.callTime = (Chronometer) viewById3;
        joinButton.setOnClickListener(new JoinCallClickListener(this));
    }

    public final void setActiveState(ChatRoomActiveData activeState) {
        Intrinsics.checkNotNullParameter(activeState, "activeState");
        subtitle.setText(getResources().getString(R.string.crypto_join_call_participants, Integer.valueOf(activeState.usersCount)));
        // Elapsed call time in the units of TimeSync.currentEpoch, which the next line treats as
        // seconds by scaling them by 1000.
        long currentEpoch = TimeSync.currentEpoch() - activeState.startEpoch;
        // Moving the base back by the elapsed time makes the chronometer count from the call's
        // start: for a call begun 90 s ago the base is now minus 90000 ms, so the display starts
        // at 01:30.
        callTime.setBase(SystemClock.elapsedRealtime() - (1000 * currentEpoch));
        callTime.start();
    }

    public final Function0<Unit> getJoinCall() {
        return this.joinCall;
    }

    public final void setJoinCall(Function0<Unit> joinCall) {
        this.joinCall = joinCall;
    }
}

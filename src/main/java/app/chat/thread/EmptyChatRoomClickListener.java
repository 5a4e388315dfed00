package app.chat.thread;

import android.view.View;

import crypto.app.legacy.thread.ThreadEmptyChatRoomView;

/**
 * Forwards the click to the empty room view's add-contacts callback. It does nothing if no
 * callback is set.
 */
public final class EmptyChatRoomClickListener implements View.OnClickListener {
    public final ThreadEmptyChatRoomView emptyView;
    public EmptyChatRoomClickListener(ThreadEmptyChatRoomView threadEmptyChatRoomView) {
        this.emptyView = threadEmptyChatRoomView;
    }

    @Override
    public final void onClick(View v) {
        j1.s.a.a<j1.m> addContactsCallback = emptyView.getAddContactsCallback();
        if (addContactsCallback != null) {
            j1.m result = addContactsCallback.d();
        }
    }
}

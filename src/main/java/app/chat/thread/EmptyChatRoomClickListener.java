/*
 * Click handler for the empty chat-room view that runs the view's add-contacts callback. The
 * callback is read at click time, so one set after construction is still used; with no callback
 * set the click does nothing.
 */
package app.chat.thread;

import android.view.View;

import crypto.app.legacy.thread.ThreadEmptyChatRoomView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyChatRoomClickListener implements View.OnClickListener {
    public final ThreadEmptyChatRoomView emptyView;
    public EmptyChatRoomClickListener(ThreadEmptyChatRoomView threadEmptyChatRoomView) {
        this.emptyView = threadEmptyChatRoomView;
    }

    @Override
    public final void onClick(View v) {
        Function0<Unit> addContactsCallback = emptyView.getAddContactsCallback();
        if (addContactsCallback != null) {
            Unit result = addContactsCallback.invoke();
        }
    }
}

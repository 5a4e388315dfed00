/*
 * Sends a tap on a message row to the adapter's listener, cast to ChatMessagesActivity, by calling
 * onMessageClicked.
 */
package app.history;

import android.view.View;

import app.fenlerix.ChatMessagesActivity;

public class OpenChatClickListener implements View.OnClickListener {
    public final MessageAdapter adapter;

    @Override
    public void onClick(View v) {
        ((ChatMessagesActivity) this.adapter.listener).onMessageClicked();
    }

    public OpenChatClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}

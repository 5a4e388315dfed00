/*
 * Sends the text typed in the video player's message box as a PlainMessage to the player's
 * contacts in its chat, through SendChatMessageTask.
 */
package app.fenlerix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.message2.PlainMessage;
import crypto.app.fenlerix.FenleRixVideoPlayerActivity;

public final class SendMessageListener implements View.OnClickListener {
    public final FenleRixVideoPlayerActivity activity;

    public SendMessageListener(FenleRixVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FenleRixVideoPlayerActivity self = activity;
        // Without contacts the tap is ignored and the text stays in the box.
        if (self.contacts != null && !self.contacts.isEmpty()) {
            String message = self.messageInput.getText().toString();

            // Text is cut to 2000 characters, and empty text is not sent.
            if (message.length() >= 2000) {
                message = message.substring(0, 2000);
            }

            if (!TextUtils.isEmpty(message)) {
                // The box is cleared before the task starts.
                self.messageInput.getText().clear();

                PlainMessage plainMessage = new PlainMessage(message);
                Bundle args = new Bundle();
                args.putParcelableArrayList("contactsList", self.contacts);
                args.putString("chatId", self.message.mChatId);
                args.putParcelable("sendMessageObject", plainMessage);

                new SendChatMessageTask(self, args).execute(new String[0]);
            }
        }
    }
}

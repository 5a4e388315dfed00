/*
 * Looks up the contact for a chat id off the main thread, then sets the player's streamer name
 * from that lookup.
 */
package app.fenlerix;

import android.os.AsyncTask;

import crypto.app.fenlerix.FenleRixVideoPlayerActivity;

import app.contact.CryptoContact;
import app.core.ServiceProvider;

public class LoadChatNameTask extends AsyncTask<String, Void, CryptoContact> {

    public final FenleRixVideoPlayerActivity activity;

    public final String chatId;

    public LoadChatNameTask(FenleRixVideoPlayerActivity activity, String chatId) {
        this.activity = activity;
        this.chatId = chatId;
    }

    @Override
    public CryptoContact doInBackground(String... voids) {
        return ServiceProvider.getContactRepository().findContact(chatId);
    }

    @Override
    public void onPostExecute(CryptoContact contact) {
        // When no contact is found, or the activity is finishing, the raw chat id is shown instead
        // of a display name.
        if(contact == null || activity.isFinishing()) {
            activity.streamerName.setText(chatId);
        } else {
            activity.streamerName.setText(contact.displayName);
        }
    }
}

/*
 * Looks up one author's contact off the main thread, then on the main thread caches it in the
 * activity's contactCache and redraws the row at position with a MessagePayload for a partial
 * bind.
 */
package app.fenlerix;

import android.os.AsyncTask;

import app.core.ServiceProvider;
import app.history.MessageAdapter;
import app.contact.CryptoContact;

public class CryptoIdLoadTask extends AsyncTask {
    public final String cryptoId;
    public final int position;
    public final ChatMessagesActivity activity;

    public CryptoIdLoadTask(ChatMessagesActivity activity, String cryptoId, int position) {
        super();
        this.activity = activity;
        this.cryptoId = cryptoId;
        this.position = position;
    }

    @Override
    public Object doInBackground(Object[] params) {
        return ServiceProvider.getContactRepository().findContact(cryptoId);
    }

    @Override
    public void onPostExecute(Object object) {
        CryptoContact contact = (CryptoContact) object;
        // Nothing happens when the lookup finds no contact or the screen is closing.
        if (contact != null && !activity.isFinishing()) {
            activity.contactCache.put(cryptoId, contact);
            activity.adapter.notifyItemChanged(position, new MessageAdapter.MessagePayload());
        }
    }
}

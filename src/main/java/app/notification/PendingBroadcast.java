/*
 * When run, removes its key from the notifier's pendingExtras and sends a new-message broadcast
 * through the notifier's broadcastManager. Extras are copied into the intent only when non-null,
 * but the key is removed either way.
 */
package app.notification;

import android.content.Intent;
import android.os.Bundle;

public final class PendingBroadcast implements Runnable {
    public final String key;
    public final Bundle extras;
    public final ChatNotifier notifier;

    public final void run() {
        notifier.pendingExtras.remove(this.key);
        Intent intent = new Intent("crypto.app.BIOCODED_NEW_MESSAGE");
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        this.notifier.broadcastManager.sendBroadcast(intent);
    }

    public PendingBroadcast(ChatNotifier notifier, String key, Bundle extras) {
        this.notifier = notifier;
        this.key = key;
        this.extras = extras;
    }
}

/*
 * Handles broadcasts sent when notifications are dismissed. It fetches the app's ChatNotifier and,
 * based on the action string, removes a missed-call notification, an invite notification, a chat's
 * notification or an accepted-invite notification, using ids taken from the intent extras. Intents
 * with no extras, no action or an unknown action are ignored.
 */
package crypto.app.legacy.utils.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppController;
import app.notification.ChatNotifier;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The notifier is fetched before the intent is checked, so the singleton is looked up even
        // for broadcasts that end up ignored.
        ChatNotifier notifier = AppController.companion.getInstance().getNotificationsUseCase();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // Without extras there is nothing to identify the notification, so the broadcast is
        // dropped.
        if (extras != null) {
            Intrinsics.checkNotNullExpressionValue(extras, "intent?.extras ?: return");
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                switch (action) {
                    case "crypto.app.ACTION_NOTIFICATION_REMOVE_MISSED_CALL": {
                        // getString gives null and getInt gives 0 when the key is absent; the
                        // accepted-invite branch reads the same two keys.
                        String contactId = extras.getString("biocodedId");
                        int notificationId = extras.getInt("notificationId");
                        notifier.getCallNotifications().removeNotification(contactId, notificationId);
                        break;
                    }
                    case "crypto.app.ACTION_NOTIFICATION_REMOVE_INVITE":
                        // The whole bundle is handed over, so the notifier picks out the fields it
                        // needs.
                        notifier.cancelNotificationFromBundle(extras);
                        break;
                    case "crypto.app.ACTION_NOTIFICATION_REMOVE_MESSAGE": {
                        String chatId = extras.getString("chatId");
                        notifier.cancelChatNotification(chatId);
                        break;
                    }
                    case "crypto.app.ACTION_NOTIFICATION_REMOVE_ACCEPTED_INVITE": {
                        String contactId = extras.getString("biocodedId");
                        int notificationId = extras.getInt("notificationId");
                        notifier.alertNotifier.removeNotification(contactId, notificationId);
                        break;
                    }
                    // Unrecognised actions are ignored.
                    default:
                        break;
                }
            }
        }
    }
}

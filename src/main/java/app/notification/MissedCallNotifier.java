package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.biokoda.biocoded.R;

import app.auth.session.ReflectCache;
import app.notification.model.NotificationEntry;

/**
 * Missed-call notifications, one per chat; a repeat for the same chat replaces the earlier one.
 * Dismissing it sends ACTION_NOTIFICATION_REMOVE_MISSED_CALL, which drops the entry.
 */
public final class MissedCallNotifier extends AbstractNotifier {

    public MissedCallNotifier(Context context) {
        super(context);
    }

    @Override
    public String getChannelDescription() {
        return "Missed Calls";
    }

    @Override
    public String getChannelId() {
        return "biocoded-missedCalls";
    }

    @Override
    public String getChannelName() {
        return "Missed Calls";
    }

    /**
     * Shows badge missed calls from alias for chatId. Only a new call alerts; otherwise the
     * notification is updated silently.
     */
    public void showMissedCall(String chatId, String alias, int badge, boolean isNew) {
        if (!this.shouldNotify())
            return;
        NotificationEntry entry = this.entryFor(chatId, alias);
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "missedCall");
        bundle.putString("biocodedId", chatId);
        PendingIntent pendingIntent = this.createPendingIntent(ReflectCache.dbClass, bundle);
        NotificationCompat.Builder builder = this.createNotificationBuilder(false, pendingIntent);
        if (alias != null)
            builder.setContentTitle(alias);
        builder.setContentText(this.context.getString(R.string.crypto_history_type_missed));
        builder.setNumber(badge);
        builder.setSilent(!isNew);
        Bundle extras = new Bundle();
        extras.putString("biocodedId", chatId);
        extras.putInt("notificationId", entry.notificationId);
        builder.setDeleteIntent(this.createDeleteIntent("crypto.app.ACTION_NOTIFICATION_REMOVE_MISSED_CALL", extras, entry.notificationId));
        Notification notification = builder.build();
        this.activeNotification = notification;
        this.notificationManager.notify(entry.notificationId, notification);
    }
}

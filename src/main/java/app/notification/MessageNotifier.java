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
 * New-message notifications, one per chat. Dismissing one sends
 * ACTION_NOTIFICATION_REMOVE_MESSAGE with its chatId.
 */
public final class MessageNotifier extends AbstractNotifier {

    public MessageNotifier(Context context) {
        super(context);
    }

    @Override
    public String getChannelDescription() {
        return "Messages";
    }

    @Override
    public String getChannelId() {
        return "biocoded-messages";
    }

    @Override
    public String getChannelName() {
        return "Messages";
    }

    /**
     * Shows that chatId from alias has unread messages, the newest at epoch. With alert unset the
     * notification is updated silently.
     */
    public void showMessage(String chatId, String alias, long epoch, boolean alert) {
        if (!this.shouldNotify())
            return;
        NotificationEntry entry = this.entryFor(chatId, alias);
        entry.epoch = epoch;
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "message");
        bundle.putString("chatId", chatId);
        PendingIntent pendingIntent = this.createPendingIntent(ReflectCache.dbClass, bundle);
        NotificationCompat.Builder builder = this.createNotificationBuilder(false, pendingIntent);
        if (alias != null)
            builder.setContentTitle(alias);
        builder.setContentText(this.context.getString(R.string.crypto_new_message));
        builder.setWhen(epoch);
        builder.setShowWhen(true);
        builder.setSilent(!alert);
        Bundle extras = new Bundle();
        extras.putString("chatId", chatId);
        builder.setDeleteIntent(this.createDeleteIntent("crypto.app.ACTION_NOTIFICATION_REMOVE_MESSAGE", extras, entry.notificationId));
        Notification notification = builder.build();
        this.activeNotification = notification;
        this.notificationManager.notify(entry.notificationId, notification);
    }

    public void cancelMessage(String chatId) {
        this.removeNotification(chatId, -1);
    }

    /** cancelMessage under the name the service calls. */
    public void clearChat(String chatId) {
        this.cancelMessage(chatId);
    }
}

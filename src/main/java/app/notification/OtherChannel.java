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
 * The general channel: contact discovery, service status and the plain notification that a push
 * of some type gives while the app is locked, which names nothing from the message.
 */
public final class OtherChannel extends AbstractNotifier {

    public OtherChannel(Context context) {
        super(context);
    }

    @Override
    public String getChannelDescription() {
        return "General notifications";
    }

    @Override
    public String getChannelId() {
        return "biocoded-other";
    }

    @Override
    public String getChannelName() {
        return "General";
    }

    /** One notification per type; a repeat for the same type replaces it. The tap opens the app. */
    public void showNotification(String type) {
        NotificationEntry entry = this.entryFor(type, null);
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", type);
        PendingIntent pendingIntent = this.createPendingIntent(ReflectCache.dbClass, bundle);
        NotificationCompat.Builder builder = this.createNotificationBuilder(false, pendingIntent);
        builder.setContentText(this.context.getString(R.string.crypto_new_message));
        Notification notification = builder.build();
        this.activeNotification = notification;
        this.notificationManager.notify(entry.notificationId, notification);
    }
}

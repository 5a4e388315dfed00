package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.biokoda.biocoded.R;

import java.util.List;

import app.auth.session.ReflectCache;
import app.contact.CryptoContact;
import app.notification.model.NotificationEntry;
import crypto.app.legacy.service.BiocodedService;

/** Channel of contact-invite notifications, removed by contact id or invite alias. */
public final class InviteNotifier extends AbstractNotifier {

    public InviteNotifier(Context context) {
        super(context);
    }

    @Override
    public String getChannelDescription() {
        return "Contact invitations";
    }

    @Override
    public String getChannelId() {
        return "biocoded-invites";
    }

    @Override
    public String getChannelName() {
        return "Invitations";
    }

    /**
     * One notification per pending invite, keyed by the contact id; a repeat replaces the earlier
     * one. The tap opens the contacts tab; dismissing it sends ACTION_NOTIFICATION_REMOVE_INVITE;
     * its actions accept or reject the invite through the core service.
     * Only alert makes a sound; otherwise the notification is updated silently.
     */
    public void notifyInvites(List<CryptoContact> invites, Boolean alert) {
        if (!this.shouldNotify())
            return;
        for (CryptoContact invite : invites) {
            NotificationEntry entry = this.entryFor(invite.cryptoId, invite.displayName);
            Bundle bundle = new Bundle();
            Bundle nested = new Bundle();
            bundle.putSerializable("class", ReflectCache.activityClass);
            nested.putInt("mainTab", 1);
            nested.putString("notificationType", "invite");
            nested.putString("biocodedId", invite.cryptoId);
            bundle.putBundle("nested", nested);
            NotificationCompat.Builder builder = this.createNotificationBuilder(false, this.createPendingIntent(ReflectCache.dbClass, bundle));
            if (invite.displayName != null)
                builder.setContentTitle(invite.displayName);
            builder.setContentText(this.context.getString(R.string.crypto_contact_discovery_title_pending));
            builder.setSilent(alert == null || !alert);
            Bundle extras = new Bundle();
            extras.putString("biocodedId", invite.cryptoId);
            extras.putInt("notificationId", entry.notificationId);
            builder.setDeleteIntent(this.createDeleteIntent("crypto.app.ACTION_NOTIFICATION_REMOVE_INVITE", extras, entry.notificationId));
            builder.addAction(0, this.context.getString(R.string.crypto_pending_contact_accept), this.serviceIntent("crypto.app.ACTION_ACCEPT_CONTACT_INVITE", invite.cryptoId, entry.notificationId));
            builder.addAction(0, this.context.getString(R.string.crypto_pending_contact_reject), this.serviceIntent("crypto.app.ACTION_REJECT_CONTACT_INVITE", invite.cryptoId, entry.notificationId));
            Notification notification = builder.build();
            this.activeNotification = notification;
            this.notificationManager.notify(entry.notificationId, notification);
        }
    }

    /** The core service's answer to the invite of alias (accept or reject), from the notification's action. */
    private PendingIntent serviceIntent(String action, String alias, int notificationId) {
        Intent intent = new Intent(action, null, this.context, BiocodedService.class).putExtra("inviteAlias", alias).putExtra("notificationId", notificationId);
        return PendingIntent.getService(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

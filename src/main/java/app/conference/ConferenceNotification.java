package app.conference;

import androidx.core.app.NotificationManagerCompat;

import crypto.app.conference.ConferenceCallService;

public final class ConferenceNotification extends CallNotifier {


    // Bit 2 of mask uses a new notification manager for the context, bit 4 the notification id 15.
    public ConferenceNotification(ConferenceCallService context, NotificationManagerCompat notificationManager, int notificationId, int mask) {

        // The notificationManager argument is forwarded when bit 2 is clear. Example: mask 6 uses a new manager
        // and id 15.
        super(context, (mask & 2) != 0 ? NotificationManagerCompat.from(context) : notificationManager, (mask & 4) != 0 ? 15 : notificationId);
    }
}

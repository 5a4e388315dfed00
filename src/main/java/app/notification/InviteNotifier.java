package app.notification;

import android.content.Context;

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
}

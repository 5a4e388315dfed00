package app.notification;

import android.content.Context;

/** Channel of accepted-invitation notifications. */
public final class InviteChannel extends AbstractNotifier {

    public InviteChannel(Context context) {
        super(context);
    }

    @Override
    public String getChannelDescription() {
        return "Accepted invitations";
    }

    @Override
    public String getChannelId() {
        return "biocoded-acceptedInvites";
    }

    @Override
    public String getChannelName() {
        return "Accepted invitations";
    }
}

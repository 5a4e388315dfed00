package app.notification;

import android.content.Context;

/** Channel of accepted-invitation notifications. */
public final class InviteChannel extends AbstractNotifier {
    /** Ids of accepted-invite notifications rotate through 60..69; this is the last offset used. */
    public int lastIdOffset;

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

package app.account;

import android.view.View;

import app.core.ServiceProvider;

/**
 * Max users item listener
 */
public class MaxUsersListener implements d1.a.a.g.d {

    public final ModeSelector owner;

    public MaxUsersListener(ModeSelector owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean a(d1.a.a.g dialog, View itemView, int position, CharSequence text) {
        // The item text itself must be a number, because a non-numeric label throws
        // NumberFormatException. The value is saved as conferenceGridMaxUsers.
        int maxUsers = Integer.parseInt(text.toString());
        d1.c.a.a.a.Q(ServiceProvider.getPrefsHelper().preferences,
                "conferenceGridMaxUsers", maxUsers);

        if (owner.listener != null) owner.listener.onModeChange(maxUsers);

        return true;
    }
}

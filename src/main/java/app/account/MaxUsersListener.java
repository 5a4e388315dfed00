/*
 * Saves the picked maximum number of conference-grid users and notifies the owner's listener. The
 * item text itself is parsed as the number: picking "9" stores 9 under conferenceGridMaxUsers.
 * Text that is not an integer throws NumberFormatException.
 */
package app.account;

import android.view.View;

import app.core.ServiceProvider;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Max users item listener
 */
public class MaxUsersListener implements MaterialDialog.ListCallbackSingleChoice {

    public final ModeSelector owner;

    public MaxUsersListener(ModeSelector owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        int maxUsers = Integer.parseInt(text.toString());
        // apply writes to disk asynchronously, but later reads of these preferences already see
        // the new value.
        ServiceProvider.getPrefsHelper().getPreferences().edit().putInt("conferenceGridMaxUsers", maxUsers).apply();

        if (owner.listener != null) owner.listener.onModeChange(maxUsers);

        return true;
    }
}

/*
 * Each instance pairs an action index with the header view. A click looks up the callback field
 * for that index when the click happens and runs it, so callbacks assigned later are still picked
 * up.
 */
package unnamed;

import android.view.View;

import crypto.app.conference.call.ConferenceCallHeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Buttons of the conference header: 0 back to the thread, 1 add participants, 2 active users. */
public final class ConferenceHeaderClickListener implements View.OnClickListener {
    public final int action;
    public final ConferenceCallHeaderView view;

    public ConferenceHeaderClickListener(int action, ConferenceCallHeaderView view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Function0<Unit> callback;
        // Indexes other than 0 and 1, such as 2 or 5, all land on the active-users callback.
        switch (this.action) {
            case 0:
                callback = this.view.openThread;
                break;
            case 1:
                callback = this.view.openAddParticipants;
                break;
            default:
                callback = this.view.openActiveUsers;
                break;
        }
        // If the view never received this callback, the click has no effect.
        if (callback != null) {
            callback.invoke();
        }
    }
}

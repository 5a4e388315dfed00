/*
 * Builds the top bar of a conference call, which shows the conference title, the participant count
 * and an elapsed-time chronometer. It also has back, add-participants and active-users buttons.
 * The constructor inflates the layout, finds the views and attaches a
 * ConferenceHeaderClickListener with an index to each button. The owner supplies the open
 * callbacks through setters. setCallState keeps the title and timer in step with the call's state
 * model.
 */
package crypto.app.conference.call;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.auth.session.TimeSync;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceStateModel;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ConferenceHeaderClickListener;

public final class ConferenceCallHeaderView extends ConstraintLayout {
    /**
     * These callbacks are null until the matching setter runs.
     */
    public Function0<Unit> openActiveUsers;
    public Function0<Unit> openAddParticipants;
    public Function0<Unit> openThread;
    public Chronometer callTime;
    public ImageView imgActiveUsers;
    public ImageView imgAddParticipants;
    public ImageView imgBack;
    public TextView tvActiveUsers;
    public TextView tvConferenceTitle;

    public ConferenceCallHeaderView(final Context context, final AttributeSet set) {
        super(context, set);
        // The view is inflated with this as its root, so these calls style and make clickable the
        // header itself, and it consumes touches over its area.
        final View inflate = ConstraintLayout.inflate(getContext(), R.layout.crypto_conference_call_header_view, this);
        inflate.setClickable(true);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_primary_dark));
        View findViewById = inflate.findViewById(R.id.img_conference_back);
        imgBack = (ImageView) findViewById;
        findViewById = inflate.findViewById(R.id.img_conference_add_participants);
        imgAddParticipants = (ImageView) findViewById;
        findViewById = inflate.findViewById(R.id.tv_conference_title);
        tvConferenceTitle = (TextView) findViewById;
        findViewById = inflate.findViewById(R.id.tv_conference_participants);
        tvActiveUsers = (TextView) findViewById;
        findViewById = inflate.findViewById(R.id.img_conference_active_users);
        imgActiveUsers = (ImageView) findViewById;
        findViewById = inflate.findViewById(R.id.crypto_textViewCallTime);
        callTime = (Chronometer) findViewById;
        // Back, add participants and active users receive indices 0, 1 and 2.
        imgBack.setOnClickListener((View.OnClickListener) new ConferenceHeaderClickListener(0, this));
        imgAddParticipants.setOnClickListener((View.OnClickListener) new ConferenceHeaderClickListener(1, this));
        imgActiveUsers.setOnClickListener((View.OnClickListener) new ConferenceHeaderClickListener(2, this));
    }

    /**
     * A disabled view stays visible but does not deliver clicks to its listener.
     */
    public final void setAddParticipantsEnabled(final boolean enabled) {
        imgAddParticipants.setEnabled(enabled);
    }

    /**
     * Shows or hides the add participants button.
     */
    public final void setAddParticipantsVisible(final boolean visible) {
        // GONE, unlike INVISIBLE, leaves the button taking no layout space.
        imgAddParticipants.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setActiveUsersCount(final int n) {
        // The count is the only format argument for the participants string.
        tvActiveUsers.setText(this.getContext().getString(R.string.crypto_participants_count, new Object[] { n }));
    }

    public final void setCallState(final ConferenceStateModel conferenceStateModel) {
        tvConferenceTitle.setText(conferenceStateModel.title);
        final ConferenceState conferenceState = conferenceStateModel.state;
        final ConferenceState call_CONNECTED = ConferenceState.CALL_CONNECTED;
        // Only the connected state runs the timer. The timer is stopped first so that rebasing it
        // while it is already running starts a fresh count.
        if (conferenceState == call_CONNECTED) {
            callTime.stop();
            // The base is backdated by the time elapsed since connection, measured on the synced
            // epoch clock. For example, if the call connected 90,000 ms ago, the base becomes
            // elapsedRealtime minus 90,000, and the timer reads 01:30 right away.
            callTime.setBase(SystemClock.elapsedRealtime() - (TimeSync.currentEpochMillis() - conferenceStateModel.connectedEpoch));
            callTime.start();
        }
        else if (conferenceState.compareTo(call_CONNECTED) > 0) {
            callTime.stop();
            callTime.setText("");
        }
        else {
            callTime.stop();
            callTime.setText("");
        }
    }

    public final Function0<Unit> getOpenActiveUsers() {
        return this.openActiveUsers;
    }

    public final Function0<Unit> getOpenAddParticipants() {
        return this.openAddParticipants;
    }

    public final Function0<Unit> getOpenThread() {
        return this.openThread;
    }

    public final void setOpenActiveUsers(final Function0<Unit> openActiveUsers) {
        this.openActiveUsers = openActiveUsers;
    }

    public final void setOpenAddParticipants(final Function0<Unit> openAddParticipants) {
        this.openAddParticipants = openAddParticipants;
    }

    public final void setOpenThread(final Function0<Unit> openThread) {
        this.openThread = openThread;
    }
}

/*
 * Click listener that forwards a tap to the connecting view's openSoundOptions callback. The
 * callback is read at click time, so a later assignment takes effect. Nothing happens while it is
 * unset, and the clicked view is ignored.
 */
package conference.participants.image;

import android.view.View;

import crypto.app.conference.call.connecting.ConferenceConnectingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConnectingClickListener implements View.OnClickListener {
    public final ConferenceConnectingView view;

    public ConnectingClickListener(ConferenceConnectingView conferenceConnectingView) {
        this.view = conferenceConnectingView;
    }

    @Override
    public final void onClick(View clicked) {
        Function0<Unit> openSoundOptions = this.view.openSoundOptions;
        if (openSoundOptions != null) {
            openSoundOptions.invoke();
        }
    }
}

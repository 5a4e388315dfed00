/*
 * Runs one action when executed: it calls applyNetworkIcon on the button given to the constructor.
 */
package app.conference.audio2;

import crypto.app.conference.view.ConferenceCallNetworkButton;

public final class NetworkButtonRunnable implements Runnable {

    @Override
    public final void run() {
        ConferenceCallNetworkButton target = this.button;
        int defaultValue = ConferenceCallNetworkButton.defaultValue;
        target.applyNetworkIcon();
    }

    public NetworkButtonRunnable(ConferenceCallNetworkButton button) {
        this.button = button;
    }

    public final ConferenceCallNetworkButton button;

}

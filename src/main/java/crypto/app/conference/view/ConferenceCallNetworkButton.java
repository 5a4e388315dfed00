/*
 * A floating button that shows a participant's call progress and connection quality as an icon and
 * tint. Before RINGING it shows a connecting icon, and before CONNECTING a ringing icon. After
 * that it shows the network level passed to setNetworkState, keeping the last level so that
 * repeats are ignored.
 */
package crypto.app.conference.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.conference.audio2.NetworkButtonRunnable;
import app.conference.data.ConferenceState;
import app.conference.data.ConferenceUserNetworkState;

public final class ConferenceCallNetworkButton extends FloatingActionButton {
    public static final int defaultValue=0;
	public ConferenceUserNetworkState.NetworkLevel networkState;
	/**
	 * Ordinal 0 gives the info icon in the primary colour, 1 gives the orange medium icon and 2
	 * the red low icon. A null or other level gets the primary colour and keeps the current image.
	 */
	public final void applyNetworkIcon() {
		ConferenceUserNetworkState.NetworkLevel networkState = this.networkState;
		int resColor= R.color.crypto_primary;
		if (networkState != null) {
			switch (networkState.ordinal()) {
				case 0:
					this.setImageResource(R.drawable.crypto_ic_call_info);
					break;
				case 1:
					resColor= R.color.crypto_call_signal_orange;
					this.setImageResource(R.drawable.crypto_ic_call_connection_medium);
					break;
				case 2:
					resColor= R.color.crypto_call_signal_red;
					this.setImageResource(R.drawable.crypto_ic_call_connection_low);
					break;
			}
		}
		this.setColor(resColor);
	}

	public ConferenceCallNetworkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// networkState is still null here, so only the primary colour is applied.
		applyNetworkIcon();
	}

    public final void setNetworkState(ConferenceUserNetworkState.NetworkLevel networkState, ConferenceState conferenceState) {
        final String message = "setNetworkState " + conferenceState + ", saved " + this.networkState;
        // Relies on the declaration order of ConferenceState. These two early branches leave the
        // saved level untouched.
        if (conferenceState.compareTo(ConferenceState.RINGING) < 0) {
            this.setColor(R.color.crypto_primary);
            this.setImageResource(R.drawable.crypto_ic_call_connecting);
        } else if (conferenceState.compareTo(ConferenceState.CONNECTING) < 0) {
            this.setColor(R.color.crypto_primary);
            this.setImageResource(R.drawable.crypto_ic_call_ringing);
        } else if (null == networkState) {
            this.networkState = null;
            this.setColor(R.color.crypto_primary);
            this.setImageResource(R.drawable.crypto_ic_call_info);
        } else if (networkState != this.networkState) {
            this.networkState = networkState;
            switch (this.networkState.ordinal()) {
                case 0: {
                    this.setColor(R.color.crypto_call_signal_green);
                    this.setImageResource(R.drawable.crypto_ic_call_connection_high);
                    final long delayMillis = 3000L;
                    // The runnable is posted to this view's message queue with a 3000 ms delay.
                    this.postDelayed(new NetworkButtonRunnable(this), delayMillis);
                    break;
                }
                default: {
                    this.applyNetworkIcon();
                    break;
                }
            }
        }
    }

	private void setColor(int resource){
		// Tint and ripple come from the same colour resource, so the ripple matches the
		// background.
		setBackgroundTintList(AppCompatResources.getColorStateList(this.getContext(), resource));
		setRippleColor(ContextCompat.getColor(this.getContext(), resource));
	}
}

package crypto.app.conference.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.conference.data.ConferenceUserStatus;

import j1.e;
import j1.m;
import j1.s.a.a;
import j1.s.b.k;

/**
 * A push-to-talk image view.
 */
public final class PushImageView extends AppCompatImageView {
	public a<m> onActivate;
	public a<m> onDeactivate;
	public a<m> onReleaseMicRequest;
	/**
	 * If push-to-talk is disabled, behaviour of this control will be same as a button with click listener.
	 */
	public boolean enablePushToTalk;
	public ConferenceUserStatus micState = ConferenceUserStatus.INACTIVE;

	/**
	 * Always returns true, so the view consumes every touch sequence and keeps getting its later
	 * events. With push-to-talk on, DOWN activates (through triggerHaptic) and UP deactivates.
	 * Otherwise only UP acts, as a toggle.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		k.g(ev, "ev");
		if (this.enablePushToTalk) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					triggerHaptic();
					break;
				case MotionEvent.ACTION_UP:
					a<m> deactivate = this.onDeactivate;
					if (deactivate != null) {
						deactivate.d();
					}
					break;
			}
		} else {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_UP:
					// the next mic state depends on the position of the current one
					switch (micState.ordinal()) {
						// These cases follow the declaration order of ConferenceUserStatus, so
						// reordering its constants changes which branch runs for a state.
						case 0:
							a<m> deactivate = this.onDeactivate;
							if (deactivate != null) {
								deactivate.d();
							}
							micState = ConferenceUserStatus.INACTIVE;
							break;
						case 1:
						case 2:
							// Activation goes through triggerHaptic, which calls onActivate after
							// the vibration.
							triggerHaptic();
							micState = ConferenceUserStatus.ACTIVE;
							break;
						case 3:
							a<m> requestRelease = this.onReleaseMicRequest;
							if (requestRelease != null) {
								requestRelease.d();
							}
							micState = ConferenceUserStatus.INACTIVE;
							break;
						default:
							throw new e();
					}
					break;
			}
		}
		return true;
	}

	public PushImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		k.g(context, "context");
	}

	/**
	 * Every haptic tap here also fires onActivate. FLAG_IGNORE_GLOBAL_SETTING plays the tap even
	 * when the user has turned haptic feedback off.
	 */
	public final void triggerHaptic() {
		int sdkInt = Build.VERSION.SDK_INT;
		performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		a<m> activate = this.onActivate;
		if (activate != null) {
			activate.d();
		}
	}

	public final boolean getEnablePushToTalk() {
		return this.enablePushToTalk;
	}

	public final a<m> getOnActivate() {
		return this.onActivate;
	}

	public final a<m> getOnDeactivate() {
		return this.onDeactivate;
	}

	public final a<m> getOnReleaseMicRequest() {
		return this.onReleaseMicRequest;
	}

	public final void setEnablePushToTalk(boolean enablePushToTalk) {
		this.enablePushToTalk = enablePushToTalk;
	}

	/**
	 * Only ACTIVE marks the view selected. The stored state decides what the next tap does in
	 * toggle mode.
	 */
	public final void setMicAvailability(ConferenceUserStatus availability) {
		k.g(availability, "availability");
		setSelected(availability == ConferenceUserStatus.ACTIVE);
		micState = availability;
	}

	public final void setOnActivate(a<m> callback) {
		this.onActivate = callback;
	}

	public final void setOnDeactivate(a<m> callback) {
		this.onDeactivate = callback;
	}

	public final void setOnReleaseMicRequest(a<m> callback) {
		this.onReleaseMicRequest = callback;
	}
}

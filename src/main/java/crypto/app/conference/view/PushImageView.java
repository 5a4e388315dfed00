/*
 * Turns an image view into a microphone control that works in one of two modes, chosen by
 * enablePushToTalk. With push-to-talk on, pressing gives haptic feedback and fires onActivate, and
 * lifting or cancelling fires onDeactivate. With it off, each release reads micState, fires one of
 * the three callbacks and moves micState to its next value, like a toggle button.
 * setMicAvailability lets outside code push the current status in, which sets both the selected
 * state and the value the next release reads.
 */
package crypto.app.conference.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.conference.data.ConferenceUserStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A push-to-talk image view.
 */
public final class PushImageView extends AppCompatImageView {
	/**
	 * The callbacks are optional: each is read into a local and null-checked before it is invoked,
	 * so an unset callback makes that step do nothing.
	 */
	public Function0<Unit> onActivate;
	public Function0<Unit> onDeactivate;
	public Function0<Unit> onReleaseMicRequest;
	/**
	 * If push-to-talk is disabled, behaviour of this control will be same as a button with click listener.
	 */
	public boolean enablePushToTalk;
	/**
	 * Starts as INACTIVE, matching the default unselected state. It is only read when push-to-talk
	 * is off.
	 */
	public ConferenceUserStatus micState = ConferenceUserStatus.INACTIVE;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Intrinsics.checkNotNullParameter(ev, "ev");
		if (this.enablePushToTalk) {
			switch (ev.getAction()) {
				// On a press, triggerHaptic gives the feedback and also fires onActivate.
				case MotionEvent.ACTION_DOWN:
					triggerHaptic();
					break;
				case MotionEvent.ACTION_UP:
				// A cancel is handled like a release, so the mic is also turned off when the
				// gesture is taken away from the view before the finger lifts.
				case MotionEvent.ACTION_CANCEL:
					Function0<Unit> deactivate = this.onDeactivate;
					if (deactivate != null) {
						deactivate.invoke();
					}
					break;
			}
		} else {
			switch (ev.getAction()) {
				// Only the release acts here. Presses and moves are ignored, and the position
				// where the finger lifts is not checked.
				case MotionEvent.ACTION_UP:
					// the next mic state depends on the position of the current one
					switch (micState.ordinal()) {
						// The constant at ordinal 0 ends the session: onDeactivate fires and the
						// state drops to INACTIVE.
						case 0:
							Function0<Unit> deactivate = this.onDeactivate;
							if (deactivate != null) {
								deactivate.invoke();
							}
							micState = ConferenceUserStatus.INACTIVE;
							break;
						// Ordinals 1 and 2 both activate: haptic feedback and onActivate, then the
						// state becomes ACTIVE.
						case 1:
						case 2:
							triggerHaptic();
							micState = ConferenceUserStatus.ACTIVE;
							break;
						// Ordinal 3 fires onReleaseMicRequest instead of onDeactivate, and then
						// resets to INACTIVE.
						case 3:
							Function0<Unit> requestRelease = this.onReleaseMicRequest;
							if (requestRelease != null) {
								requestRelease.invoke();
							}
							micState = ConferenceUserStatus.INACTIVE;
							break;
						// An enum constant past ordinal 3 fails loudly here instead of being
						// ignored.
						default:
							throw new NoWhenBranchMatchedException();
					}
					break;
			}
		}
		// Every event is consumed and super is never called, so the view's own click and
		// long-click handling never runs. All tap handling happens in this method.
		return true;
	}

	public PushImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	/**
	 * Plays a keyboard-tap haptic with FLAG_IGNORE_GLOBAL_SETTING, so it plays even when the user
	 * has turned haptics off, and then fires onActivate. Both modes use this as their activation
	 * step.
	 */
	public final void triggerHaptic() {
		int sdkInt = Build.VERSION.SDK_INT;
		performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		Function0<Unit> activate = this.onActivate;
		if (activate != null) {
			activate.invoke();
		}
	}

	public final boolean getEnablePushToTalk() {
		return this.enablePushToTalk;
	}

	public final Function0<Unit> getOnActivate() {
		return this.onActivate;
	}

	public final Function0<Unit> getOnDeactivate() {
		return this.onDeactivate;
	}

	public final Function0<Unit> getOnReleaseMicRequest() {
		return this.onReleaseMicRequest;
	}

	public final void setEnablePushToTalk(boolean enablePushToTalk) {
		this.enablePushToTalk = enablePushToTalk;
	}

	/**
	 * Marks the view selected only for ACTIVE, so a state-based drawable can show the mic as on.
	 * It stores the status without firing any callback.
	 */
	public final void setMicAvailability(ConferenceUserStatus availability) {
		Intrinsics.checkNotNullParameter(availability, "availability");
		setSelected(availability == ConferenceUserStatus.ACTIVE);
		micState = availability;
	}

	public final void setOnActivate(Function0<Unit> callback) {
		this.onActivate = callback;
	}

	public final void setOnDeactivate(Function0<Unit> callback) {
		this.onDeactivate = callback;
	}

	public final void setOnReleaseMicRequest(Function0<Unit> callback) {
		this.onReleaseMicRequest = callback;
	}
}

/*
 * A hold-to-talk style button: pressing down gives a tap vibration and calls onActivate, and
 * lifting or cancelling calls onDeactivate. It consumes every touch event itself. setActive shows
 * a 1 dp stroke when active and none when inactive.
 */
package crypto.app.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.core.FileUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExtendedPushFloatingButton extends ExtendedFloatingActionButton {
	public Function0<Unit> onActivate;
	public Function0<Unit> onDeactivate;

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Actions other than down, up and cancel, such as MOVE, are ignored but still consumed.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The flag asks for the tap feedback even when the system haptic setting is off.
				performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
				Function0<Unit> aVar = this.onActivate;
				if (aVar != null) {
					Unit d = aVar.invoke();
				}
				break;
			case MotionEvent.ACTION_UP:
			// CANCEL is treated like UP, so onDeactivate still runs when the gesture is taken
			// away, for example by a parent view.
			case MotionEvent.ACTION_CANCEL:
				Function0<Unit> aVar2 = this.onDeactivate;
				if (aVar2 != null) {
					Unit d2 = aVar2.invoke();
				}
				break;
		}
		// super.onTouchEvent is never called, so the standard click, press and ripple handling do
		// not run for this button.
		return true;
	}

	public ExtendedPushFloatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final Function0<Unit> getOnActivate() {
		return this.onActivate;
	}

	public final Function0<Unit> getOnDeactivate() {
		return this.onDeactivate;
	}

	/**
	 * true gives a stroke of 1 dp converted to pixels, and false gives a stroke of 0.
	 */
	public final void setActive(boolean z) {
		int dpToPxInt;
		if (z) {
			Context context = getContext();
			dpToPxInt = FileUtils.dpToPxInt(1, context);
		} else if (!z) {
			Context context = getContext();
			dpToPxInt = FileUtils.dpToPxInt(0, context);
		} else {
			throw new NoWhenBranchMatchedException();
		}
		setStrokeWidth(dpToPxInt);
	}

	public final void setOnActivate(Function0<Unit> aVar) {
		this.onActivate = aVar;
	}

	public final void setOnDeactivate(Function0<Unit> aVar) {
		this.onDeactivate = aVar;
	}
}

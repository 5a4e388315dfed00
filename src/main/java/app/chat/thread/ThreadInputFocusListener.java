/*
 * A focus listener for a ThreadInput that switches its layout between two ConstraintSets. When the
 * input gains focus, the input is attached to the dummy view, the send button and expand button
 * are shown, and keyboard safety is refreshed if the safeKeyboards flag is set. When focus is
 * lost, the fade constraints are applied and the expand button and top holder are hidden. In both
 * cases a custom keyboard, if present, is animated to match the focus.
 */
package app.chat.thread;

import android.view.View;

import app.auth.session.NativeBridge;
import com.vlath.keyboard.CustomKeyboard;
import crypto.app.legacy.thread.ThreadInput;
import androidx.constraintlayout.widget.ConstraintSet;

public final class ThreadInputFocusListener implements View.OnFocusChangeListener {
    public final ThreadInput threadInput;

    public ThreadInputFocusListener(ThreadInput input) {
        threadInput = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            threadInput.beginLayoutTransition();

            ConstraintSet constraints = threadInput.slideTransition;
            // ConstraintSet side 6 is START and 7 is END, so the input's start edge is tied to the
            // dummy view's end edge.
            constraints.connect(threadInput.mInput.getId(), 6, threadInput.mDummyView.getId(), 7);

            threadInput.slideTransition.setVisibility(threadInput.mSendBtn.getId(), ConstraintSet.VISIBLE);

            // The constraint changes take effect on mMainHolder only when they are applied here.
            threadInput.slideTransition.applyTo(threadInput.mMainHolder);

            threadInput.setExpandButtonVisible(true);
            threadInput.setExpandButtonVisible(true);

            if (NativeBridge.baseBuildConfig.safeKeyboards) {
                threadInput.updateKeyboardSafety();
            }
        } else {
            threadInput.fadeTransition.applyTo(threadInput.mMainHolder);

            threadInput.setExpandButtonVisible(false);
            threadInput.setExpandButtonVisible(false);
            threadInput.setTopHolderVisible(false);
        }

        // Some inputs have no custom keyboard view; the animation runs only when one exists, with
        // the new focus state.
        CustomKeyboard ck  = threadInput.mInput.keyboardView;
        if (ck != null) {
            threadInput.mInput.animateKeyboard(hasFocus, ck);
        }
    }
}

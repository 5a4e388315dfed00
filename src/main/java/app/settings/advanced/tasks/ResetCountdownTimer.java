/*
 * Countdown that sets the fragment's tickCount back to 0 when it runs out; ticks in between are
 * ignored.
 */
package app.settings.advanced.tasks;

import android.os.CountDownTimer;

import crypto.app.settings.advanced.AdvancedSettingsFragment;

/*
 * Resets the fragment's tap count when the timer finishes.
 */
public final class ResetCountdownTimer extends CountDownTimer {

    public final AdvancedSettingsFragment fragment;

    public ResetCountdownTimer(final AdvancedSettingsFragment fragment, final long millisInFuture, final long countDownInterval) {
        // millisInFuture sets when the reset happens, while countDownInterval only paces the
        // onTick calls, which do nothing.
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // do nothing
    }

    @Override
    public void onFinish() {
        fragment.tickCount = 0;
    }
}

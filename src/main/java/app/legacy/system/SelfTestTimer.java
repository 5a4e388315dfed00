/*
 * Countdown whose expiry marks the self-test as not running and cancels SelfTestNew.timer. It then
 * launches SelfTestErrorDoneCoroutine in AppController.ioScope on the main dispatcher, so
 * listeners receive Outcome.Done(false). Ticks do nothing.
 */
package app.legacy.system;

import android.os.CountDownTimer;

import app.core.AppController;

import app.settings.CoroutineUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SelfTestTimer extends CountDownTimer {

	@Override
	public void onFinish() {
		SelfTestNew.running = false;
		CountDownTimer timer = SelfTestNew.timer;
		if (timer != null) {
			timer.cancel();
		}
		AppController.Instances instances = AppController.companion;
		CoroutineScope scope = AppController.ioScope;

	    CoroutineUtils.launch(scope, Dispatchers.getMain(), null, new SelfTestErrorDoneCoroutine(null),  2, null);
	}

@Override
public void onTick(long millisUntilFinished){}

  public SelfTestTimer(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }
}

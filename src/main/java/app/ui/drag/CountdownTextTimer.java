/*
 * Countdown that shows the remaining time in a CountdownTextView. When it finishes, it shows 00:00
 * and runs the view's finish callback if one is set.
 */
package app.ui.drag;

import android.os.CountDownTimer;
import android.text.format.DateUtils;

import crypto.app.legacy.view.CountdownTextView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountdownTextTimer extends CountDownTimer {
   public final CountdownTextView textView;

   public void onTick(long millisUntilFinished) {
      // Whole seconds, truncated, formatted as MM:SS or H:MM:SS. For example, 65,900 ms gives 65
      // s, shown as 01:05.
      String text = DateUtils.formatElapsedTime((int)(millisUntilFinished / 1000));
      this.textView.setText(text);
   }

   public CountdownTextTimer(CountdownTextView textView, long totalMillis, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.textView = textView;
   }

   public void onFinish() {
      String text = "00:00";
      this.textView.setText(text);
      CountdownTextView view = this.textView;
      Function0<Unit> onFinished = view.getOnCountDownFinished();
      if (onFinished != null) {
         Unit result = onFinished.invoke();
      }
   }
}

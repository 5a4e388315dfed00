/*
 * Text view that holds a countdown timer and a callback for when a countdown ends. Nothing here
 * starts the timer or calls the callback; both are only stored.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountdownTextView extends AppCompatTextView {

    public CountDownTimer countDownTimer;
    /**
     * Function0<Unit> is Kotlin's no-argument function type, so Kotlin callers can assign a lambda
     * through this getter and setter as a property.
     */
    public Function0<Unit> onCountDownFinished;

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Function0<Unit> getOnCountDownFinished() {
        return onCountDownFinished;
    }

    public final void setOnCountDownFinished(Function0<Unit> onCountDownFinished) {
        this.onCountDownFinished = onCountDownFinished;
    }
}

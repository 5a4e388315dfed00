package crypto.app.legacy.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import j1.m;
import j1.s.a.a;

public final class CountdownTextView extends AppCompatTextView {

    public CountDownTimer countDownTimer;
    /**
     * Null until setOnCountDownFinished is called, so callers must check before invoking it.
     */
    public a<m> onCountDownFinished;

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final a<m> getOnCountDownFinished() {
        return onCountDownFinished;
    }

    public final void setOnCountDownFinished(a<m> onCountDownFinished) {
        this.onCountDownFinished = onCountDownFinished;
    }
}

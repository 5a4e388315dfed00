package crypto.app.settings.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import f1.a.d;
import f1.a.f.b;
import f1.a.h.c;
import f1.a.j.a;

import j1.s.b.k;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Text view that becomes selected four seconds after it is attached and is deselected on detach.
 * Selection is what lets a marquee ellipsize scroll.
 */
public final class AutoScrollTextView extends AppCompatTextView {
    public b disposable;

    public AutoScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        k.g(context, "context");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Select the view after a 4 second delay on the main thread so the marquee starts scrolling.
        TimeUnit unit = TimeUnit.SECONDS;
        d computationScheduler = a.a_4;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");
        // The max with zero keeps the delay non-negative. Here it is always 4.
        f1.a.b<Long> timer = new f1.a.i.e.a.d(Math.max(4L, 0L), unit, computationScheduler);
        d mainScheduler = f1.a.e.a.a.a_4;
        Objects.requireNonNull(mainScheduler, "scheduler == null");
        f1.a.b observed = timer.b(mainScheduler);
        c onNext = new c() {

            @Override
            public void a(Object obj) {
                Long l = (Long) obj;
                AutoScrollTextView.this.setSelected(true);
            }
        };
        c onError = f1.a.i.b.a.e;
        f1.a.h.a onComplete = f1.a.i.b.a.c;
        c onSubscribe = f1.a.i.b.a.d;
        f1.a.i.d.c subscriber = new f1.a.i.d.c<>(onNext, onError, onComplete, onSubscribe);
        observed.c(subscriber);
        // Keeps the handle from the latest attach so detach can act on it. A later attach replaces
        // it.
        disposable = subscriber;
    }

    @Override
    public void onDetachedFromWindow() {
        // Deselect first so a detached view stops scrolling even if the timer already fired. The
        // handle is null only if the view was never attached.
        setSelected(false);
        b subscription = disposable;
        if (subscription != null) {
            subscription.c();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Text view that turns on its selected state four seconds after it is attached to a window and
 * turns it off on detach, so a marquee starts only after a pause. An RxJava timer on the
 * computation scheduler hands its single tick to the main thread, where the view is selected. The
 * subscription is kept in a field so detaching cancels a pending tick.
 */
package crypto.app.settings.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableTimer;

public final class AutoScrollTextView extends AppCompatTextView {
    /**
     * Set on each attach and disposed on detach; null until the first attach.
     */
    public Disposable disposable;

    public AutoScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Select the view after a 4 second delay on the main thread so the marquee starts scrolling.
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler computationScheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(computationScheduler, "scheduler is null");
        // Math.max clamps the delay at zero; here it always yields 4.
        Observable<Long> timer = new ObservableTimer(Math.max(4L, 0L), unit, computationScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler == null");
        // The tick is moved to the main thread because setSelected touches the view.
        Observable observed = timer.observeOn(mainScheduler);
        Consumer onNext = new Consumer() {

            @Override
            public void accept(Object obj) {
                Long l = (Long) obj;
                AutoScrollTextView.this.setSelected(true);
            }
        };
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer onSubscribe = Functions.emptyConsumer();
        LambdaObserver subscriber = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        observed.subscribe(subscriber);
        disposable = subscriber;
    }

    @Override
    public void onDetachedFromWindow() {
        setSelected(false);
        Disposable subscription = disposable;
        // Null only if the view is detached without ever having been attached.
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Adapts a Kotlin one-argument function into a Play Services OnFailureListener by passing the
 * task's exception to it. A null exception throws, and so does a null return from the function.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.functions.Function1;

public final class FailureCallback implements OnFailureListener {
    public final Function1 callback;

    public FailureCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception p1) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(p1), "invoke(...)");
    }
}

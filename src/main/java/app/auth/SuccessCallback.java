/*
 * Adapts a Kotlin one-argument function into a Play Services OnSuccessListener. The task result
 * goes straight to the function, null included, and the function must not return null.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.jvm.functions.Function1;

public final class SuccessCallback implements OnSuccessListener {
    public final Function1 callback;

    public SuccessCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object p1) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(p1), "invoke(...)");
    }
}

/*
 * Adapts a Kotlin one-argument function into a click listener that receives the clicked view.
 */
package app.camera.logo;

import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback must return a non-null value. A null result fails the Kotlin null check and
        // throws.
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(view), "invoke(...)");
    }

    public FunctionClickListener(Function1 callback) {
        this.callback = callback;
    }
}

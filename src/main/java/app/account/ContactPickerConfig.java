/*
 * Carries what ContactToggleListener needs when a visibility option is picked: the coroutine scope
 * for the background update, a context, an optional onSelected callback and a count. Scope and
 * context are checked at construction and throw if null; onSelected may be null.
 */
package app.account;

import android.content.Context;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ContactPickerConfig {
    public Context context;
    public int count;
    public Function1<? super Integer, Unit> onSelected;
    public final LifecycleCoroutineScope scope;

    public ContactPickerConfig(LifecycleCoroutineScope scope, Context context,
            Function1<? super Integer, Unit> onSelected, int count) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(context, "mContext");

        this.scope = scope;
        this.context = context;
        this.onSelected = onSelected;
        this.count = count;
    }
}

/*
 * Pairs the coroutine scope of a bandwidth test with the callback that receives its states. The
 * done and error continuations read callback and skip reporting when it is null; the scope must
 * not be null.
 */
package app.settings.advanced.tasks;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/*
 * Bandwidth test holder.
 */
public final class BandwidthTestHolder {

    public final CoroutineScope scope;
    public final Function1<BandwidthTestData, Unit> callback;

    public BandwidthTestHolder(final CoroutineScope scope, final Function1<? super BandwidthTestData, Unit> callback) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        this.scope = scope;
        this.callback = (Function1<BandwidthTestData, Unit>) callback;
    }
}

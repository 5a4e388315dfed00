/*
 * Turns a paging adapter's combined load states into a one-argument callback that reports whether
 * the list ended up empty; as a Kotlin function object it fits wherever a Function1 over
 * CombinedLoadStates is expected.
 */
package app.camera.logo;

import androidx.paging.PagingDataAdapter;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataRefreshListener extends Lambda implements Function1 {
    public final Function1 callback;
    public final PagingDataAdapter owner;

    public DataRefreshListener(PagingDataAdapter owner, Function1 callback) {
        // Declares arity 1 to the Kotlin Lambda base, matching the single CombinedLoadStates
        // argument that invoke takes.
        super(1);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        CombinedLoadStates loadStates = (CombinedLoadStates) obj;
        Intrinsics.checkNotNullParameter(loadStates, "it");
        String message = "addDataRefreshListener " + loadStates;
        // Only load states that pass both checks trigger the callback, which receives true when
        // the adapter holds no items.
        if (loadStates.getRefresh() instanceof LoadState.NotLoading && loadStates.getAppend().getEndOfPaginationReached()) {
            this.callback.invoke(Boolean.valueOf(this.owner.getItemCount() == 0));
        }
        return Unit.INSTANCE;
    }
}

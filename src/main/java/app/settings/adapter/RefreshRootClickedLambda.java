/*
 * Forwards a root click from the settings item view to the owning RefreshItem's onRootClicked. It
 * reads that callback at click time, does nothing when it is null, and always returns Unit.
 */
package app.settings.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshRootClickedLambda extends Lambda implements Function0 {
    public final RefreshItem refreshItem;
    public RefreshRootClickedLambda(RefreshItem refreshItem) {
        super(0);
        this.refreshItem = refreshItem;
    }

    @Override
    public final Object invoke() {
        Function0<Unit> onRootClicked = refreshItem.onRootClicked;
        if (onRootClicked != null) {
            Unit v = onRootClicked.invoke();
        }

        return Unit.INSTANCE;
    }
}

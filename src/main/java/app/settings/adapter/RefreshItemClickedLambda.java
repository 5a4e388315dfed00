/*
 * Adapts the view's Boolean item-click callback to the item's no-argument onItemClicked. The
 * Boolean is unboxed and ignored, so a null argument throws NullPointerException, and a null
 * onItemClicked makes the call do nothing.
 */
package app.settings.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RefreshItemClickedLambda extends Lambda implements Function1 {
    public final RefreshItem refreshItem;
    public RefreshItemClickedLambda(RefreshItem refreshItem) {
        super(1);
        this.refreshItem = refreshItem;
    }

    @Override
    public final Object invoke(Object p1) {
        ((Boolean) p1).booleanValue();

        // Read from the item at call time, not captured when the lambda was built.
        Function0<Unit> onItemClicked = refreshItem.onItemClicked;
        if (onItemClicked != null) {
            Unit v = onItemClicked.invoke();
        }

        return Unit.INSTANCE;
    }
}

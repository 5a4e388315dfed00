/*
 * Adapts the view's Boolean item callback to RemoveItem.onRemove. The Boolean is unboxed and
 * ignored, and the item's title is passed to onRemove when onRemove is not null.
 */
package app.settings.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveItemClickedLambda extends Lambda implements Function1 {
    public final RemoveItem removeItem;
    public RemoveItemClickedLambda(RemoveItem removeItem) {
        super(1);
        this.removeItem = removeItem;
    }

    @Override
    public final Object invoke(Object p1) {
        ((Boolean) p1).booleanValue();

        Function1<String, Unit> onRemove = removeItem.onRemove;
        if (onRemove != null) {
            // For example, a row titled "Backup" calls onRemove("Backup") whether the argument was
            // true or false.
            Unit v = onRemove.invoke(removeItem.title);
        }

        return Unit.INSTANCE;
    }
}

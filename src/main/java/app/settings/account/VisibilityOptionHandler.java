/*
 * Applies a visibility choice from the dropdown. The chosen index picks a name from the fragment's
 * visibilityNames, which becomes the visibility row's subtitle, and the index is then stored as
 * selectedVisibilityIndex.
 */
package app.settings.account;

import app.settings.adapter.TextItem;

import crypto.app.settings.account.AccountSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/*
 * Handles account visibility selection from dropdown.
 */
public final class VisibilityOptionHandler extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final SettingsOwner owner;

    public VisibilityOptionHandler(final SettingsOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Unit invoke(final Integer value) {
        final int index = value;

        final AccountSettingsFragment fragment = owner.this$0;
        final TextItem item = fragment.accountVisibilityItem;
        // Throws UninitializedPropertyAccessException if the row or the names were never set; the
        // throw null after it is not reached.
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountVisibilityItem");
            throw null;
        }
        final String[] items = fragment.visibilityNames;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("visibilityNames");
            throw null;
        }
        // index must lie within visibilityNames; for example, index 1 shows the second name.
        item.subtitle = items[index];
        fragment.updateItem(item);

        owner.this$0.selectedVisibilityIndex = index;
        return Unit.INSTANCE;
    }
}

package app.settings.account;

import app.settings.adapter.TextItem;

import crypto.app.settings.account.AccountSettingsFragment;

/*
 * Handles account visibility selection from dropdown.
 */
public final class VisibilityOptionHandler extends j1.s.b.l implements j1.s.a.l<Integer, j1.m> {

    public final SettingsOwner owner;

    public VisibilityOptionHandler(final SettingsOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final j1.m n(final Integer value) {
        // Unboxing fails if value is null. The index must lie within visibilityNames or the array
        // access below throws.
        final int index = value;

        final AccountSettingsFragment fragment = owner.this$0;
        final TextItem item = fragment.accountVisibilityItem;
        if (item == null) {
            j1.s.b.k.m("accountVisibilityItem");
            throw null;
        }
        final String[] items = fragment.visibilityNames;
        if (items == null) {
            j1.s.b.k.m("visibilityNames");
            throw null;
        }
        // The subtitle shows the chosen name before the row is redrawn.
        item.subtitle = items[index];
        fragment.updateItem(item);

        // The index is stored only after the item has been updated.
        owner.this$0.selectedVisibilityIndex = index;
        return j1.m.a;
    }
}

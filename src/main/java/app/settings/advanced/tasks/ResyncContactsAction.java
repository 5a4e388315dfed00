/*
 * Runs as a no-argument callback when a contact resync ends. It clears the running flag on the
 * fragment's resyncContactsItem and has the adapter rebind that row so it shows the new state,
 * returning Unit, or throws if the item was never set.
 */
package app.settings.advanced.tasks;

import app.settings.adapter.RefreshItem;

import crypto.app.settings.advanced.DevelopmentSettingsFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResyncContactsAction extends Lambda implements Function0 {
  public final DevelopmentSettingsFragment fragment;

    public ResyncContactsAction(DevelopmentSettingsFragment developmentSettingsFragment) {
        // Arity 0, matching Function0.
        super(0);
        this.fragment = developmentSettingsFragment;
    }

    @Override
    public final Object invoke() {
        RefreshItem refreshItem = this.fragment.resyncContactsItem;
        if (refreshItem != null) {
            // The flag must change before notifyItemChanged so that the rebind sees running as
            // false.
            refreshItem.running = false;
            GroupAdapter<GroupieViewHolder> adapter = this.fragment.adapter;
            adapter.notifyItemChanged(adapter.getAdapterPosition(refreshItem));
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resyncContacts");
        throw null;
    }
}

/*
 * Drives the multi-select action mode on the call log list. onCreateActionMode inflates the
 * call-log action menu, and onActionItemClicked hands the delete item to the
 * openDeleteConfirmation callback. onDestroyActionMode runs the owner's onDestroyActionMode
 * callback before clearing the adapter's selection. The adapter may be null and every use of it is
 * guarded, while both callbacks are required to be non-null at construction.
 */
package app.calllog;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CallLogActionModeCallback implements ActionMode.Callback {
    public final CallListAdapter adapter;
    public final Function0<Unit> onDestroyActionMode;
    public final Function0<Unit> openDeleteConfirmation;

    public CallLogActionModeCallback(CallListAdapter callListAdapter, Function0<Unit> onDestroyActionMode, Function0<Unit> openDeleteConfirmation) {
        Intrinsics.checkNotNullParameter(onDestroyActionMode, "onDestroyActionMode");
        Intrinsics.checkNotNullParameter(openDeleteConfirmation, "openDeleteConfirmation");
        this.adapter = callListAdapter;
        this.onDestroyActionMode = onDestroyActionMode;
        this.openDeleteConfirmation = openDeleteConfirmation;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Collection selectedItems;
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        CallListAdapter callListAdapter = this.adapter;
        // Returns true whether or not an adapter or a selection exists, so the mode is always
        // reported as prepared.
        if (callListAdapter == null || (selectedItems = callListAdapter.getSelectedItems()) == null) {
            return true;
        }
        selectedItems.isEmpty();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The owner's callback runs first and the selection is cleared afterwards, so the callback
        // still runs while the items are selected.
        this.onDestroyActionMode.invoke();
        CallListAdapter callListAdapter = this.adapter;
        if (callListAdapter != null) {
            callListAdapter.clearSelection();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the delete item is handled; any other item is still reported as consumed by
        // returning true.
        if (menuItem.getItemId() == R.id.action_delete_callog) {
            this.openDeleteConfirmation.invoke();
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(menu, "menu");
        mode.getMenuInflater().inflate(R.menu.crypto_callog_actions, menu);
        return true;
    }
}

/*
 * Confirmation dialog for deleting selected call-log entries. A positive click reads the adapter's
 * selection. If that selection is non-empty, it launches a DeleteCallLogCoroutine with those items
 * in the call-log view model's scope and then closes the fragment's action mode. A neutral click
 * only closes the action mode, and a negative click does nothing.
 */
package app.calllog;

import android.content.Context;

import com.biokoda.biocoded.R;

import crypto.app.legacy.calllog.CallLogFragment;

import app.ui.drag.DialogBuilderBase;
import app.settings.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;
import androidx.lifecycle.ViewModelKt;

public final class DeleteConfirmationDialog extends DialogBuilderBase {
    public final CallLogFragment fragment;

    public DeleteConfirmationDialog(CallLogFragment callLogFragment, Context context, int messageRes) {
        super(context, messageRes);
        this.fragment = callLogFragment;
    }

    @Override
    public int getMessageRes() {
        return -1;
    }

    @Override
    public int getOkButtonRes() {
        return R.string.crypto_dialog_delete_button_delete;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onNeutralClick() {
        CallLogFragment callLogFragment = this.fragment;
        int i = CallLogFragment.instanceIndex;
        callLogFragment.closeActionMode();
    }

    @Override
    public void onPositiveClick() {
        CallLogFragment callLogFragment = this.fragment;
        CallListAdapter callListAdapter = callLogFragment.callLogAdapter;
        // Stays null when the fragment has no adapter, which falls through to doing nothing.
        ArrayList<CallLogItem> arrayList = null;
        if (callListAdapter != null) {
            arrayList = callListAdapter.getSelectedItems();
        }
        // Delete only when something is selected
        if (arrayList != null && !arrayList.isEmpty()) {
            CallLogViewModel callLogViewModel = callLogFragment.getCallLogViewModel();
            Objects.requireNonNull(callLogViewModel);
            Intrinsics.checkNotNullParameter(arrayList, "items");
            CoroutineUtils.launch$default(ViewModelKt.getViewModelScope(callLogViewModel), null, null, new DeleteCallLogCoroutine(arrayList, null), 3, null);
            // The action mode is closed only after a delete was launched; with no selection the
            // dialog leaves it open.
            callLogFragment.closeActionMode();
        }
    }
}

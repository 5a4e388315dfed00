/*
 * Handles a long press on a call row. It resolves the holder's current binding position and
 * ignores positions out of bounds or with no loaded item. It fires onSelectionStarted only on
 * entering selection mode, then turns selection mode on and toggles that row.
 */
package app.calllog;

import android.view.View;

import app.core.FileUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallLongClickListener implements View.OnLongClickListener {

    public final CallListAdapter adapter;
    public final CallListAdapter.CallViewHolder holder;

    public CallLongClickListener(CallListAdapter callListAdapter, CallListAdapter.CallViewHolder callViewHolder) {
        this.adapter = callListAdapter;
        this.holder = callViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        CallListAdapter callListAdapter = this.adapter;
        int position = this.holder.getBindingAdapterPosition();
        if (FileUtils.isAdapterPositionInBounds(callListAdapter, position)) {
            CallLogItem item = CallListAdapter.getItemAt(callListAdapter, position);
            if (item != null) {
                if (!callListAdapter.selectionMode) {
                    Function0<Unit> startedListener = callListAdapter.onSelectionStarted;
                    if (startedListener != null) {
                        startedListener.invoke();
                    }
                }
                // Set before toggleSelection, which resets it to false if this press deselects the
                // last row.
                callListAdapter.selectionMode = true;
                CallListAdapter.toggleSelection(callListAdapter, position);
            }
        }
        // Returning true consumes the long press, even when nothing was toggled.
        return true;
    }
}

/*
 * Forwards a tap on a call history row to the adapter's callClickListener with that entry's text,
 * but only when the row has been bound, its index still lies within the list, the entry is read,
 * its text is non-empty and a listener is set.
 */
package app.history;

import android.text.TextUtils;
import android.view.View;

import app.data.model.CallEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final CallHistoryAdapter.HistoryViewHolder holder;
    public final CallHistoryAdapter adapter;

    @Override
    public final void onClick(View v) {
        int pos = this.holder.position;
        // The index comes from the holder's last bind, so this bound check drops taps whose index
        // no longer fits a list that has shrunk since then.
        if (pos != -1 && pos < this.adapter.items.size()) {
            CallEntry entry = this.adapter.items.get(this.holder.position);
            if (entry != null && entry.read && !TextUtils.isEmpty(entry.text)) {
                Function1<String, Unit> listener;
                if (this.adapter.callClickListener != null) {
                    listener = this.adapter.callClickListener;
                    String callId = entry.text;
                    Intrinsics.checkNotNullExpressionValue(callId, "it.mCallId");
                    listener.invoke(callId);
                }
            }
        }

    }

    public HistoryItemClickListener(CallHistoryAdapter adapter, CallHistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}

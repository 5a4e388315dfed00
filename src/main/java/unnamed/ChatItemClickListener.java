package unnamed;

import android.view.View;

import app.calllog.CallListAdapter;
import app.calllog.CallLogItem;
import app.core.FileUtils;

/**
 * Call log row handler. The owner is the CallListAdapter and the item is the row's CallViewHolder.
 * Selector 0 is a row click: it toggles the row while selecting, else opens the details. Selector
 * 1 is the call button.
 */
public final class ChatItemClickListener implements View.OnClickListener {
    public final Object item;
    public final int selector;
    public final Object owner;

    public ChatItemClickListener(int i, Object obj, Object obj2) {
        this.selector = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override
    public final void onClick(View view) {
        CallListAdapter adapter = (CallListAdapter) this.owner;
        int position = ((CallListAdapter.CallViewHolder) this.item).getBindingAdapterPosition();
        // Out-of-range positions and missing rows make the click do nothing.
        if (!FileUtils.isAdapterPositionInBounds(adapter, position)) {
            return;
        }
        CallLogItem callLogItem = CallListAdapter.getItemAt(adapter, position);
        if (callLogItem == null) {
            return;
        }
        switch (this.selector) {
            case 0:
                if (adapter.selectionMode) {
                    CallListAdapter.toggleSelection(adapter, position);
                } else if (adapter.onDetailsClick != null) {
                    adapter.onDetailsClick.invoke(callLogItem);
                }
                return;
            default:
                if (adapter.onCallClick != null) {
                    adapter.onCallClick.invoke(callLogItem);
                }
        }
    }
}

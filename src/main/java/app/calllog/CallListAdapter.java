/*
 * Shows paged call log items in a RecyclerView and runs a multi-select mode on top of them. Rows
 * are diffed by callId, so an item with the same id but changed fields is rebound rather than
 * re-inserted. A long press enters selection mode and calls toggleSelection, which flips that
 * position in selectedPositions, refreshes just that row with a SelectionUpdate payload, and
 * reports the new count, or leaves selection mode when the count reaches zero. The payload bind
 * repaints only the check icon and background; any other payload, or none, gives a full bind.
 */
package app.calllog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagingDataAdapter;

import com.biokoda.biocoded.R;

import app.core.FileUtils;
import app.contact.CryptoContact;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ChatItemClickListener;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.collections.CollectionsKt;

public final class CallListAdapter extends PagingDataAdapter {

    public final Function1<CallLogItem, Unit> onDetailsClick;
    public final Function1<CallLogItem, Unit> onCallClick;
    /**
     * onSelectionStarted is invoked by CallLongClickListener only when a long press starts
     * selection mode; the other two are fired by toggleSelection, and each is null-checked before
     * use.
     */
    public final Function0<Unit> onSelectionStarted;
    public final Function0<Unit> onSelectionCleared;
    public final Function1<Integer, Unit> onSelectionCountChanged;
    /**
     * Maps adapter position to true for each selected row. Deselection deletes the key instead of
     * storing false, so size() is the selected count and keyAt walks only selected positions, in
     * ascending order.
     */
    public final SparseBooleanArray selectedPositions;
    /**
     * Set true by a long press, and set back to false when toggleSelection empties the set or
     * clearSelection runs.
     */
    public boolean selectionMode;

    /**
     * Holds the row's views, looked up once per inflated layout so that binds skip findViewById.
     */
    public static final class CallViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView timestampView;
        public final TextView callCountView;
        public final ImageView typeIconView;
        public final ImageView selectedIconView;
        public final ImageButton callButton;

        /**
         * A field is null if the layout lacks that id; of these, only selectedIconView is
         * null-checked by the binds.
         */
        public CallViewHolder(View view) {
            super(view);
            View root = view.findViewById(R.id.crypto_call_list_item_root);
            this.rootView = root;
            View rootAvatarView = view.findViewById(R.id.crypto_call_list_item_image);
            this.avatarView = (ImageView) rootAvatarView;
            View rootNameView = view.findViewById(R.id.crypto_call_list_item_name);
            this.nameView = (TextView) rootNameView;
            View rootTimeStampView = view.findViewById(R.id.crypto_call_list_item_timestamp);
            this.timestampView = (TextView) rootTimeStampView;
            View rootCallCountView = view.findViewById(R.id.crypto_call_list_item_number_of_calls);
            this.callCountView = (TextView) rootCallCountView;
            View rootTypeView = view.findViewById(R.id.crypto_call_list_item_type_image);
            this.typeIconView = (ImageView) rootTypeView;
            View rootCallButton = view.findViewById(R.id.crypto_call_list_item_call_button);
            this.callButton = (ImageButton) rootCallButton;
            View rootSelectedIconView = view.findViewById(R.id.crypto_call_list_item_image_selected);
            this.selectedIconView = (ImageView) rootSelectedIconView;
        }
    }

    /**
     * Lets the paging diff treat rows with an equal callId as the same row, then compare the whole
     * items with equals to decide whether to rebind.
     */
    public static final class CallItemDiffCallback extends DiffUtil.ItemCallback {
        public CallItemDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(Object oldObject, Object newObject) {
            CallLogItem oldItem = (CallLogItem) oldObject;
            CallLogItem newItem = (CallLogItem) newObject;
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldObject, Object newObject) {
            CallLogItem oldItem = (CallLogItem) oldObject;
            CallLogItem newItem = (CallLogItem) newObject;
            return Intrinsics.areEqual(oldItem.callId, newItem.callId);
        }
    }

    /**
     * Partial-bind payload carrying only the new selected state, so a toggle repaints the icon and
     * background without a full rebind.
     */
    public static final class SelectionUpdate {

        public final boolean selected;

        public SelectionUpdate(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if ((other instanceof SelectionUpdate) && this.selected == ((SelectionUpdate) other).selected) {
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is 1 for true and 0 for false, consistent with equals.
            boolean selected = this.selected;
            if (selected) {
                return 1;
            }
            return selected ? 1 : 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("SelectionUpdate(selected=");
            builder.append(this.selected);
            builder.append(")");
            return builder.toString();
        }
    }

    public CallListAdapter(Function1<? super CallLogItem, Unit> onDetailsClick, Function1<? super CallLogItem, Unit> onCallClick, Function0<Unit> onSelectionStarted, Function0<Unit> onSelectionCleared, Function1<? super Integer, Unit> onSelectionCountChanged) {
        // PagingDataAdapter needs the item callback here to compute updates between submitted
        // pages.
        super(new CallItemDiffCallback());
        this.onDetailsClick = (Function1<CallLogItem, Unit>) onDetailsClick;
        this.onCallClick = (Function1<CallLogItem, Unit>) onCallClick;
        this.onSelectionStarted = onSelectionStarted;
        this.onSelectionCleared = onSelectionCleared;
        this.onSelectionCountChanged = (Function1<Integer, Unit>) onSelectionCountChanged;
        this.selectedPositions = new SparseBooleanArray();
    }

    /**
     * Flips one position and reports the result. Example: with {3} selected, toggling 5 gives {3,
     * 5}, row 5 rebinds with SelectionUpdate(true), and the count listener gets 2. Toggling 3 then
     * gives a count of 1. Toggling 5 after that empties the set, so selectionMode becomes false
     * and onSelectionCleared fires instead of a count.
     */
    public static final void toggleSelection(CallListAdapter adapter, int position) {
        boolean selected = !adapter.selectedPositions.get(position);
        if (selected) {
            adapter.selectedPositions.put(position, true);
        } else {
            adapter.selectedPositions.delete(position);
        }
        SelectionUpdate selectionUpdate = new SelectionUpdate(selected);
        // Notify a change of this single item with the selection payload
        adapter.notifyItemRangeChanged(position, 1, selectionUpdate);
        int size = adapter.selectedPositions.size();
        // A nonzero count only notifies the count listener; selection mode stays on.
        if (size != 0) {
            Function1<Integer, Unit> countListener = adapter.onSelectionCountChanged;
            if (countListener != null) {
                countListener.invoke(Integer.valueOf(size));
                return;
            }
            return;
        }
        adapter.selectionMode = false;
        Function0<Unit> clearedListener = adapter.onSelectionCleared;
        if (clearedListener != null) {
            clearedListener.invoke();
        }
    }

    /**
     * Static accessor used by CallLongClickListener; getItem returns null for a position whose
     * item is not loaded yet when placeholders are shown.
     */
    public static final CallLogItem getItemAt(CallListAdapter adapter, int position) {
        return (CallLogItem) adapter.getItem(position);
    }

    /**
     * Hands SelectionUpdate(false) to notifyItemChanged for every selected key before emptying the array; clearing
     * first would leave no keys to visit. Unlike toggleSelection, this invokes no listener.
     */
    public final void clearSelection() {
        int size = this.selectedPositions.size();
        for (int i = 0; i < size; i++) {
            SelectionUpdate selectionUpdate = new SelectionUpdate(false);
            notifyItemChanged(this.selectedPositions.keyAt(i), selectionUpdate);
        }
        this.selectedPositions.clear();
        this.selectionMode = false;
    }

    /**
     * Full bind. A null item is a paging placeholder, so the row is collapsed to zero size and
     * hidden. Because holders are recycled, a real item first restores MATCH_PARENT by
     * WRAP_CONTENT and shows the root. It then clears the timestamp, count and type icon, so
     * nothing from an earlier row remains before the first detail fills them.
     */
    public void onBindViewHolder(CallViewHolder holder, int position) {
        String displayName;
        CallLogItem callLogItem = (CallLogItem) getItem(position);
        int noName = 0;
        if (callLogItem == null) {
            holder.rootView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            FileUtils.hideView(holder.rootView);
            return;
        }
        holder.rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FileUtils.showView(holder.rootView);
        CharSequence callerName = callLogItem.callerName;
        // An empty or null caller name falls back to callerId, for both the text and the avatar
        // contact.
        if (callerName == null || callerName.length() == 0) {
            noName = 1;
        }
        if (noName != 0) {
            displayName = callLogItem.callerId;
        } else {
            displayName = callLogItem.callerName;
        }
        ImageView imageView = holder.avatarView;
        String cryptoId = callLogItem.callerId;
        FileUtils.loadCryptoContact(imageView, new CryptoContact(cryptoId, displayName, null, 0L, 12));
        holder.nameView.setText(displayName);
        holder.timestampView.setText("");
        holder.callCountView.setText("");
        holder.typeIconView.setImageDrawable(null);
        List<CallLogDetails> details = callLogItem.details;
        // With null or empty details, the row keeps the cleared timestamp, count and icon.
        if (details != null) {
            boolean isEmpty = details.isEmpty();
            if (isEmpty) {
                holder.timestampView.setText("");
                holder.callCountView.setText("");
            } else if (!isEmpty) {
                // Type codes: 0/10 incoming, 1/11 outgoing, 2/12 missed
                Integer type = CollectionsKt.first(details).type;
                if ((type != null && type.intValue() == 0) || (type != null && type.intValue() == 10)) {
                    holder.typeIconView.setImageResource(R.drawable.crypto_ic_call_incoming);
                } else if ((type == null || type.intValue() != 1) && (type == null || type.intValue() != 11)) {
                    if ((type != null && type.intValue() == 2) || (type != null && type.intValue() == 12)) {
                        holder.typeIconView.setImageResource(R.drawable.crypto_ic_call_missed);
                    }
                } else {
                    holder.typeIconView.setImageResource(R.drawable.crypto_ic_history_outgoig);
                }
                // Only the first detail supplies the icon and the timestamp; start is passed to
                // formatTimestamp as an int.
                Integer timestamp = CollectionsKt.first(details).start;
                if (timestamp == null) {
                    holder.timestampView.setText("");
                } else {
                    TextView textView = holder.timestampView;
                    textView.setText(FileUtils.formatTimestamp(timestamp.intValue(), textView.getContext()));
                }
                // The count appears only for grouped rows: three details show "(3)", and a single
                // detail shows nothing.
                if (details.size() > 1) {
                    holder.callCountView.setText(new StringBuilder().append('(').append(details.size()).append(')').toString());
                } else {
                    holder.callCountView.setText("");
                }
            }
        }
        // Every full bind resets the unselected ripple background, then repaints the selection state.
        View view = holder.itemView;
        int normalColor = ContextCompat.getColor(view.getContext(), R.color.crypto_white);
        int selectedColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.crypto_item_selected);
        FileUtils.setRippleBackground(view, normalColor, selectedColor, ContextCompat.getColor(holder.itemView.getContext(), R.color.crypto_item_selected));
        // Selection is looked up by adapter position, matching the keys that toggleSelection
        // stores.
        boolean isSelected = this.selectedPositions.get(position);
        if (holder.selectedIconView != null) {
            if (isSelected) {
                FileUtils.showView(holder.selectedIconView);
            } else {
                FileUtils.hideView(holder.selectedIconView);
            }
        }
        if (isSelected) {
            // Unselected rows keep only the ripple background set above; selected rows also get
            // the flat selected color on rootView.
            FileUtils.setDrawableBackground(holder.rootView, R.color.crypto_item_selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.crypto_call_list_item, parent, false);
        CallViewHolder callViewHolder = new CallViewHolder(inflate);
        // Listeners are attached once per holder, not once per bind; the long-click listener reads
        // the holder's current position when pressed.
        callViewHolder.rootView.setOnClickListener(new ChatItemClickListener(0, this, callViewHolder));
        callViewHolder.rootView.setOnLongClickListener(new CallLongClickListener(this, callViewHolder));
        callViewHolder.callButton.setOnClickListener(new ChatItemClickListener(1, this, callViewHolder));
        return callViewHolder;
    }

    /**
     * Returns the selected rows in ascending position order and skips positions whose item is not
     * loaded. An empty selection gives an empty list.
     */
    public final ArrayList<CallLogItem> getSelectedItems() {
        ArrayList<CallLogItem> arrayList = new ArrayList<>();
        if (this.selectedPositions.size() == 0) {
            return arrayList;
        }
        int size = this.selectedPositions.size();
        for (int i = 0; i < size; i++) {
            CallLogItem callLogItem = (CallLogItem) getItem(this.selectedPositions.keyAt(i));
            if (callLogItem != null) {
                arrayList.add(callLogItem);
            }
        }
        return arrayList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CallViewHolder callViewHolder = (CallViewHolder) viewHolder;
        if (payloads.isEmpty()) {
            onBindViewHolder(callViewHolder, position);
            return;
        }
        for (Object payload : payloads) {
            if (!(payload instanceof SelectionUpdate)) {
                onBindViewHolder(callViewHolder, position);
            } else {
                boolean selected = ((SelectionUpdate) payload).selected;
                View view = callViewHolder.itemView;
                Context context = view.getContext();
                if (selected) {
                    ImageView imageView = callViewHolder.selectedIconView;
                    if (imageView != null) {
                        FileUtils.showView(imageView);
                    }
                    // Selection paints the root with a plain color in place of the ripple;
                    // deselection restores the same ripple that onBindViewHolder sets.
                    FileUtils.setDrawableBackground(callViewHolder.rootView, R.color.crypto_item_selected);
                } else if (!selected) {
                    ImageView imageView2 = callViewHolder.selectedIconView;
                    if (imageView2 != null) {
                        FileUtils.hideView(imageView2);
                    }
                    FileUtils.setRippleBackground(callViewHolder.itemView, ContextCompat.getColor(context, R.color.crypto_white), ContextCompat.getColor(context, R.color.crypto_item_selected), ContextCompat.getColor(context, R.color.crypto_item_selected));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView's two-argument bind routes to the typed full bind.
        onBindViewHolder((CallViewHolder) viewHolder, position);
    }
}

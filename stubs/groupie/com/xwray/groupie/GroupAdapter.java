// Stand-in for groupie's GroupAdapter (com.xwray:groupie, not served here): a RecyclerView
// adapter over a list of groups. Each item's layout is its view type; the item makes and binds
// its holder; row clicks go to the OnItemClickListener; grid span sizes come from the items.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int spanCount = 1;
    /** The last item asked for its view type, used to create a holder of that type. */
    private Item lastItemForViewType;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void add(Group group) {
        group.registerGroupDataObserver(this);
        groups.add(group);
        // This stub redraws the whole list with notifyDataSetChanged on every add, addAll, clear
        // or group change. Groupie's GroupAdapter instead sends ranged notifications, such as
        // inserted, removed or changed, for just the affected positions.
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onChanged(Group group) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    public Item getItem(int position) {
        int start = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < start + size) {
                return group.getItem(position - start);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("Position " + position + " of " + getItemCount() + " items");
    }

    /** Adapter position of the item, or -1 when no group holds it. */
    public int getAdapterPosition(Item item) {
        int start = 0;
        for (Group group : groups) {
            int inner = group.getPosition(item);
            if (inner >= 0) {
                return start + inner;
            }
            start += group.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getViewType();
    }

    private Item itemForViewType(int viewType) {
        if (lastItemForViewType != null && lastItemForViewType.getViewType() == viewType) {
            return lastItemForViewType;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("No item with view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item<VH> item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        Item<VH> item = getItem(position);
        item.bind(holder, position, onItemClickListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(VH holder) {
        Item<VH> item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }
}

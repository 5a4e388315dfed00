// Stand-in for groupie's Item (com.xwray:groupie, not served here): one row of a GroupAdapter.
// Its layout is its view type; it makes and binds its own view holder.
package com.xwray.groupie;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private final List<GroupDataObserver> observers = new ArrayList<>();

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Columns this row takes in a grid of spanCount columns; the whole row by default. */
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public int getViewType() {
        return getLayout();
    }

    public boolean isClickable() {
        return true;
    }

    void bind(VH viewHolder, int position, OnItemClickListener listener) {
        viewHolder.bindTo(this, listener);
        bind(viewHolder, position);
    }

    public void unbind(VH viewHolder) {
        viewHolder.unbind();
    }

    /** Asks the adapter to bind this item again. */
    public void notifyChanged() {
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged(this);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Item position " + position + " is not 0");
        }
        return this;
    }

    @Override
    public int getPosition(Item item) {
        return item == this ? 0 : -1;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver observer) {
        observers.remove(observer);
    }
}

// Stand-in for groupie's GroupieViewHolder (com.xwray:groupie, not served here): the RecyclerView
// holder of one Item; forwards row clicks to the adapter's OnItemClickListener.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;
    private OnItemClickListener clickListener;

    private final View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null && item != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(item, v);
            }
        }
    };

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }

    /**
     * Only plain clicks are wired in this stub. Groupie's holder also takes an
     * OnItemLongClickListener when it is bound.
     */
    void bindTo(Item item, OnItemClickListener listener) {
        this.item = item;
        if (listener != null && item.isClickable()) {
            itemView.setOnClickListener(rowClick);
            clickListener = listener;
        }
    }

    void unbind() {
        if (clickListener != null) {
            itemView.setOnClickListener(null);
        }
        item = null;
        clickListener = null;
    }
}

package app.ui.holder;

import android.view.View;

import d1.v.a.d;
import d1.v.a.i;

import j1.s.b.k;

/**
 * Base for factories whose d(View) always wraps the given view in an ItemViewHolder.
 */
public abstract class ItemViewHolderFactory extends d {
    @Override
    public i d(View itemView) {
        k.h(itemView, "itemView");
        return new ItemViewHolder(itemView);
    }
}

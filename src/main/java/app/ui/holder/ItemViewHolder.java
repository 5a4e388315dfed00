package app.ui.holder;

import android.view.View;

import d1.v.a.i;

import j1.s.b.k;

/**
 * Keeps the exact view it was built with, so callers can read it back through getContainerView.
 */
public final class ItemViewHolder extends i {
    public final View containerView;

    public View getContainerView() {
        return this.containerView;
    }

    public ItemViewHolder(View containerView) {
        super(containerView);
        k.h(containerView, "containerView");
        this.containerView = containerView;
    }
}

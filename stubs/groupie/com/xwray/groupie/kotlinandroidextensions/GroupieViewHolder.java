// Stand-in for groupie-kotlin-android-extensions' GroupieViewHolder (not served here): a holder
// that hands out its row view, so binders look their views up from it.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder {
    private final View containerView;

    public GroupieViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public View getContainerView() {
        return containerView;
    }
}

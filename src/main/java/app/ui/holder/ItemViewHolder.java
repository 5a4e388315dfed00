/*
 * Groupie view holder that keeps the item's root view as containerView; a null view fails the
 * Kotlin null check after it has already been passed to the superclass.
 */
package app.ui.holder;

import android.view.View;

import com.xwray.groupie.GroupieViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends GroupieViewHolder {
    public final View containerView;

    public View getContainerView() {
        return this.containerView;
    }

    public ItemViewHolder(View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.containerView = containerView;
    }
}

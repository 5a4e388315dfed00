package app.ui.holder;

import android.view.View;

import com.xwray.groupie.Item;
import com.xwray.groupie.GroupieViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for factories whose createViewHolder(View) always wraps the given view in an ItemViewHolder.
 */
public abstract class ItemViewHolderFactory extends Item {
    @Override
    public GroupieViewHolder createViewHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new ItemViewHolder(itemView);
    }
}

/*
 * Item decoration that adds spacing pixels after every item except the last: to the right in
 * horizontal lists and below in vertical ones.
 */
package app.ui.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Starts at 0 and is not set by the constructor, so no space appears until a caller assigns
     * it.
     */
    public int spacing;
    // 0 means horizontal, 1 means vertical
    public final int orientation;

    public EdgeSpacingDecoration(Context context, int orientation) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        int pos = parent.getChildAdapterPosition(view);
        // The last adapter item gets no offset, so the list has no trailing gap. In a list of 5,
        // positions 0 to 3 get spacing and position 4 gets none.
        if (pos == state.getItemCount() - 1) {
            return;
        }

        // Any orientation other than 0 or 1 leaves every offset at 0.
        if (orientation == 0) {
            outRect.right = spacing;
        } else if (orientation == 1) {
            outRect.bottom = spacing;
        }
    }

}

/*
 * Adds spacing between the items of a RecyclerView that uses a LinearLayoutManager. Each item at
 * an adapter position above 0 gets an offset of dividerSize on its leading edge: the top in a
 * vertical list, the left in a horizontal one.
 */
package app.ui.drag;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int dividerSize;
    /**
     * -1 means not yet read. Once getItemOffsets stores the layout manager's orientation it keeps
     * it, so a later orientation change is not picked up.
     */
    public int orientation = -1;

    public DividerItemDecoration(int i) {
        this.dividerSize = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // A size of zero leaves every offset untouched, and the layout manager is then never
        // checked.
        if (this.dividerSize != 0) {
            int i = this.orientation;
            // The orientation is read from the layout manager on first use
            if (i == -1) {
                if (i == -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        this.orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                    } else {
                        throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
                    }
                } else {
                    return;
                }
            }
            int position = recyclerView.getChildAdapterPosition(view);
            // No divider before the first item
            if (!(position == -1 || position == 0)) {
                // 1 is LinearLayoutManager.VERTICAL; any other stored value is treated as
                // horizontal.
                if (this.orientation == 1) {
                    rect.top = this.dividerSize;
                } else {
                    rect.left = this.dividerSize;
                }
            }
        }
    }
}

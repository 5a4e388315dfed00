/*
 * Item decoration for lists using LinearLayoutManager that reserves room for a divider drawable
 * before each item and draws the divider over the list. drawFirst decides whether adapter item 0
 * also gets a leading divider, and drawLast adds one after the last item. The orientation is read
 * from the layout manager on first use and cached, so getItemOffsets and onDrawOver use the same
 * axis.
 */
package app.ui.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public boolean drawFirst = false;
    public boolean drawLast = false;

    // 1 means vertical, as in LinearLayoutManager
    public int orientation = -1;

    public DividerDecoration(Context context, int dividerDrawable, boolean drawFirst, boolean drawLast) {
        // A null divider turns off both the offsets and the drawing.
        this.divider = context.getDrawable(dividerDrawable);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Reset first so every early return leaves the item with no extra space.
        outRect.set(0, 0, 0, 0);
        if (this.divider == null) {
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for a view not currently bound to an adapter position,
        // such as one being removed.
        if (itemPosition == -1) {
            return;
        }
        if (!this.drawFirst && itemPosition == 0) {
            return;
        }
        // The cached orientation is filled once and never cleared.
        if (this.orientation == -1) {
            this.getOrientation(parent);
        }

        // In vertical lists, each item gets the divider's height above it, and with drawLast the
        // last item gets the same below it. For example, a 2 px divider gives the item at position
        // 9 of 10 a top of 2 and a bottom of 2. Horizontal lists do the same on the left and
        // right, using the divider's width.
        if (this.orientation == 1) {
            outRect.top = this.divider.getIntrinsicHeight();
            if (this.drawLast && itemPosition == state.getItemCount() - 1){
                outRect.bottom = outRect.top;
            }
            else {
                outRect.bottom = 0;
            }
        } else {
            outRect.left = this.divider.getIntrinsicWidth();
            if (this.drawLast && itemPosition == state.getItemCount() - 1) {
                outRect.right = outRect.left;
            }
            else {
                outRect.right = 0;
            }
        }
    }

    /**
     * Throws IllegalStateException unless the layout manager is a LinearLayoutManager or a
     * subclass such as GridLayoutManager; a null manager also throws.
     */
    public final int getOrientation(RecyclerView parent) {
        if (this.orientation == -1) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                this.orientation = layoutManager.getOrientation();
            } else {
                throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
            }
        }
        return this.orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.divider == null) {
            return;
        }
        int orient = this.orientation;
        if (orient == -1){
            orient = this.getOrientation(parent);
        }
        // Dividers span the parent's padded cross axis. Along the list axis, each one sits just
        // before its child, outside the child's leading margin, in the space getItemOffsets
        // reserved.
        int childCount = parent.getChildCount();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int dWidth = 0;
        int dHeight = 0;
        if (orient == 1) {
            dHeight = this.divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            dWidth = this.divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }
        int i = 0;
        // The first attached child is skipped only when it is adapter position 0, so a scrolled
        // list still draws a divider before its first visible item.
        if (!this.drawFirst && childCount > 0 && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
            i = 1;
        }
        for (; i < childCount; i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orient == 1) {
                top = child.getTop() - params.topMargin - dHeight;
                bottom = top + dHeight;
            } else {
                left = child.getLeft() - params.leftMargin - dWidth;
                right = left +dWidth;
            }
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
        if (!this.drawLast || childCount <= 0){
            return;
        }
        // The trailing divider is drawn only when the last attached child is the last adapter
        // item, and it goes right after that child's trailing margin.
        View child = parent.getChildAt(childCount - 1);
        if (parent.getChildAdapterPosition(child) != state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        if (orient == 1) {
            top = child.getBottom() + params.bottomMargin;
            bottom = top + dHeight;
        } else {
            left = child.getRight() + params.rightMargin;
            right = left + dWidth;
        }
        this.divider.setBounds(left, top, right, bottom);
        this.divider.draw(c);
    }
}

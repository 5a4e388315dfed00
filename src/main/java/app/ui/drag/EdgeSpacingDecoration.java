package app.ui.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.l {
    /**
     * Stays 0 until assigned, since the constructor never sets it.
     */
    public int spacing;
    // 0 means horizontal, 1 means vertical
    public final int orientation;

    public EdgeSpacingDecoration(Context context, int orientation) {
        j1.s.b.k.g(context, "context");
        this.orientation = orientation;
    }

    @Override
    public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.y state) {
        j1.s.b.k.g(outRect, "outRect");
        j1.s.b.k.g(view, "view");
        j1.s.b.k.g(parent, "parent");
        j1.s.b.k.g(state, "state");
        ((RecyclerView.n) view.getLayoutParams()).a();
        outRect.set(0, 0, 0, 0);
        int pos = parent.J(view);
        // The last item gets no spacing. An orientation other than 0 or 1 gives no spacing to any
        // item.
        if (pos == state.b() - 1) {
            return;
        }

        if (orientation == 0) {
            outRect.right = spacing;
        } else if (orientation == 1) {
            outRect.bottom = spacing;
        }
    }

}

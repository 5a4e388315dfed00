package app.ui.drag;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.l {
   public final int spacing;

   @Override
   public void f(Rect outRect, View view, RecyclerView parent, RecyclerView.y state) {
      j1.s.b.k.g(outRect, "outRect");
      j1.s.b.k.g(view, "view");
      j1.s.b.k.g(parent, "parent");
      j1.s.b.k.g(state, "state");
      // Half on every side gives adjacent items the full spacing between them, with half at the
      // outer edges. An odd 9 gives 4 per side, so 8 between items.
      int halfSpacing = this.spacing / 2;
      outRect.top = halfSpacing;
      outRect.bottom = halfSpacing;
      outRect.left = halfSpacing;
      outRect.right = halfSpacing;
   }

   public SpacingDecoration(int spacing) {
      this.spacing = spacing;
   }
}

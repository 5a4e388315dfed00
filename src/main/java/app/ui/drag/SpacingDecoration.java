/*
 * Item decoration that gives every item the same margin on all four sides, so neighbouring items
 * end up a full spacing apart.
 */
package app.ui.drag;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
   public final int spacing;

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      // Integer halving drops odd remainders. Spacing 9 gives 4 per side and 8 px between
      // neighbours, while the list edges get only the half.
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

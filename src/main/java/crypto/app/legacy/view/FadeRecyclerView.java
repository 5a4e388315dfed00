/*
 * Recycler view that never draws a bottom fading edge, because it always reports that edge's
 * strength as 0.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FadeRecyclerView extends RecyclerView {

    public FadeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0f;
    }
}

/*
 * A ConstraintLayout with no behaviour of its own, held by the location fragment as stopShareView
 * and hidden by DisableLocationListener.
 */
package app.location.live.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LiveLocationLayout extends ConstraintLayout {
    /**
     * Passes a null context to the superclass.
     */
    protected LiveLocationLayout() {
        super(null);
    }

    /** Inflated from the map screen's layout. */
    public LiveLocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Recolours a Material progress bar when it is built. A horizontal progress drawable gets its
 * background and secondary layers tinted with the light primary colour and its progress layer
 * tinted with the primary colour. An indeterminate horizontal drawable gets the primary colour.
 * Both drawables are installed, so the bar looks alike in either mode.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.biokoda.biocoded.R;

import me.zhanghai.android.materialprogressbar.HorizontalProgressDrawable;
import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BkdProgressBar extends MaterialProgressBar {
    public BkdProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayerDrawable hor = new HorizontalProgressDrawable(getContext());
        // A layer lookup returns null when the drawable has no layer with that id, so each tint is
        // guarded on its own.
        final Drawable bgDrawable = hor.findDrawableByLayerId(android.R.id.background);
        if (bgDrawable != null) {
            // SRC_ATOP keeps the layer's own alpha shape and paints the tint colour over it.
            bgDrawable.setColorFilter(getResources().getColor(R.color.primary_light), PorterDuff.Mode.SRC_ATOP);
        }
        final Drawable secondaryDrawable = hor.findDrawableByLayerId(android.R.id.secondaryProgress);
        if (secondaryDrawable != null) {
            secondaryDrawable.setColorFilter(getResources().getColor(R.color.primary_light), PorterDuff.Mode.SRC_ATOP);
        }
        final Drawable progressDrawable = hor.findDrawableByLayerId(android.R.id.progress);
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        }

        final Drawable ind = new IndeterminateHorizontalProgressDrawable(getContext());
        ind.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_ATOP);
        // The indeterminate drawable is set before the progress drawable, so both are in place
        // before any progress is shown.
        setIndeterminateDrawable(ind);
        setProgressDrawable(hor);
    }
}

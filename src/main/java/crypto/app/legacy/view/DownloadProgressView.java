/*
 * Download indicator made of a pie chart, a done icon and a download icon, inflated from a layout
 * that subclasses can swap through getLayoutResId. animateProgress runs the pie between two values
 * over two seconds with one reused animator. setProgress sets the pie directly and, at either end
 * of the range, switches which icon shows.
 */
package crypto.app.legacy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentFrameLayout;

import com.biokoda.biocoded.R;

import app.ui.drag.DownloadAnimatorListener;

public class DownloadProgressView extends PercentFrameLayout {
    /**
     * Not read anywhere in this class.
     */
    public final static int defaultMode = 0;
    public SimplePieChart pieChart;
    public ImageView doneView;
    public ImageView downloadView;
    public ObjectAnimator progressAnimator = null;


    public DownloadProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // getLayoutResId is called from the constructor, so an override runs before the subclass's
        // own field initialisers.
        inflate(getContext(), getLayoutResId(), this);
        pieChart = findViewById(R.id.pie);
        doneView = findViewById(R.id.done);
        downloadView = findViewById(R.id.download);
    }

    public int getLayoutResId() {
        return R.layout.crypto_fenlerix_download_progress;
    }

    public void animateProgress(float from, float to) {
        // Built only once. Later calls reuse the animator with the new from/to values.
        if (progressAnimator == null) {
            // The animator drives the pie through its progress property by name, and the listener
            // is attached only when the animator is first made.
            progressAnimator = ObjectAnimator.ofFloat(pieChart, "progress", from, to).setDuration(2000);
            progressAnimator.addListener(new DownloadAnimatorListener(this));
        }
        progressAnimator.setFloatValues(from, to);
        // Before each run the pie is reset to 0 and set to fill clockwise.
        pieChart.setProgress(0);
        pieChart.setClockwiseDirection(true);
        progressAnimator.setRepeatCount(0);
        progressAnimator.start();
    }

    public void setProgress(float progress) {
        pieChart.setProgress(progress);
        // Values strictly between 0 and 100 leave the icons as they are. At 100 or more the pie is
        // clamped to 100 and the done icon shows; at 0 or less it is clamped to 0 and the download
        // icon shows. For example, 150 draws a full pie with the done icon.
        if (progress >= 100f) {
            pieChart.setProgress(100);
            doneView.setVisibility(VISIBLE);
            downloadView.setVisibility(GONE);
        } else if (progress <= 0) {
            pieChart.setProgress(0);
            doneView.setVisibility(GONE);
            downloadView.setVisibility(VISIBLE);
        }
    }
}

/*
 * Preference row that shows a spinning image. The animation is loaded once, in the constructor,
 * and started again each time the row's view is bound.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

public class ProgressBarPreference extends Preference {
    public Animation spinnerAnimation;
    public ImageView spinnerView;

    public ProgressBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.crypto_progressbar_preference_layout);
        spinnerAnimation = AnimationUtils.loadAnimation(context, R.anim.crypto_anim_spinner);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        // The layout may not contain the spinner, so it is null-checked; clearing the animation
        // first makes a rebound row restart the spin from the beginning.
        spinnerView = (ImageView) view.findViewById(R.id.progressBarPreference);
        if (spinnerView != null) {
            spinnerView.clearAnimation();
            spinnerView.startAnimation(spinnerAnimation);
        }
    }
}

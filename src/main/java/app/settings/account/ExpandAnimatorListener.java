/*
 * Completes an expand animation by letting the view size itself to its content and making it
 * visible.
 */
package app.settings.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;

/*
 * Change view visibility after the expand animation ends.
 */
public final class ExpandAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ExpandAnimatorListener(final View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Replaces whatever fixed height the layout params held with WRAP_CONTENT, so later
        // content changes resize the view.
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
    }
}

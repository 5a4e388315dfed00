/*
 * Lifts a floating action menu by the visible height of a Snackbar while one is shown, and puts it
 * back to rest when the snackbar leaves. Only Snackbar layouts are reported as dependencies, so
 * CoordinatorLayout calls the change and removal hooks for snackbars only.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior {
    public float snackbarTranslation;

    public FloatingActionMenuBehavior() {
        super();
    }

    public FloatingActionMenuBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives a negative offset capped at 0: height 120 at translationY 30 gives -90, so the menu
     * rises by 90 pixels.
     */
    public final float getSnackbarTranslation(View snackbar) {
        return Math.min(0, snackbar.getTranslationY() - snackbar.getHeight());
    }

    public boolean isDependency(View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependency(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The child must be a FloatingActionMenu, or this cast throws ClassCastException.
        FloatingActionMenu fabMenu = (FloatingActionMenu) child;

        if (dependency instanceof Snackbar.SnackbarLayout) {
            snackbarTranslation = getSnackbarTranslation(dependency);
            fabMenu.setTranslationY(snackbarTranslation);
        }

        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // the snackbar is gone, so the menu returns to its resting position
        snackbarTranslation = 0;
        child.setTranslationY(snackbarTranslation);
    }
}

/*
 * Moves a floating action menu up so that a Snackbar or a BottomNavigationView sliding in from the
 * bottom does not cover it. CoordinatorLayout asks layoutDependsOn which sibling views to watch,
 * then calls onDependentViewChanged each time one of them moves. Each kind of dependency stores
 * its own offset in a field, and the menu's translationY is always set to the sum of both offsets.
 * Bottom navigation changes also drive hiding and showing the menu, by comparing the new total
 * with the one stored on the previous call.
 */
package crypto.app.legacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior {
    public float snackbarTranslation;
    public float bottomNavTranslation;
    /**
     * Total from the previous bottom-navigation update; it starts at -1, so a first total of 0
     * counts as moving down and a first total of -150 counts as moving up.
     */
    public float lastTranslation = -1.0f;

    public FloatingActionButtonBehavior() {
        super();
    }

    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getTotalTranslation() {
        return bottomNavTranslation + snackbarTranslation;
    }

    /**
     * Gives the visible part of the snackbar as a negative offset, and never a positive one:
     * height 120 at translationY 0 gives -120, at 40 gives -80, and at 120 or more gives 0.
     */
    public final float getSnackbarTranslation(View snackbar) {
        return Math.min(0, snackbar.getTranslationY() - snackbar.getHeight());
    }

    public final float getBottomNavTranslation(View bottomNavigationView) {
        return Math.min(0, bottomNavigationView.getTranslationY() - bottomNavigationView.getHeight());
    }

    public boolean isDependency(View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout
                || dependency instanceof BottomNavigationView;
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
            fabMenu.setTranslationY(getTotalTranslation());
        } else if (dependency instanceof BottomNavigationView) {
            bottomNavTranslation = getBottomNavTranslation(dependency);
            float currentTranslation = getTotalTranslation();
            fabMenu.setTranslationY(currentTranslation);

            // react to the direction in which the BottomNavigationView moves
            if (lastTranslation < currentTranslation) {
                // A larger total means the bar is sliding out, so the menu hides with animation;
                // an equal total changes nothing.
                fabMenu.hideMenu(true);
            } else if (lastTranslation > currentTranslation) {
                // A disabled menu is hidden without animation even while the bar slides back in.
                if (fabMenu.isEnabled()) fabMenu.showMenu(true);
                else fabMenu.hideMenu(false);
            }
            lastTranslation = currentTranslation;
        }

        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        FloatingActionMenu fabMenu = (FloatingActionMenu) child;
        // Only a removed snackbar resets its offset; a removed BottomNavigationView leaves its
        // last offset in the total.
        if (dependency instanceof Snackbar.SnackbarLayout) {
            snackbarTranslation = 0f;
            fabMenu.setTranslationY(getTotalTranslation());
        }
    }
}

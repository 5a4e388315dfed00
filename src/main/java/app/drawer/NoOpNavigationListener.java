/*
 * A shared, stateless bottom navigation listener that ignores reselection, so tapping the current
 * tab again does nothing here.
 */
package app.drawer;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NoOpNavigationListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public static final NoOpNavigationListener INSTANCE = new NoOpNavigationListener();

    @Override
    public final void onNavigationItemReselected(MenuItem it) {
    }
}

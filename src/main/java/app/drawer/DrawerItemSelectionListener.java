/*
 * Handles taps in the navigation drawer of a main fragment. The favourites entry moves the
 * fragment's NavController to the contact favourites screen. The QR code entry hands that
 * controller to the contacts use case to open the QR code screen.
 */
package app.drawer;

import android.view.MenuItem;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;
import com.google.android.material.navigation.NavigationView;

import app.core.ServiceProvider;

import crypto.app.legacy.main.MainFragment;

public final class DrawerItemSelectionListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainFragment fragment;

    public DrawerItemSelectionListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.drawer_favorite) {
            ServiceProvider.getContactsUseCase();
            NavController controller = fragment.getNavController();
            // getNavController can return null; navigation is then skipped instead of failing.
            if (controller != null) {
                controller.navigate(R.id.action_to_contactFavoritesFragment);
            }
        } else if (itemId == R.id.drawer_qr_code) {
            ServiceProvider.getContactsUseCase().openQrCode(fragment.getNavController(), true);
        }
        // Returning true tells NavigationView the tap was handled, even for ids matched by neither
        // branch.
        return true;
    }
}

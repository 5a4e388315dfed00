/*
 * Looks up the back-stack entry of R.id.nav_graph_location through the fragment's NavController;
 * that graph must be on the back stack, or getBackStackEntry throws.
 */
package crypto.app.location.gui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavBackStackEntry
import com.biokoda.biocoded.R

class NavGraphProvider(private val fragment: Fragment) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        return NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.nav_graph_location)
    }
}

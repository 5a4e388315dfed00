package crypto.app.location.gui

import androidx.fragment.app.Fragment
import c1.j.b.e
import c1.w.i
import com.biokoda.biocoded.R

/**
 * Looks up the nav_graph_location entry through e.z on every invoke. Nothing is cached here.
 */
class NavGraphProvider(private val fragment: Fragment) : () -> i {
    override fun invoke(): i {
        return e.z(fragment).d(R.id.nav_graph_location)
    }
}

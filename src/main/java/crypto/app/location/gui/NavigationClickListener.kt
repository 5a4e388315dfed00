/*
 * Handles a click on behalf of a LocationFragment owner: kind 0 navigates up through its
 * NavController, and kind 1 centers the map on the user. The owner must be a LocationFragment, or
 * its cast fails.
 */
package crypto.app.location.gui

import android.view.View
import androidx.navigation.fragment.NavHostFragment

class NavigationClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val live = owner as LocationFragment
                NavHostFragment.findNavController(live).navigateUp()
            }
            1 -> {
                val live = owner as LocationFragment
                live.centerOnUser()
            }
            else -> throw NullPointerException()
        }
    }
}

/*
 * Click listener that casts target to ThreadFragment and, for kind 0, 1 or 2, opens the contact
 * profile, returns to mainFragment or marks the thread read.
 */
package crypto.app.legacy.thread

import android.view.View
import androidx.navigation.fragment.findNavController
import com.biokoda.biocoded.R

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ThreadFragment).openContactProfile()
            // With inclusive set to false, mainFragment itself stays on the back stack.
            1 -> (target as ThreadFragment).findNavController().popBackStack(R.id.mainFragment, false)
            2 -> (target as ThreadFragment).viewModel.markRead()
            else -> throw NullPointerException()
        }
    }
}

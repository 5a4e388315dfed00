/*
 * Dispatches a view click to one of three fixed actions on an AddContactAddressFragment, chosen by
 * the integer given at construction. The target is kept as Any and cast on every click, so a
 * target of another type fails with a ClassCastException.
 */
package crypto.app.legacy.contacts.add

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.camera.logo.KeyboardUtils

// Action 0: toolbar navigation, 1: invite button, 2: root view
class ActionClickListener(
        private val action: Int,
        private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                NavHostFragment.findNavController(target as AddContactAddressFragment).navigateUp()
            }

            1 -> {
                (target as AddContactAddressFragment).sendInvite()
            }

            2 -> {
                val fragment = target as AddContactAddressFragment
                // Reads addressInput, which onViewCreated assigns before it attaches this listener
                // to the root view.
                KeyboardUtils.hideKeyboard(fragment.activity, fragment.addressInput)
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}

/*
 * Confirmation dialog whose positive click launches a coroutine in the container's lifecycle scope
 * that obtains the view model and calls inviteAllSuggestions off the main thread.
 */
package app.contacts.discovery

import android.content.Context
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.ui.drag.DialogBuilderBase
import com.biokoda.biocoded.R
import crypto.app.legacy.contacts.discovery.ContactDiscoveryFragmentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteAllMenuAction(
    private val fragmentContainer: ContactDiscoveryFragmentContainer,
    private val menuItem: MenuItem,
    context: Context,
    styleRes: Int
) : DialogBuilderBase(context, styleRes) {
    override fun getMessageRes(): Int = R.string.crypto_action_invite_all_confirm

    override fun onPositiveClick() {
        fragmentContainer.lifecycleScope.launch {
            val viewModel = fragmentContainer.obtainViewModel()
            // The view model call runs on the IO dispatcher, keeping it off the main thread.
            withContext(Dispatchers.IO) {
                viewModel.inviteAllSuggestions()
            }
        }
    }

    override fun onNeutralClick() {

        // Only the neutral button re-enables the menu item; positive and negative clicks leave it
        // as it is.
        menuItem.isEnabled = true
    }

    override fun onNegativeClick() {
    }
}

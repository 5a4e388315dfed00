/*
 * Confirmation dialog for hiding all contact suggestions. The positive button launches on the
 * fragment's lifecycle scope and calls hideAllSuggestions on the IO dispatcher. That call asks the
 * repository to delete all contact suggestions and does not pass through the view model.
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

class HideAllConfirmAction(
    private val fragment: ContactDiscoveryFragmentContainer,
    private val menuItem: MenuItem,
    context: Context,
    style: Int
) : DialogBuilderBase(context, style) {
    override fun getMessageRes(): Int =
        R.string.crypto_action_hide_all_confirm

    /**
     * As in the cancel-all dialog, only the neutral button sets the menu item enabled.
     */
    override fun onNeutralClick() {
        menuItem.isEnabled = true
    }

    override fun onPositiveClick() {
        fragment.lifecycleScope.launch {
            val viewModel = ContactDiscoveryFragmentContainer.getViewModel(fragment)
            withContext(Dispatchers.IO) { hideAllSuggestions() }
        }
    }

    override fun onNegativeClick() {}
}

/*
 * Shows a searchable list of contacts for starting calls. Tapping a contact asks for microphone
 * permission, and a call action for that contact is built alongside. Contacts arrive through the
 * view model's LiveData, which is observed once the activity exists, and are loaded in the view
 * model's scope after login. Search text goes to a listener built with this fragment, and
 * white-label builds restyle the search field. Back presses close an open search before the
 * navigation stack is popped.
 */
package crypto.app.legacy.calllog

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.auth.session.NativeBridge
import app.ui.base.BaseFragment
import app.calllog.CallContactAction
import app.calllog.CallLogActionExpandListener
import app.calllog.CallLogSearchListener
import app.calllog.CallPermissionCallback
import app.calllog.ContactListViewModel
import app.calllog.loadContactsCoroutine
import com.biokoda.biocoded.R
import crypto.app.legacy.chat.contact.ContactListView
import kotlinx.coroutines.launch
import com.greysonparrelli.permiso.Permiso

class CallContactFragment : BaseFragment(R.layout.crypto_fragment_call_contacts) {

    lateinit var toolbar: Toolbar
    lateinit var contactsListView: ContactListView

    /**
     * The view model is scoped to this fragment, so it outlives view re-creation but not the
     * fragment itself.
     */
    val viewModel by viewModels<ContactListViewModel>()

    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        view.findViewById<View>(R.id.callContactsRootView)

        contactsListView = view.findViewById(R.id.call_contacts_list_view)
        toolbar.inflateMenu(R.menu.crypto_search_view)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        (toolbar.findViewById<View>(R.id.toolbar_title) as TextView).setText(R.string.crypto_action_call_contact)

        contactsListView.showCallIcon = true
        // Each tap starts a new permission request, and the callback is built with this fragment
        // and the chosen contact.
        contactsListView.onContactSelected = { contact ->
            // The call is only started once the microphone permission is granted
            Permiso.getInstance().requestPermissions(
                CallPermissionCallback(
                    this,
                    CallContactAction(this, contact)
                ),
                Manifest.permission.RECORD_AUDIO
            )
        }

        searchMenuItem = toolbar.menu.findItem(R.id.action_search)
        if (searchMenuItem != null) {
            // The safe cast leaves searchView null if the action view is not a SearchView, so the
            // close icon and query listener are skipped, and the white-label block below does
            // nothing through its safe calls.
            searchView = searchMenuItem!!.getActionView() as? SearchView
            if (searchView != null) {
                val closeIcon =
                    searchView!!.findViewById<ImageView>(R.id.search_close_btn)
                closeIcon?.setImageResource(R.drawable.crypto_ic_action_mode_close)
                searchView!!.setOnQueryTextListener(CallLogSearchListener(this))
            }
        }

        if (NativeBridge.baseBuildConfig.IS_WHITE_LABEL) {
            searchMenuItem?.setOnActionExpandListener(CallLogActionExpandListener(this))

            // This overwrites the close icon set earlier, so it must run after that block.
            val closeIcon =
                searchView?.findViewById<ImageView>(R.id.search_close_btn)
            closeIcon?.setImageResource(R.drawable.crypto_ic_close_popup_vector)

            val et = searchView?.findViewById<EditText>(R.id.search_src_text)
            if (et != null) {
                val colorTransparent = ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent)
                et.setTextColor(colorTransparent)
                val colorTransparent35 =
                    ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent_35)
                et.setHintTextColor(colorTransparent35)
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emission is copied into a mutable list and replaces the shown contacts. Observing
        // through viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.contacts.observe(
            viewLifecycleOwner,
            { contacts -> contactsListView.setContacts(contacts.toMutableList(), null) }
        )
    }

    override fun onLoggedIn() {
        // The coroutine runs in viewModelScope, so loading is cancelled when the view model is
        // cleared, not when the view goes away.
        val viewModel = viewModel
        viewModel.viewModelScope.launch { loadContactsCoroutine(viewModel) }
    }

    override fun onTeardown() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first collapses an expanded search, otherwise leaves the screen
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // The comparison with true makes a missing menu item count as collapsed, so back pops
            // the stack.
            if (searchMenuItem?.isActionViewExpanded == true) {
                searchMenuItem?.collapseActionView()
            } else {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Returns no filter, and onAction below ignores every action it receives.
     */
    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    override fun onAction(action: String, intent: Intent?) {

    }
}

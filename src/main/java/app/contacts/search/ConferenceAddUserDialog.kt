/*
 * Dialog for choosing contacts to add to a running conference call. Each tap in the contact list
 * toggles a contact in selectedContacts, up to maxUsers. Every change goes through
 * updateSelectedContacts, which keeps the chip strip, the list's marks and the next button in
 * step. The next button sends the chosen crypto ids to ConferenceCallService in an "addMembers"
 * intent, unless the activity-scoped view model reports the call ended, and then dismisses.
 * onViewCreated asks that view model to load contacts, and onActivityCreated observes its list to
 * fill the view.
 */
package app.contacts.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge
import app.conference.call.ConferenceViewModel
import app.contact.CryptoContact
import app.camera.logo.SnackbarHelper
import app.chat.group.ContactChipAdapter
import app.core.FileUtils
import app.core.ServiceProvider
import app.link.ProximityCallbacks
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import crypto.app.conference.ConferenceCallService
import crypto.app.legacy.chat.contact.ContactListView

class ConferenceAddUserDialog : DialogFragment() {

    lateinit var toolbar: Toolbar
    private lateinit var rootView: View
    private var searchView: SearchView? = null
    private val viewModel: ConferenceViewModel by activityViewModels()
    /**
     * Kept in tap order; the same list drives the chips and the ids sent to the call service.
     */
    private val selectedContacts = mutableListOf<CryptoContact>()
    private lateinit var fabNextStep: FloatingActionButton
    private var chipAdapter : ContactChipAdapter ?= null
    private lateinit var recyclerViewChip: RecyclerView
    lateinit var contactsListView: ContactListView
    private lateinit var tvGroupMaxUsers: TextView
    /**
     * Cap on selections, replaced in onCreate from the fragment arguments.
     */
    private var maxUsers: Int = 16

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CryptoDialogFragmentConference)

        // 16 applies only when there are no arguments at all; a bundle without "arg_max_size"
        // gives 0 from getInt, and then every new selection hits the limit.
        maxUsers = arguments?.getInt("arg_max_size") ?: 16
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.crypto_fragment_conference_add_user, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        rootView = view.findViewById(R.id.chatRootView)
        fabNextStep = view.findViewById(R.id.fab_next_step)
        recyclerViewChip = view.findViewById(R.id.recycler_contact_chip)
        contactsListView = view.findViewById(R.id.contacts_list_view)
        tvGroupMaxUsers = view.findViewById(R.id.crypto_tv_group_max_users)
        return view
    }

    /**
     * Chip removal path: the contact is dropped if present, and the views are resynced even when
     * nothing was removed.
     */
    private fun removeContact(contact : CryptoContact) {
        if (selectedContacts.contains(contact))
            selectedContacts.remove(contact)
        updateSelectedContacts(selectedContacts)
    }

    /**
     * Callers must pass the full current selection, since the chips, the strip visibility, the
     * button state and the list marks all follow this one list.
     */
    private fun updateSelectedContacts(contacts : List<CryptoContact>) {
        chipAdapter?.setContacts(contacts)
        if (contacts.isEmpty())
            FileUtils.hideView(recyclerViewChip)
        else
            FileUtils.showView(recyclerViewChip)

        fabNextStep.isEnabled = contacts.isNotEmpty()
        contactsListView.setSelectContacts(contacts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar.inflateMenu(R.menu.crypto_search_view)
        toolbar.navigationIcon = ContextCompat.getDrawable(view.context, R.drawable.crypto_ic_camera_close)
        toolbar.setNavigationOnClickListener { dismiss() }

        val title: TextView = toolbar.findViewById(R.id.toolbar_title)
        title.setText(R.string.crypto_chat_add_users)

        tvGroupMaxUsers.text = getString(R.string.crypto_group_chat_max_users, maxUsers)
        FileUtils.showView(tvGroupMaxUsers)

        contactsListView.onContactSelected = setOnContactSelected@{ contact ->
            if (selectedContacts.size >= maxUsers && !selectedContacts.contains(contact)) {
                SnackbarHelper.make(requireContext(), rootView, getString(R.string.crypto_chat_limit_reached)).show()
                return@setOnContactSelected
            }

            if (selectedContacts.contains(contact))
                selectedContacts.remove(contact)
            else
                selectedContacts.add(contact)

            updateSelectedContacts(selectedContacts)
        }

        fabNextStep.setImageResource(R.drawable.crypto_ic_invite_accept)
        // Starts disabled to match the empty selection; updateSelectedContacts enables it once a
        // contact is picked.
        fabNextStep.isEnabled = false

        fabNextStep.setOnClickListener {
            val model = viewModel
            // After the call has ended no intent is sent, but the dialog still closes.
            if (!model.isCallEnded()) {
                val context = model.appContext
                val users = selectedContacts.map { it.cryptoId }
                // Ask the running call service to invite the selected users
                val intent = Intent("addMembers", null, context, ConferenceCallService::class.java)
                // The extra uses the same name as the action; the ids are copied into an ArrayList
                // because this extra method takes that type.
                intent.putStringArrayListExtra("addMembers", ArrayList(users))
                context.startService(intent)
            }
            dismiss()
        }

        // removeContact is passed in as the chip callback, so removals from the strip go through
        // the same sync as list taps.
        chipAdapter = ContactChipAdapter(this::removeContact, null, false, 6)
        recyclerViewChip.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerViewChip.adapter = chipAdapter

        val searchItem = toolbar.menu.findItem(R.id.action_search)
        searchItem?.let {
            val actionView = it.actionView

            // The as? cast yields null when the action view is not a SearchView, which skips the
            // close icon and the query listener.
            searchView = actionView as? SearchView
            if (searchView != null) {
                val closeButton = searchView?.findViewById<ImageView>(R.id.search_close_btn)
                closeButton?.setImageResource(R.drawable.crypto_ic_action_mode_close)

                searchView?.setOnQueryTextListener(ContactSearchListener(this))
            }
        }

        // This branch overrides the close icon set above and recolours the query text and its
        // hint; it runs after that setup so its icon wins.
        if (NativeBridge.baseBuildConfig.customSearchStyle) {
            searchItem.setOnActionExpandListener(ToolbarExpandListener(this))

            val closeButton = searchView?.findViewById<ImageView>(R.id.search_close_btn)
            closeButton?.setImageResource(R.drawable.crypto_ic_close_popup_vector)

            searchView?.findViewById<EditText>(R.id.search_src_text)?.let { searchText ->
                searchText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent)
                )
                searchText.setHintTextColor(
                    ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent_35)
                )
            }
        }
        // Only starts the load; the results arrive through the contacts observer registered in
        // onActivityCreated.
        viewModel.loadContacts()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The keep-awake and lock-screen flags apply only when the parent fragment implements
        // ProximityCallbacks, and FLAG_SECURE is added on top only when tap-to-lock is on.
        if (parentFragment != null && parentFragment is ProximityCallbacks) {
            dialog?.let {
                it.window?.addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }

            if (ServiceProvider.getPrefsHelper().useTapToLock()){
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        viewModel.contacts.observe(viewLifecycleOwner, Observer {
            // Each emitted list is copied into a mutable list that replaces the view's contacts,
            // tied to the view lifecycle.
            contactsListView.setContacts(it.toMutableList(), null)
        })
    }

    /**
     * Only calls the superclass; no view references or listeners are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

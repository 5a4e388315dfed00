/*
 * Asks for a group name, shows the contacts already selected in a view model, then creates a group
 * chat and opens it. The view model is scoped to the group-chat nav graph back stack entry, so it
 * is shared with other destinations in that graph. The next button is enabled only when the
 * trimmed name is non-empty and at least one contact is selected, and updateNextButtonState is
 * rerun on each name edit and each selection change. A click builds a GroupChat and launches
 * CreateGroupChatCoroutine in the view model scope. The view model's openGroupChatEvents then
 * triggers navigation to the new thread.
 */
package crypto.app.legacy.chat.group

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.auth.session.TimeSync
import app.camera.logo.SnackbarHelper
import app.chat.group.ContactChipAdapter
import app.chat.group.CreateGroupChatCoroutine
import app.chat.group.CreateGroupChatViewModel
import app.chat.db.ChatEntity
import app.core.ServiceProvider
import app.ui.base.BaseFragment
import app.ui.helpers.UiHelpers
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Observer
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import crypto.app.legacy.chat.ChatObject
import app.contact.CryptoContact
import kotlinx.coroutines.launch

class CreateGroupChatInfoFragment : BaseFragment(R.layout.crypto_fragment_chat_group_info) {
    private lateinit var rootView: View
    private lateinit var toolbar: Toolbar
    private var selectedContactsAdapter: ContactChipAdapter? = null
    private lateinit var fabNextStep: com.github.clans.fab.FloatingActionButton
    private lateinit var etGroupName: EditText
    private lateinit var tvGroupParticipants: TextView
    private lateinit var recyclerViewChip: RecyclerView

    /**
     * The nav graph entry.
     */
    private val navGraphEntry by lazy { NavHostFragment.findNavController(this).getBackStackEntry(R.id.nav_graph_group_chat) }

    /**
     * The view model for this fragment.
     */
    private val viewModel: CreateGroupChatViewModel by createViewModelLazy(
        CreateGroupChatViewModel::class,
        { navGraphEntry.viewModelStore },
        factoryProducer = { navGraphEntry.defaultViewModelProviderFactory })

    override fun onTeardown() {
    }

    override fun createIntentFilter() = null

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view.findViewById(R.id.rootView)
        toolbar = view.findViewById(R.id.toolbar)
        etGroupName = view.findViewById(R.id.et_group_name)
        tvGroupParticipants = view.findViewById(R.id.tv_group_participants)
        recyclerViewChip = view.findViewById(R.id.recyclerSelectedContacts)

        fabNextStep = view.findViewById(R.id.fab_next_step)
        fabNextStep.apply {
            // Starts disabled until name and selection are both valid.
            isEnabled = false
            setImageResource(R.drawable.crypto_ic_next_vector)
            setOnClickListener(object : View.OnClickListener {
                // Starting at -1 lets the first click always pass the 500 ms check.
                var lastClickTime: Long = -1
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    // ignore repeated clicks within 500 ms
                    if (now - lastClickTime >= 500) {
                        // The timestamp is updated before validation, so a rejected click also
                        // blocks clicks for 500 ms: a blank-name click at t=1000 makes a click at
                        // t=1300 be ignored.
                        lastClickTime = now
                        val groupName = etGroupName.text.toString()
                        // A name made only of spaces counts as empty and shows a snackbar instead
                        // of creating the chat.
                        if (groupName.trim().isBlank()) {
                            requireActivity().let {
                                val focused = it.currentFocus
                                if (focused != null) {
                                    UiHelpers.clearFocusAndBind(focused, focused, "view", it, focused)
                                }
                            }
                            SnackbarHelper.make(requireContext(), rootView, getString(R.string.crypto_chat_empty_title)).show()
                        } else {
                            // Reads the current LiveData value. If it is null or empty the click
                            // does nothing and gives no feedback.
                            val selectedContacts: List<CryptoContact>? = viewModel.selectedContacts.value
                            if (selectedContacts != null && selectedContacts.isNotEmpty()) {
                                val chatUseCase = ServiceProvider.chatUseCase
                                // One epoch value is passed to two time fields, so they start
                                // equal.
                                val now2 = TimeSync.currentEpoch()
                                // toList() hands the chat its own list, so later selection changes
                                // in the view model do not alter the chat's contacts.
                                val newChat = ChatObject.GroupChat(
                                    chatUseCase.newGroupChatId(),
                                    groupName,
                                    0,
                                    now2,
                                    null,
                                    null,
                                    now2,
                                    0,
                                    false,
                                    ChatEntity.NotificationType.Normal,
                                    0,
                                    ChatEntity.ChatState.Normal,
                                    selectedContacts.toList()
                                )
                                // Running in viewModelScope lets creation continue past this
                                // fragment's view and ties it to the nav graph entry's lifetime.
                                viewModel.viewModelScope.launch(
                                    block = CreateGroupChatCoroutine(viewModel, newChat, selectedContacts),
                                )
                            }
                        }
                    }
                }
            })
        }

        // Wire the 'Back' button.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Returns to the previous destination, where the shared view model still holds the
                // selection.
                NavHostFragment.findNavController(this@CreateGroupChatInfoFragment).popBackStack()
            }
        })
        // deselectContact is the chip callback, so removing a chip updates the view model and the
        // selection observer refreshes this screen.
        selectedContactsAdapter = ContactChipAdapter(viewModel::deselectContact, null, true, 0)
        // Chips are laid out in two vertical columns.
        recyclerViewChip.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerViewChip.adapter = selectedContactsAdapter
        etGroupName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-evaluates whether the button may be enabled.
                updateNextButtonState()
            }
        })
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // The observer is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again with the next view.
        viewModel.selectedContacts.observe(getViewLifecycleOwner(), object : Observer<List<CryptoContact>?> {
            override fun onChanged(t: List<CryptoContact>?) {
                // A null value is ignored, leaving the previous label and chips unchanged.
                if (t != null) {
                    val selectedContacts = t
                    val numSelectedContacts = selectedContacts.size
                    val s2 = when {
                        // With DEFAULT_INT = 0, zero contacts gives the no-participants text, one
                        // gives the singular format, and any other count gives the plural format:
                        // 3 formats crypto_group_participants with 3.
                        numSelectedContacts == DEFAULT_INT -> {
                            this@CreateGroupChatInfoFragment.getResources().getString(R.string.crypto_group_no_participants)
                        }
                        numSelectedContacts == 1 -> {
                            this@CreateGroupChatInfoFragment.getResources().getString(R.string.crypto_group_participant).let {
                                java.lang.String.format(it, numSelectedContacts)
                            }
                        }
                        else -> {
                            this@CreateGroupChatInfoFragment.getResources().getString(R.string.crypto_group_participants).let {
                                java.lang.String.format(it, numSelectedContacts)
                            }
                        }
                    }
                    tvGroupParticipants.text = s2 as CharSequence?
                    selectedContactsAdapter?.setContacts(selectedContacts)
                    // Selection changes can also enable or disable the next button.
                    updateNextButtonState()
                }
            }
        })

        viewModel.openGroupChatEvents.observe(getViewLifecycleOwner(), Observer<CreateGroupChatViewModel.OpenGroupChatAction> { action ->
            val newGroupChat = action.groupChatObject
            // Navigation happens only when the created chat has contacts.
            if (newGroupChat.contacts.isNotEmpty()) {
                ServiceProvider.chatUseCase.navigateToThreadMessages(navController, newGroupChat, null)
            }
        })
    }

    /**
     * Focus is cleared before super.onDestroyView(), while the view hierarchy is still in place.
     */
    override fun onDestroyView() {
        requireActivity().let { activity ->
            val focused: View? = activity.currentFocus
            if (focused != null) {
                UiHelpers.clearFocusAndBind(focused, focused, "view", activity, focused)
            }
        }
        super.onDestroyView()
    }

    private fun updateNextButtonState() {
        // Both conditions must hold: a name of "  " with two contacts leaves the button disabled.
        fabNextStep.isEnabled = viewModel.selectedContacts.value?.isNotEmpty() == true &&
                etGroupName.text.toString().trim().isNotEmpty()
    }

    companion object  {
        /**
         * Used only as the zero-count case for the participants label.
         */
        val DEFAULT_INT = 0
    }
}

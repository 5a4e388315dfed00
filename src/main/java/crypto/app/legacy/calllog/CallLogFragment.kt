/*
 * Shows the call history as a paged list, with an empty-state panel, contextual multi-select and
 * floating call buttons. onViewCreated builds the views and a CallListAdapter from five callbacks,
 * then picks the floating buttons from build flags. Paged data only starts flowing in
 * onDatabaseUnlocked, which relies on the adapter already existing. The fields actionMode and
 * callLogAdapter are shared between the adapter callbacks, the action-mode callback and
 * closeActionMode. The activity-scoped FloatingMenuViewModel carries menu state to the host
 * screen.
 */
package crypto.app.legacy.calllog

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.session.NativeBridge.baseBuildConfig
import crypto.app.config.conferenceDetailsActionId
import app.core.ContactDetailsAction as ContactDetailsDirections
import app.core.ServiceProvider
import app.core.addDataRefreshListener
import crypto.app.legacy.contacts.GroupCallStarter
import app.drawer.FloatingMenuViewModel
import app.core.hideView
import app.core.navigateDirections
import app.core.navigateWithArgs
import app.core.showView
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import kotlinx.coroutines.launch
import app.calllog.CallListAdapter
import app.calllog.CallLogActionModeCallback
import app.calllog.CallLogViewModel
import app.calllog.DeleteConfirmationAction

class CallLogFragment : BaseFragment(R.layout.crypto_fragment_call_log) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var emptyViewText: TextView
    private lateinit var emptySubtextViewText: TextView
    private var layoutManager: LinearLayoutManager? = null
    private var voiceFab: FloatingActionButton? = null

    /**
     * Non-null only while contextual selection mode is open; the long-press callback checks it so
     * that a second mode is never stacked on the first.
     */
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Built in onViewCreated; the same instance is handed to CallLogActionModeCallback so that
     * menu actions work on the current selection.
     */
    @JvmField
    var callLogAdapter: CallListAdapter? = null

    val callLogViewModel: CallLogViewModel by viewModels()
    /**
     * Scoped to the activity, so the filter, menu-collapse and button settings made here reach the
     * shared floating menu rather than a private copy.
     */
    val mainViewModel: FloatingMenuViewModel by activityViewModels()

    private var isObserving = false

    /**
     * Clears the selection before finishing the mode, then drops the reference so the next long
     * press can start a fresh mode.
     */
    fun closeActionMode() {
        callLogAdapter?.clearSelection()
        actionMode?.finish()
        actionMode = null
    }

    /**
     * Ends any selection when the screen loses focus, so a half-finished selection does not
     * survive navigation.
     */
    override fun onPause() {
        closeActionMode()
        super.onPause()
    }

    override fun onStart() {
        // Hides the contact filter each time this screen becomes visible, because the menu state
        // lives in the activity.
        mainViewModel.contactFilterEvents.value = FloatingMenuViewModel.ContactFilterEvent.ContactFilterVisible(false)
        super.onStart()
    }

    /**
     * A null filter means no broadcasts are received, which is why onAction does nothing.
     */
    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) {
    }

    /**
     * Guarded so the refresh listener and the paging collector are registered only once, even if
     * the database unlocks again. The flag is cleared with the view (onTeardown) and the collector
     * runs in the view's scope, so a view made again (back from another screen) gets its new adapter fed.
     */
    override fun onDatabaseUnlocked() {
        if (!isObserving) {
            isObserving = true
            // The panel keeps the loading text from onViewCreated until the adapter first reports;
            // an empty result then swaps in the no-calls texts.
            callLogAdapter?.addDataRefreshListener { isEmpty ->
                if (isEmpty) {
                    emptyViewText.setText(R.string.crypto_no_calls)
                    emptySubtextViewText.setText(R.string.crypto_no_calls_subtext)
                    emptyView.showView()
                } else if (!isEmpty) {
                    emptyView.hideView()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
                // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
                callLogViewModel.pagedFlow.collect { value ->
                    callLogAdapter?.submitData(value)
                }
            }
        }
    }

    override fun onTeardown() {
        isObserving = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.emptyView)
        emptyViewText = view.findViewById(R.id.emptyViewText)
        emptySubtextViewText = view.findViewById(R.id.emptySubtextView)
        recyclerView = view.findViewById(R.id.callLogsRecyclerView)
        voiceFab = view.findViewById(R.id.crypto_main_screen_voice_fab)
        layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL, false
        )
        emptyView.findViewById<ImageView>(R.id.emptyViewImage).setImageResource(R.drawable.crypto_ic_call_blank)
        // Starts in the loading state with a blank subtext; the refresh listener registered in
        // onDatabaseUnlocked replaces it.
        emptyViewText.setText(R.string.crypto_loading_calls)
        emptySubtextViewText.setText("")
        recyclerView.layoutManager = layoutManager
        // Callbacks in order: item tap, call tap, selection started, selection cleared, selection
        // count changed.
        callLogAdapter = CallListAdapter(
            { item ->
                if (!baseBuildConfig.IS_RELEASE_BUILD_TYPE) {
                    if (item.conference) {
                        ServiceProvider.serviceProvider.contactsUseCase
                        val controller = navController
                        val callId = item.callId
                        // When no conference action id is configured, the tap does nothing;
                        // otherwise the call id travels under the key conference_id.
                        conferenceDetailsActionId?.let { actionId ->
                            controller?.navigateWithArgs(actionId, bundleOf("conference_id" to callId))
                        }
                    } else if (!item.conference) {
                        ServiceProvider.serviceProvider.contactsUseCase
                        val controller = navController
                        val callerId = item.callerId
                        controller?.navigateDirections(ContactDetailsDirections(callerId))
                    }
                }
            },
            { item ->
                if (item.conference) {
                    // A group call first requests call permissions and passes a GroupCallStarter
                    // to run afterwards. A one-to-one call goes straight to the call service, with
                    // an empty name when callerName is null.
                    val contactsUseCase = ServiceProvider.serviceProvider.contactsUseCase
                    val activityContext = requireActivity()
                    contactsUseCase.requestCallPermissions(
                        activityContext,
                        false,
                        GroupCallStarter(contactsUseCase, item.callerId, false, activityContext)
                    )
                } else if (!item.conference) {
                    ServiceProvider.serviceProvider.contactsUseCase.startCallService(
                        requireActivity(),
                        item.callerId, item.callerName ?: "", false
                    )
                }
            },
            {
                // The floating menu is collapsed before selection starts. If the activity is not
                // an AppCompatActivity, the cast yields null and actionMode stays null.
                if (actionMode == null) {
                    mainViewModel.collapseFloatingMenu()
                    actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(
                        CallLogActionModeCallback(
                            callLogAdapter,
                            {
                                closeActionMode()
                            },
                            {
                                DeleteConfirmationAction(this@CallLogFragment).invoke()
                            }
                        )
                    )
                }
            },
            {
                closeActionMode()
            },
            { selectedItemCount ->
                actionMode?.run {
                    // invalidate makes the callback prepare the menu again for the new selection.
                    // The title uses the count both to choose the plural form and as its format
                    // argument; for example, 3 gives the plural form for 3 with 3 filled in.
                    invalidate()
                    actionMode?.title = resources.getQuantityString(
                        R.plurals.crypto_callog_selected_actions_title,
                        selectedItemCount,
                        selectedItemCount
                    )
                }
            }
        )
        // When an entry is moved to position 0, the list scrolls to the top so that entry is
        // visible.
        callLogAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (toPosition == 0) {
                    recyclerView.scrollToPosition(0)
                }
            }
        })
        recyclerView.adapter = callLogAdapter
        // Three layouts. With contacts and dial book, the menu gets (false, true) and no buttons.
        // With contacts but no dial book, the menu gets custom buttons. Without contacts, the
        // layout's own voice button is shown.
        val buildConfig = baseBuildConfig
        if (buildConfig.CRYPTO_ADD_CONTACT) {
            if (buildConfig.CRYPTO_DIAL_BOOK_SUPPORTED) {
                mainViewModel.setVoiceAndGroupCallButtonsEnabled(false, true)
            } else {
                // Stays null unless CRYPTO_DIALER is set; listOfNotNull then leaves it out, so the
                // menu gets either the dialer and contact buttons in that order, or only the
                // contact button.
                var contactDialer: FloatingActionButton? = null
                if (buildConfig.CRYPTO_DIALER) {
                    contactDialer = FloatingActionButton(requireContext(), null).apply {
                        labelText = getString(R.string.crypto_title_dialer)
                        setColorNormalResId(R.color.primary)
                        setColorPressedResId(R.color.primary_dark)
                        setImageResource(R.drawable.crypto_ic_action_numpad)
                        setOnClickListener { view->
                            ServiceProvider.serviceProvider.contactsUseCase.onContactDialer(navController)
                        }
                    }
                }
                val contactFab = FloatingActionButton(requireContext(), null).apply {
                    labelText = getString(R.string.crypto_action_call_contact)
                    setColorNormalResId(R.color.primary)
                    setColorPressedResId(R.color.primary_dark)
                    setImageResource(R.drawable.crypto_ic_call_white_blank)
                    setOnClickListener { view->
                        ServiceProvider.serviceProvider.contactsUseCase.onCallContact(requireActivity())
                    }
                }
                mainViewModel.setVoiceAndGroupCallButtonsEnabled(
                    true,
                    false, listOfNotNull(contactDialer,contactFab)
                )
            }
        } else {
            // With contacts switched off, the button already in the layout is reused and shown,
            // instead of adding entries to the floating menu.
            voiceFab?.apply {
                setImageResource(R.drawable.crypto_ic_call_add_white)
                visibility = View.VISIBLE
                setOnClickListener {
                    ServiceProvider.serviceProvider.contactsUseCase.onCallContact(requireActivity())
                }
            }
        }
    }

    override fun onDestroy() {
        // Also cleared here, so a destroyed instance does not keep its guard set.
        isObserving = false
        super.onDestroy()
    }

    companion object {
        const val instanceIndex = 0
    }
}

/*
 * Shows the user's contacts as a paged vertical list, with a horizontal contact-discovery strip, a
 * row of circle filter chips and a floating action menu around it. onViewCreated finds the views,
 * builds the adapters and wires click handlers. onActivityCreated then observes the two view
 * models to fill the discovery strip and chips, refresh the list and toggle the chip row. Loading
 * starts in onDatabaseUnlocked, gated by two flags: paging collection runs once per view, and the
 * background loaders run once per fragment instance. The filter view model is activity-scoped, so
 * filter state and the floating menu are shared outside this fragment.
 */
package crypto.app.legacy.contacts.main

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import app.core.ServiceProvider
import app.core.FileUtils.addDataRefreshListener
import app.ui.base.BaseFragment
import app.chat.group.ContactChipAdapter
import app.contacts.usecase.ContactDiscoveryUseCase
import app.contacts.discovery.ContactListAdapter as ContactDiscoveryAdapter
import app.contacts.main.ContactsAdapter
import app.contacts.main.ContactsMainTitleSupplier
import app.contacts.main.ContactsMainViewModel
import app.contacts.main.MappedContactsFlow
import app.contacts.main.OnContactClickHandler
import app.contacts.main.OnDiscoveryClickHandler
import app.contacts.main.loadSuggestionsJob
import app.contacts.main.OnHideHandler
import app.ui.drag.DividerDecoration
import app.ui.drag.DividerItemDecoration
import app.account.BaseSimpleDialog
import app.core.FileUtils.hideView
import app.drawer.FloatingMenuViewModel
import app.drawer.FloatingMenuViewModel.ContactFilterAction
import app.drawer.FloatingMenuViewModel.ContactFilterEvent
import app.core.FileUtils.navigateWithAnimation
import app.core.FileUtils.showView
import core.shared.app.util.DisplayUnit
import app.auth.session.NativeBridge
import kotlinx.coroutines.launch
import com.greysonparrelli.permiso.Permiso

@Suppress("DEPRECATION_ERROR")
class ContactsMainFragment : BaseFragment(R.layout.crypto_fragment_contacts) {

    /**
     * Fragment-scoped, so its viewModelScope and the paging cache tied to it outlive a destroyed
     * and recreated view of this fragment.
     */
    private val contactsViewModel: ContactsMainViewModel by viewModels()
    /**
     * Activity-scoped and shared with the floating menu; filter buttons and filter visibility
     * travel through its contactFilterEvents and contactFilterActions.
     */
    private val filterViewModel: FloatingMenuViewModel by activityViewModels()


    //views
    private lateinit var rootView: ConstraintLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyView: View
    private lateinit var mEmptyViewText: TextView
    private lateinit var mEmptySubtextViewText: TextView

    private lateinit var mContactDiscoverySeeAll: View
    private lateinit var mContactDiscoveryEnableHolder: View
    private lateinit var mContactDiscoveryListHolder: View
    private lateinit var mDiscoveryRecyclerView: RecyclerView
    private lateinit var mContactDiscoveryEnable: Button
    private lateinit var mContactDiscoveryDismiss: View
    private lateinit var mContactDiscoveryReadMore: Button
    private lateinit var mContactDiscoveryHolder: View

    private lateinit var recyclerViewChip: RecyclerView
    private lateinit var chipGroupFilter: View

    // adapters
    private var contactsAdapter: ContactsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var discoveryAdapter: ContactDiscoveryAdapter? = null

    // var
    private var contactsRequested = false
    /**
     * Never cleared, so the pending, not-accepted and suggestion loaders start at most once per
     * fragment instance, even across view recreation.
     */
    private var loadersStarted = false
    private var chipAdapter: ContactChipAdapter? = null

    /**
     * Holds the root layout's constraints, cloned in onViewCreated; the chip-row toggle edits and
     * reapplies it.
     */
    private var constraintSet = ConstraintSet()
    private val transition = AutoTransition()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view.findViewById(R.id.root_view)
        mRecyclerView = view.findViewById(R.id.contactsRecyclerView)
        mEmptyView = view.findViewById(R.id.emptyView)
        mEmptyViewText = view.findViewById(R.id.emptyViewText)
        mEmptySubtextViewText = view.findViewById(R.id.emptySubtextView)

        mContactDiscoverySeeAll = view.findViewById(R.id.contactDiscoverySeeAll)
        mContactDiscoveryEnableHolder = view.findViewById(R.id.contactDiscoveryEnableHolder)
        mContactDiscoveryListHolder = view.findViewById(R.id.contactDiscoveryListHolder)
        mDiscoveryRecyclerView = view.findViewById(R.id.contactDiscoveryRecycler)
        mContactDiscoveryEnable = view.findViewById(R.id.contactDiscoveryEnable)
        mContactDiscoveryDismiss = view.findViewById(R.id.contactDiscoveryDismiss)
        mContactDiscoveryReadMore = view.findViewById(R.id.contactDiscoveryReadMore)
        mContactDiscoveryHolder = view.findViewById(R.id.contactDiscoveryHolder)

        recyclerViewChip = view.findViewById(R.id.recycler_contact_chip)
        chipGroupFilter = view.findViewById(R.id.crypto_group_filter_holder)

        // Must run after rootView is assigned; later visibility changes are applied from this
        // snapshot rather than from the live layout.
        constraintSet.clone(rootView)

        // Each chip tap pushes the tapped circle's id into the view model's search queries; a null
        // circle is sent as an empty string.
        chipAdapter = ContactChipAdapter(null, { circle ->
            contactsViewModel.searchQueries.offer(circle?.circleId ?: "")
        }, false, 1)
        recyclerViewChip.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        recyclerViewChip.adapter = chipAdapter


        //region contact discovery
        if (NativeBridge.baseBuildConfig.showContactDiscovery) {
            hideView(mContactDiscoveryHolder)
        } else {
            showView(mContactDiscoveryHolder)
        }
        val tvDesc = view.findViewById<View>(R.id.cardDesc) as TextView
        tvDesc.text = getString(R.string.crypto_contact_discovery_desc, NativeBridge.baseBuildConfig.appName)
        //endregion

        //setup empty view
        (mEmptyView.findViewById<View>(R.id.emptyViewImage) as ImageView)
            .setImageResource(R.drawable.crypto_ic_contact_list_light_grey_blank_vector)
        // Starts in a loading state; the data-refresh listener in onDatabaseUnlocked swaps in the
        // no-results text once the adapter reports empty data.
        mEmptyViewText.setText(R.string.crypto_loading_contacts)
        mEmptySubtextViewText.text = ""

        mContactDiscoverySeeAll.setOnClickListener {
            ServiceProvider.vibrate()
            // With no nav controller the tap only vibrates and goes nowhere.
            val navController = navController ?: return@setOnClickListener
            navigateWithAnimation(navController, ActionOnlyNavDirections(R.id.action_to_contactDiscoveryContainer))
        }

        mContactDiscoveryEnable.setOnClickListener {
            // Asks for READ_CONTACTS; any rationale request is answered at once, so the system
            // dialog follows without an explanation screen.
            Permiso.getInstance().requestPermissions(object : Permiso.IOnPermissionResult {
                override fun onRationaleRequested(request: Permiso.IOnRationaleProvided?, vararg permissions: String) {
                    if (request != null) {
                        (request as Permiso.IOnRationaleProvided).onRationaleProvided()
                    }
                }

                override fun onPermissionResult(resultSet: Permiso.ResultSet) {
                    if (resultSet.areAllPermissionsGranted()) {
                        // Only when every requested permission is granted: discovery is switched
                        // on in prefs and a check runs from the stored last epoch. That epoch
                        // reads as 0 when it was never saved. The enable card is then hidden.
                        ServiceProvider.prefs().setContactDiscoveryEnabled(true)
                        ContactDiscoveryUseCase(requireContext())
                                .checkForRegisteredContacts(
                                    ServiceProvider.prefs().sharedPreferences.getInt("contactDiscoveryLastEpoch", 0),
                                    false,
                                    null
                                )
                        mContactDiscoveryEnableHolder.visibility = View.GONE
                    } else
                        Toast.makeText(context, R.string.crypto_contact_discovery_no_permissions, Toast.LENGTH_LONG).show()
                }
            }, Manifest.permission.READ_CONTACTS)
        }

        // Records a dismissal and hides the card; the observer in onActivityCreated stops offering
        // the card once the stored dismiss count reaches 3.
        mContactDiscoveryDismiss.setOnClickListener {
            ServiceProvider.prefs().setContactDiscoveryDismissCount(null)
            mContactDiscoveryEnableHolder.visibility = View.GONE
        }

        mContactDiscoveryReadMore.setOnClickListener {
            // Arguments for the read-more dialog: a title, a description with the app name filled
            // in, and an OK button label on the right.
            val b = Bundle()
            b.putString("title", requireContext().getString(R.string.crypto_contact_discovery_title))
            b.putCharSequence("description", getString(R.string.crypto_contact_discovery_more, NativeBridge.baseBuildConfig.appName))
            b.putString("btnLeftText", "")
            b.putString("btnRightText", requireContext().getString(R.string.crypto_dialog_button_ok))

            val dialog = BaseSimpleDialog()
            dialog.arguments = b
            dialog.show(childFragmentManager, "ContactDiscoveryMore")
        }

        // region floating menu stuff
        val showSeparateButtons = NativeBridge.baseBuildConfig.showFloatingMenuSeparately
        if (NativeBridge.baseBuildConfig.showContactDiscovery) {
            FloatingMenuViewModel.createFloatingMenu(filterViewModel, false, true, null, 4)
        } else {

            // third fab
            val fabAddContact = if (showSeparateButtons) {
                FloatingActionButton(requireContext())
                    .apply {
                        labelText = requireContext().getString(R.string.crypto_add_contact_by_adderss)
                        setColorNormalResId(R.color.primary)
                        setColorPressedResId(R.color.primary_dark)
                        setImageResource(R.drawable.crypto_ic_invite_with_address)
                        setOnClickListener {
                            showAddByAddress()
                        }
                    }
            } else {
                FloatingActionButton(requireContext())
                    .apply {
                        labelText = requireContext().getString(R.string.crypto_title_add_contact)
                        setColorNormalResId(R.color.primary)
                        setColorPressedResId(R.color.primary_dark)
                        setImageResource(R.drawable.crypto_ic_add_contact_white_vector)
                        setOnClickListener {
                            showAddContact()
                        }
                    }
            }


            // second fab
            val fabQR = FloatingActionButton(activity)
                .apply {
                    labelText = requireContext().getString(R.string.crypto_title_qr_scanner)
                    setColorNormalResId(R.color.primary)
                    setColorPressedResId(R.color.primary_dark)
                    setImageResource(R.drawable.crypto_ic_qr_code_scanner_white)
                    setOnClickListener {
                        showQrScanner()
                    }
                }

            // first fab

            val fabMyQr = FloatingActionButton(activity)
                .apply {
                    labelText = requireContext().getString(R.string.crypto_title_my_qr_code)
                    setColorNormalResId(R.color.primary)
                    setColorPressedResId(R.color.primary_dark)
                    setImageResource(R.drawable.crypto_ic_qrcode_white_full_vector)
                    setOnClickListener {
                        showMyQrCode()
                    }
                }

            // The menu entries in list order: my QR code, QR scanner, then the add-contact button
            // picked above.
            val contactFabs = listOf(fabMyQr, fabQR, fabAddContact)

            FloatingMenuViewModel.createFloatingMenu(filterViewModel, true, false, contactFabs, 2)
        }

        contactsAdapter = ContactsAdapter(OnContactClickHandler(this), ServiceProvider.prefs().contactListFlag())

        val divider = DividerDecoration(
            activity, R.drawable.crypto_list_divider,
            false, true
        )
        
        mRecyclerView.addItemDecoration(divider)

        // The list is filled asynchronously by paging, so RecyclerView waits until the adapter has
        // items before restoring a saved scroll position; restoring into an empty list would lose
        // it.
        contactsAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        layoutManager!!.isItemPrefetchEnabled = true

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        // Scrolling stays within this list and does not take part in nested scrolling with parent
        // views.
        mRecyclerView.isNestedScrollingEnabled = false

        mRecyclerView.adapter = contactsAdapter

        //contact Discovery List:
        discoveryAdapter = ContactDiscoveryAdapter(OnDiscoveryClickHandler(this)
                , OnHideHandler(this))

        // Converts 16dp to pixels and truncates: density 2.0 gives 32 px, density 1.5 gives 24 px.
        val dividerSize = (DisplayUnit.displayMetrics.density * 16.0f).toInt()
        mDiscoveryRecyclerView.addItemDecoration(DividerItemDecoration(dividerSize))

        mDiscoveryRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mDiscoveryRecyclerView.itemAnimator = DefaultItemAnimator()
        mDiscoveryRecyclerView.setHasFixedSize(true)
        mDiscoveryRecyclerView.adapter = discoveryAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        contactsViewModel.contacts.observe(viewLifecycleOwner) {
            // The discovery list is cleared before the new list is submitted, so each update
            // replaces the contents instead of being diffed against them.
            discoveryAdapter?.submitList(null)
            discoveryAdapter?.submitList(it)
            // A non-empty discovery result shows the strip and hides the enable card. An empty one
            // hides the strip, and the card then depends on the prefs below.
            if (it.isNotEmpty()) {
                showView(mContactDiscoveryListHolder)
                showView(mDiscoveryRecyclerView)
                hideView(mContactDiscoveryEnableHolder)
            } else {
                hideView(mContactDiscoveryListHolder)
                hideView(mDiscoveryRecyclerView)

                val prefs = ServiceProvider.prefs()
                // The card shows only while discovery is allowed, not yet enabled and dismissed
                // fewer than 3 times: a count of 2 shows it, a count of 3 hides it.
                if (prefs.isContactDiscoveryAllowed() && !prefs.isContactDiscoveryEnabled() &&
                    prefs.sharedPreferences.getInt("contactDiscoveryDismissCount", 0) < 3) {
                    mContactDiscoveryEnableHolder.visibility = View.VISIBLE
                } else {
                    mContactDiscoveryEnableHolder.visibility = View.GONE
                }
            }
        }

        // An empty suggestion list changes nothing, so the filter button and chips keep their
        // previous state.
        contactsViewModel.suggestions.observe(viewLifecycleOwner) { circles ->
            if (circles.isNotEmpty()) {
                filterViewModel.contactFilterEvents.postValue(ContactFilterEvent.SetContactFilterButtonVisible(true))
                chipAdapter?.let { circleAdapter ->
                    circleAdapter.groupContacts = circles
                    circleAdapter.selectable = true
                    circleAdapter.notifyDataSetChanged()
                }
            }
        }

        // Any event from the contacts view model makes the paging adapter reload from a fresh
        // source.
        contactsViewModel.events.observe(viewLifecycleOwner) {
            contactsAdapter?.refresh()
        }

        filterViewModel.contactFilterActions.observe(viewLifecycleOwner) {
            when (it) {
                is ContactFilterAction.ClearContactFilter -> {
                    val id = chipGroupFilter.id
                    if (chipGroupFilter.visibility == View.VISIBLE) {
                        filterViewModel.contactFilterEvents.postValue(ContactFilterEvent.ContactFilterVisible(false))
                        constraintSet.setVisibility(id, View.GONE)
                    } else {
                        filterViewModel.contactFilterEvents.postValue(ContactFilterEvent.ContactFilterVisible(true))
                        constraintSet.setVisibility(id, View.VISIBLE)
                    }

                    // The delayed transition must start before applyTo so the constraint change is
                    // animated by the AutoTransition.
                    TransitionManager.beginDelayedTransition(rootView, transition)
                    constraintSet.applyTo(rootView)
                }
                else -> {
                }
            }
        }
    }

    override fun onTeardown() {
    }

    override fun onAction(action: String, intent: Intent?) {}
    override fun createIntentFilter(): IntentFilter? = null

    override fun onDatabaseUnlocked() {
        // Returns before setting contactsRequested, so on an external domain every call exits here
        // and nothing is loaded.
        if (sessionManager.isExternalDomain()) return
        // The loading below runs once per view: onDestroyView clears this flag, and the paging
        // collector runs in the view's scope, so a view made again (back from a contact screen)
        // gets its new adapter fed.
        if (contactsRequested) {
            return
        }
        contactsRequested = true
        //region Contacts RecyclerView

        //observe if the recycler view is empty
        contactsAdapter?.let { adapter -> addDataRefreshListener(adapter) { dataIsEmpty ->
            if (dataIsEmpty) {
                mEmptyViewText.text = resources.getString(R.string.crypto_no_contacts_search)
                showView(mEmptyView)
            } else
                hideView(mEmptyView)
        } }

        viewLifecycleOwner.lifecycleScope.launch {
            // The first load asks for 40 items, two pages' worth; later loads fetch 20 at a time,
            // and placeholders are off so only loaded rows are counted.
            val config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 40)
            val pagerFlow = Pager(config, null, ContactsMainTitleSupplier(contactsViewModel)).flow
            // Cached in the view model's scope so a recreated view resumes from the loaded pages.
            // Collection itself runs in the view's lifecycle scope and stops with the view.
            val sourcePaged = MappedContactsFlow(pagerFlow)
                    .cachedIn(contactsViewModel.viewModelScope)
            // collect, not collectLatest: submitData returns when the next generation ends this one; cancelled while the
            // differ computes a diff, it leaves the adapter on the new list without telling the RecyclerView
            sourcePaged.collect { data ->
                contactsAdapter?.submitData(data)
            }
        }

        // Returns after the paging setup, so a recreated view still gets its collector while the
        // loaders are not started twice.
        if (loadersStarted) return
        loadersStarted = true
        // Each loader runs in its own coroutine in the view model's scope, so they run
        // independently and outlive the fragment's view.
        contactsViewModel.viewModelScope.launch {
            contactsViewModel.loadPendingJob()
        }
        contactsViewModel.viewModelScope.launch {
            contactsViewModel.loadNotAcceptedJob()
        }
        contactsViewModel.viewModelScope.launch {
            contactsViewModel.loadSuggestionsJob()
        }
        //endregion
    }

    // The floating menu's entries: each opens its add-contact screen.
    private fun showAddByAddress() {
        // Does nothing when no nav controller is available.
        navigateWithAnimation(navController ?: return, ActionOnlyNavDirections(R.id.action_to_add_contact_address_fragment))
    }

    private fun showAddContact() = ServiceProvider.getContactsUseCase().navigateToContactAdd(navController, false)

    private fun showQrScanner() {
        navigateWithAnimation(navController ?: return, ActionOnlyNavDirections(R.id.action_to_qr_scanner_fragment))
    }

    private fun showMyQrCode() = ServiceProvider.getContactsUseCase().openQrCode(navController, true)

    /**
     * Cleared so the next view's onDatabaseUnlocked starts paging collection and the empty-view
     * listener again.
     */
    override fun onDestroyView() {
        contactsRequested = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        contactsRequested = false
        super.onDestroy()
    }

    override fun onStop() {
        // Filter state is reset on every stop, but only when the discovery build flag is set.
        if (NativeBridge.baseBuildConfig.showContactDiscovery) {
            filterViewModel.resetFilterState()
        }
        super.onStop()
    }

    companion object {
        const val NO_VALUE = 0
    }
}

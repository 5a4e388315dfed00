/*
 * Shows the account settings as a list of clickable text rows and switches held in one Section
 * inside a Groupie adapter. onViewCreated wires the toolbar and list, loads the visibility names,
 * subscribes to the PrivacyViewModel's live data, then calls refreshProfile. buildData loads the
 * profile from storage or the server, rebuilds every row, and then starts the multi-device and
 * visibility fetchers, whose results reach the rows through those observers. The multi-device
 * switch, the visibility row and selectedVisibilityIndex are shared by the observers, buildData
 * and the visibility dialog.
 */
package crypto.app.settings.account

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.setVisibility
import app.camera.logo.ProfileStore
import app.core.ServiceProvider
import app.data.model.ContactProfile
import app.settings.MultiDeviceFetcher
import app.settings.PrivacyViewModel
import app.settings.VisibilityFetcher
import app.settings.account.MultiDeviceToggleHandler
import app.settings.account.SettingsOwner
import app.settings.account.VisibilityOptionHandler
import app.settings.adapter.SwitchItem
import app.settings.adapter.TextItem
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import crypto.app.proto.UserMultiDeviceState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Account settings: edit the name, aliases, devices, password, account events, who can find
 * the account, several devices, the external domain.
 */
class AccountSettingsFragment : BaseFragment(R.layout.crypto_account_settings_fragment) {
    /**
     * Filled by buildData. It stays null if neither storage nor the server gives a profile.
     */
    @JvmField
    var profile: ContactProfile? = null
    /**
     * Assigned only in buildData, so any code that may run before the first build must check
     * isInitialized.
     */
    lateinit var accountVisibilityItem: TextItem
    lateinit var visibilityNames: Array<String>
    /**
     * The index into visibilityNames used as the dialog's preselected choice. The observer and
     * buildData both overwrite it.
     */
    @JvmField
    var selectedVisibilityIndex = 0
    /**
     * Recreated on every buildData. Callbacks that arrive before the first build find null and
     * change nothing.
     */
    @JvmField
    var multiDeviceItem: SwitchItem? = null
    private val privacyModel: PrivacyViewModel by viewModels()
    /**
     * Holds only the items Section, whose contents buildData replaces through update.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private val items = Section()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_title).setText(R.string.crypto_account_settings_title)
        // The toolbar's navigation click is passed to AccountSettingsClickListener with selector
        // 0.
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AccountSettingsClickListener(0, this))
        view.findViewById<RecyclerView>(R.id.recycler_settings).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.add(items)
        // Must be loaded before refreshProfile, because buildData reads visibilityNames.indices
        // and touching it earlier would throw.
        visibilityNames = resources.getStringArray(R.array.crypto_account_visibility_names)
        // the server's multi-device state and visibility, and the outcome of a multi-device change
        privacyModel.wipeStatus.observe(viewLifecycleOwner) { (allowed, state) ->
            multiDeviceItem?.let { it.enabled = allowed; it.running = state == UserMultiDeviceState.umds_enabled; updateItem(it) }
        }
        // level is used directly as an index, so it must lie within visibilityNames. Before the
        // first build only the index is stored.
        privacyModel.layoutLevel.observe(viewLifecycleOwner) { level ->
            selectedVisibilityIndex = level
            if (::accountVisibilityItem.isInitialized) {
                accountVisibilityItem.subtitle = visibilityNames[level]
                updateItem(accountVisibilityItem)
            }
        }
        // A Done event turns the switch back on for input and sets its state only when isEnabled
        // is not null. Other events, or events arriving before any build, change nothing.
        privacyModel.events.observe(viewLifecycleOwner) { event ->
            val item = multiDeviceItem
            if (event is PrivacyViewModel.PrivacyEvent.Done && item != null) {
                item.enabled = true
                event.isEnabled?.let { item.running = it }
                updateItem(item)
            }
        }
        // The recycler, the observers and visibilityNames are all set up by this point, so the
        // first build can fill and update them.
        refreshProfile()
    }

    /**
     * Lets the row handlers built with this fragment reach the shared view model.
     */
    fun getViewModel(): PrivacyViewModel = privacyModel

    /**
     * Runs in the view's lifecycle scope, so the build is cancelled when the view is destroyed. It
     * must only be called while a view exists.
     */
    fun refreshProfile() {
        viewLifecycleOwner.lifecycleScope.launch { buildData() }
    }

    /**
     * Finds the item's flat position in the adapter and rebinds just that row after its fields
     * have changed.
     */
    fun updateItem(item: Item<*>) {
        adapter.notifyItemChanged(adapter.getAdapterPosition(item))
    }

    suspend fun buildData() {
        // Storage is read on the IO dispatcher. A null result falls back to the server fetch.
        profile = withContext(Dispatchers.IO) { ProfileStore().loadProfile(requireContext()) } ?: fetchProfile()
        val prefs = ServiceProvider.getPrefsHelper()
        // A stored index outside the names is clamped. With three names, a stored 5 becomes 2 and
        // -1 becomes 0.
        selectedVisibilityIndex = prefs.sharedPreferences.getInt("accountVisibility", 0).coerceIn(visibilityNames.indices)
        multiDeviceItem = SwitchItem(getString(R.string.crypto_pref_title_use_multidevice), null, false, MultiDeviceToggleHandler(this), true)
        accountVisibilityItem = TextItem(getString(R.string.crypto_account_visibility), visibilityNames[selectedVisibilityIndex], { chooseVisibility() }, true)
        // The rows are replaced before the fetchers start, so their results find the new
        // multi-device item and visibility row in place.
        items.update(listOf(
            TextItem(getString(R.string.crypto_pref_edit_account), profile?.fullName, { AccountSettingsClickListener(1, this).onClick(view) }, true),
            TextItem(getString(R.string.crypto_account_aliases), null, { AccountSettingsNavigator(0, this).invoke() }, true),
            TextItem(getString(R.string.crypto_pref_accounts_title), null, { AccountSettingsNavigator(1, this).invoke() }, true),
            TextItem(getString(R.string.crypto_pref_change_password), null, { AccountSettingsNavigator(2, this).invoke() }, true),
            TextItem(getString(R.string.crypto_pref_events_title), null, { AccountSettingsNavigator(3, this).invoke() }, true),
            accountVisibilityItem,
            multiDeviceItem!!,
            SwitchItem(getString(R.string.crypto_pref_title_external_domain), null, prefs.isExternalDomain(), ExternalDomainToggleHandler.INSTANCE, true, 0),
        ))
        MultiDeviceFetcher(privacyModel).run()
        VisibilityFetcher(privacyModel).run()
    }

    /** Without a stored profile (none yet, or cleared after an edit) the server's is fetched and stored. */
    private suspend fun fetchProfile() = suspendCoroutine<ContactProfile?> { done ->
        ProfileStore().fetchProfile(requireContext(), object : ProfileStore.ProfileCallback {
            // A second call to done.resume would throw, so each callback must fire at most once.
            override fun onSuccess(contactProfile: ContactProfile) = done.resume(contactProfile)
            // A failure resumes with null, and the edit row then shows no name subtitle.
            override fun onFailure() = done.resume(null)
        })
    }

    /**
     * The dialog preselects the current index. Picking an entry passes it to
     * VisibilityOptionHandler and to setVisibility, with true only for index 1, and then closes
     * the dialog.
     */
    private fun chooseVisibility() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.crypto_account_visibility)
            .setSingleChoiceItems(visibilityNames, selectedVisibilityIndex) { dialog, index ->
                VisibilityOptionHandler(SettingsOwner(this)).invoke(index)
                // Uses the fragment's lifecycle scope rather than the view's, so the call is not
                // tied to the view's lifetime.
                lifecycleScope.launch { setVisibility(index == 1, index) }
                dialog.dismiss()
            }
            .show()
    }

    override fun createIntentFilter(): IntentFilter? = null

    override fun onAction(action: String, intent: Intent?) {
    }
}

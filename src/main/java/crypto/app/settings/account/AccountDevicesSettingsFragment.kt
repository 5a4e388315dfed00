/*
 * Shows the account's devices in a list fetched from the device API, and lets the user wipe or log
 * out any device other than the current one. onResume calls loadDevices, which reuses the
 * in-memory list unless it is forced or empty; otherwise it refetches the list in lifecycleScope
 * and then calls showDevices to refresh the adapter. The fragment and DevicesAdapter share one
 * ArrayList, so clearing or filling devices changes the rows once notifyDataSetChanged runs.
 * Tapping a row expands or collapses its action panel with a height animation. Confirming a wipe
 * or logout dialog records selectedDevice and pendingAction on the adapter and toggles that panel.
 */
package crypto.app.settings.account

import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import androidx.navigation.fragment.NavHostFragment

import com.biokoda.biocoded.R

import crypto.app.proto.DeviceListItem
import crypto.app.proto.DeviceListItemStatus
import crypto.app.proto.DeviceListReq
import crypto.app.proto.DeviceListResp

import app.settings.account.CollapseDeviceAnimatorListener
import app.settings.account.ExpandAnimatorListener
import app.settings.account.RemoteLogoutCoroutine
import app.settings.account.RemoteWipeCoroutine
import app.settings.account.RotateRunnable
import app.core.FileUtils
import app.core.ServiceProvider
import app.account.ConfirmationCodeDialog
import app.ui.base.BaseFragment
import app.ui.drag.DialogBuilderBase
import app.auth.session.BaseData

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import unnamed.HeightAnimationListener

import java.util.Date

class AccountDevicesSettingsFragment : BaseFragment(R.layout.crypto_preference_toolbar) {

    private lateinit var listView: ListView
    private lateinit var emptyText: TextView
    private var devicesAdapter: DevicesAdapter? = null
    private lateinit var toolbar: Toolbar
    private lateinit var titleText: TextView

    /**
     * Backing list handed straight to DevicesAdapter. loadDevices mutates it in place, so
     * assigning a new list here would leave the adapter drawing the old one.
     */
    var devices = ArrayList<DeviceListItem>()

    companion object {
        // Used as a size threshold in loadDevices: a list with more than zero entries counts as
        // already loaded.
        const val DEFAULT_POSITION = 0;
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment. Passing false means a cached list is only redrawn,
        // not fetched again.
        loadDevices(false)
    }

    override fun createIntentFilter() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        titleText = view.findViewById(R.id.toolbar_title)
        titleText.text = getString(R.string.crypto_pref_accounts_title)
        toolbar.setNavigationOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
        val emptyView = view.findViewById<View>(R.id.emptyView)
        emptyText = view.findViewById<View>(R.id.emptyText) as TextView
        listView = view.findViewById<View>(android.R.id.list) as ListView
        // Until showDevices runs, the empty view reads as loading. showDevices then switches it to
        // the my-devices error text.
        emptyText.setText(R.string.crypto_loading_message)
        listView.emptyView = emptyView
        // Each lambda launches the remote wipe or logout in lifecycleScope, so the work is
        // cancelled with the fragment's lifecycle. The adapter keeps them as remoteWipeCallback
        // and remoteLogoutCallback.
        devicesAdapter = DevicesAdapter(
            requireContext(),
            devices,
            { item ->
                lifecycleScope.launch { RemoteWipeCoroutine(this@AccountDevicesSettingsFragment, item).run() }
            },
            { item ->
                lifecycleScope.launch { RemoteLogoutCoroutine(this@AccountDevicesSettingsFragment, item).run() }
            }
        )
        listView.adapter = devicesAdapter
    }

    override fun onAction(action: String, intent: Intent?) {
    }

    override fun onTeardown() {
    }

    /**
     * Passing true for force skips the cache check. A failed request and a response whose status
     * is not "ok" both end with an empty list, so the user sees the empty-state text rather than
     * stale rows.
     */
    fun loadDevices(force: Boolean) {
        if (devices.size > DEFAULT_POSITION && !force) {
            showDevices()
            return
        }
        emptyText.setText(R.string.crypto_loading_message)
        lifecycleScope.launch {
            val result = ServiceProvider.getAppModule().userDeviceApi2().listDevices(DeviceListReq())
            "Reponse is $result"
            if (result is NetworkResponse.Success) {
                devices.clear()
                // The body is first cast as nullable, so a missing body counts as not ok and
                // leaves the list cleared.
                if ((result.body as DeviceListResp?)?.status == "ok") {
                    devices.addAll((result.body as DeviceListResp).devices)
                }
            } else {
                devices.clear()
            }
            showDevices()
        }
    }

    fun showDevices() {
        // When isAdded() is false, the loading text and the old rows stay as they are.
        if (!isAdded()) {
            return
        }
        // After loading, the empty view only shows when the list has no rows, so its text becomes
        // the my-devices error message.
        emptyText.setText(R.string.crypto_error_settings_my_devices)
        devicesAdapter?.notifyDataSetChanged()
        FileUtils.logActionTapped("show devices")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ArrayAdapter over the fragment's devices list that draws one row per device, each with an
     * expandable panel of wipe and logout buttons. The confirmation dialogs write pendingAction
     * and selectedDevice. expandedHeight is measured once and shared by every row.
     */
    class DevicesAdapter(
        context: Context,
        objects: MutableList<DeviceListItem>,
        @JvmField val remoteWipeCallback: (DeviceListItem) -> Unit,
        @JvmField val remoteLogoutCallback: (DeviceListItem) -> Unit,
    ) : ArrayAdapter<DeviceListItem>(
        context,
        R.layout.crypto_preference_device_layout,
        objects
    ) {

        /**
         * Id of the current device, read from crypto prefs. A row whose device_id matches it,
         * ignoring case, gets no actions.
         */
        var deviceId: String = ServiceProvider.getPrefsHelper().cryptoPrefs.getString("accountDeviceId", "")!!
        var interpolator: TimeInterpolator = LinearInterpolator()
        /**
         * Target height for the expand animation. 0 means it has not been measured yet, and
         * expandClickListener measures it on the first tap.
         */
        var expandedHeight = 0
        // Action confirmed for selectedDevice: 1 = logout, 2 = wipe
        @JvmField var pendingAction = -1
        @JvmField var selectedDevice: DeviceListItem? = null

        companion object {
            /**
             * The direction comes from the panel's current visibility: anything not VISIBLE
             * expands. Expanding first sets the height to 0 and shows the view, so it grows from
             * nothing to expandedHeight. Collapsing animates back to 0 and hands the adapter to
             * CollapseDeviceAnimatorListener. The height animation and the arrow's 180 degree turn
             * both last 200 ms, so they end together, and RotateRunnable is told which direction
             * ran.
             */
            fun toggleExpand(adapter: DevicesAdapter, view: View, exandButton: View?) {
                val expand = view.visibility != View.VISIBLE
                val animator: ValueAnimator
                val animatorListener: AnimatorListenerAdapter?
                if (expand) {
                    view.layoutParams.height = 0
                    view.visibility = View.VISIBLE
                    animator = ValueAnimator.ofInt(0, adapter.expandedHeight)
                    animator.addUpdateListener(HeightAnimationListener(0, view))
                    animatorListener = ExpandAnimatorListener(view)
                } else {
                    animator = ValueAnimator.ofInt(adapter.expandedHeight, 0)
                    animator.addUpdateListener(HeightAnimationListener(1, view))
                    animatorListener = CollapseDeviceAnimatorListener(adapter, view)
                }
                animator.addListener(animatorListener)
                animator.interpolator = adapter.interpolator
                animator.duration = 200
                animator.start()

                exandButton?.animate()?.rotationBy(180f)
                    ?.setDuration(200)
                    ?.withEndAction(RotateRunnable(exandButton, expand))
                    ?.setInterpolator(LinearInterpolator())
                    ?.start()
            }
        }

        /**
         * Uses the view-holder pattern: a new row is inflated and its child views are cached in
         * its tag, while a recycled row reuses that holder. The bound item is stored on the holder
         * for the click listeners.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val viewHolder: ViewHolder
            val item = getItem(position)
            if (view == null) {
                viewHolder = ViewHolder()
                view = LayoutInflater.from(context)
                    .inflate(R.layout.crypto_preference_device_layout, parent, false)
                viewHolder.contentHolder = view.findViewById(R.id.mainContentHolder)
                viewHolder.titleView = view.findViewById<View>(android.R.id.title) as TextView
                viewHolder.summaryView = view.findViewById<View>(android.R.id.summary) as TextView
                viewHolder.expandLayout = view.findViewById(R.id.deviceExpandListLayout)
                viewHolder.expandArrow = view.findViewById(R.id.deviceExpandArrow)
                viewHolder.wipeButton = view.findViewById<View>(R.id.deviceButtonWipe) as Button
                viewHolder.logoutButton = view.findViewById<View>(R.id.deviceButtonLogout) as Button
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }

            viewHolder.item = item
            viewHolder.titleView?.text = item?.device_name ?: ""
            val isThisDevice = (item?.device_id ?: "").equals(deviceId, true)
            // For the current device, the row shows no arrow and has no click handlers. The panel
            // is hidden and the arrow rotation reset because the recycled view may have been
            // expanded for another device.
            if (isThisDevice) {
                viewHolder.summaryView?.text = context.getString(R.string.crypto_this_device)
                viewHolder.expandArrow?.visibility = View.INVISIBLE
                viewHolder.contentHolder?.setOnClickListener(null)
                viewHolder.expandLayout?.visibility = View.GONE
                viewHolder.expandArrow?.rotation = 0f
                viewHolder.wipeButton?.setOnClickListener(null)
                viewHolder.logoutButton?.setOnClickListener(null)
            } else {
                viewHolder.expandArrow?.visibility = View.VISIBLE
                // expandClickListener receives contentHolder as the clicked view, so
                // contentHolder's tag must be the holder for the listener to find the panel.
                viewHolder.contentHolder?.tag = viewHolder
                viewHolder.contentHolder?.setOnClickListener(this.expandClickListener)
                // last_seen is taken as seconds and multiplied by 1000 for Date's milliseconds.
                // For example, 90 becomes Date(90000). A value of 0 or null keeps the "never"
                // text.
                val lastTimestamp = (item?.last_seen ?: 0).toInt()
                var dateString = context.getString(R.string.crypto_never)
                if (lastTimestamp > 0) {
                    dateString = FileUtils.formatRelativeDate(
                        Date(1000L * lastTimestamp),
                        context
                    )
                }
                // Inactive devices keep only the wipe button, while active ones also show logout.
                when (item?.device_status) {
                    DeviceListItemStatus.dlis_inactive -> {
                        viewHolder.summaryView?.text =
                            context.getString(R.string.crypto_last_seen_inactive, dateString)
                        viewHolder.logoutButton?.visibility = View.GONE
                    }
                    DeviceListItemStatus.dlis_active -> {
                        viewHolder.summaryView?.text =
                            context.getString(R.string.crypto_last_seen_active, dateString)
                        viewHolder.logoutButton?.visibility = View.VISIBLE
                    }
                    else -> {}
                }
                // The buttons carry the holder in their tag so the shared listeners know which row
                // and item was tapped.
                viewHolder.wipeButton?.tag = viewHolder
                viewHolder.logoutButton?.tag = viewHolder
                viewHolder.wipeButton?.setOnClickListener(this.wipeClickListener)
                viewHolder.logoutButton?.setOnClickListener(this.logoutClickListener)
            }
            return view
        }

        val expandClickListener: View.OnClickListener =
            View.OnClickListener { view: View ->
                val viewHolder: ViewHolder = view.tag as ViewHolder
                // Measures the panel once, at the row's exact width with unbounded height, and
                // reuses the result for every row. If the measurement gives 0, the next tap
                // measures again.
                if (expandedHeight == 0) {
                    viewHolder.expandLayout?.measure(
                        View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    expandedHeight = viewHolder.expandLayout?.measuredHeight ?: 0
                }
                viewHolder.expandLayout?.let {
                    toggleExpand(this, it, viewHolder.expandArrow)
                }
            }

        /**
         * Asks for confirmation through ConfirmationCodeDialog. Only the positive button records
         * this row's item with pendingAction 2 and toggles its panel through toggleExpand. The
         * negative button changes nothing.
         */
        val wipeClickListener: View.OnClickListener = View.OnClickListener { view: View ->
            val viewHolder: ViewHolder = view.tag as ViewHolder
            object : ConfirmationCodeDialog(
                context,
                R.string.crypto_device_wipe
            ) {
                override fun onPositiveClick() {
                    selectedDevice = viewHolder.item
                    pendingAction = 2
                    viewHolder.expandLayout?.let {
                        toggleExpand(this@DevicesAdapter, it, viewHolder.expandArrow)
                    }
                }

                override fun getOkButtonRes(): Int {
                    return R.string.crypto_device_wipe_confirm_btn
                }

                override fun getMessageRes(): Int {
                    return R.string.crypto_device_wipe_confirm_text
                }

                override fun onNegativeClick() {
                }
            }.show()
        }

        /**
         * Same flow as wipe, but it uses a DialogBuilderBase confirmation and records
         * pendingAction 1.
         */
        val logoutClickListener: View.OnClickListener =
            View.OnClickListener { view: View ->
                val viewHolder: ViewHolder = view.tag as ViewHolder
                object : DialogBuilderBase(
                    context,
                    R.string.crypto_device_logout
                ) {
                    override fun onPositiveClick() {
                        selectedDevice = viewHolder.item
                        pendingAction = 1
                        viewHolder.expandLayout?.let {
                            toggleExpand(this@DevicesAdapter, it, viewHolder.expandArrow)
                        }
                    }

                    override fun getOkButtonRes(): Int {
                        return R.string.crypto_device_logout_confirm_btn
                    }

                    override fun getMessageRes(): Int {
                        return R.string.crypto_device_logout_confirm_text
                    }

                    override fun onNegativeClick() {
                    }
                }.show()
            }

        /**
         * Per-row cache of child views plus the currently bound item, so click handlers reach the
         * row's DeviceListItem without needing a list position.
         */
        class ViewHolder {
            var item: DeviceListItem? = null
            var contentHolder: View? = null
            var titleView: TextView? = null
            var summaryView: TextView? = null
            var expandLayout: View? = null
            var expandArrow: View? = null
            var wipeButton: Button? = null
            var logoutButton: Button? = null
        }
    }
}

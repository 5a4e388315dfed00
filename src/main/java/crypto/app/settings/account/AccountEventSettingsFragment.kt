/*
 * Shows the account's event log as a list under a toolbar. onViewCreated binds the views and
 * attaches an EventsAdapter to the fragment's events list. onStart then refreshes at once if that
 * list already holds items; otherwise it shows a loading message and starts AccountEventsLoader.
 * updateEvents changes the empty-view text from loading to no events and tells the adapter to
 * redraw. The adapter turns each EventLogItem into a localized title, chosen by event type and by
 * whether a device name is present, plus a formatted time.
 */
package crypto.app.settings.account

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.core.FileUtils
import app.settings.account.AccountEventsLoader
import app.ui.base.BaseFragment
import com.biokoda.biocoded.R
import crypto.app.proto.EventLogEventType
import crypto.app.proto.EventLogItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountEventSettingsFragment : BaseFragment(R.layout.crypto_preference_toolbar) {

    private lateinit var toolbar: Toolbar
    private lateinit var title: TextView

    private lateinit var emptyText: TextView
    private lateinit var listView: ListView
    /**
     * The adapter is built over this exact list instance, so new events must be added to it in
     * place. Assigning a new list after onViewCreated leaves the adapter reading the old one. The
     * list is held by the fragment, so its items survive a stop and restart, which lets onStart
     * skip reloading.
     */
    var events = ArrayList<EventLogItem>()
    private var adapter: EventsAdapter? = null

    override fun createIntentFilter(): IntentFilter? {
        return null
    }

    override fun onStart() {
        super.onStart()

        // onStart runs after onViewCreated, so the lateinit views are already set here. A
        // non-empty list reuses the loaded items, while an empty one starts a fetch, so a log with
        // no events is fetched again on every start.
        if (events.size > 0) {
            updateEvents()
        } else {
            emptyText.setText(R.string.crypto_loading_message)
            // Fetches the account's event log; updateEvents runs whatever the result.
            lifecycleScope.launch { AccountEventsLoader(this@AccountEventSettingsFragment).load() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        title = view.findViewById(R.id.toolbar_title)

        title.text = getString(R.string.crypto_pref_events_title)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        val empty = view.findViewById<View>(R.id.emptyView)
        emptyText = view.findViewById(R.id.emptyText)
        listView = view.findViewById(android.R.id.list)

        emptyText.setText(R.string.crypto_loading_message)
        listView.emptyView = empty
        adapter = EventsAdapter(requireContext(), events)
        listView.adapter = adapter
    }

    override fun onAction(action: String, intent: Intent?) {}

    override fun onTeardown() {}

    fun updateEvents() {
        // Returns early when the fragment is detached by the time a load finishes, since its views
        // and resources may then be unavailable.
        if (!isAdded) return
        // This text sits in the list's empty view, so it shows only while the list is empty; here
        // it replaces the loading message once a load has finished.
        emptyText.setText(R.string.crypto_no_events)
        adapter?.notifyDataSetChanged()
        FileUtils.logActionTapped("show events")
    }

    class EventsAdapter(context: Context, objects: List<EventLogItem>) : ArrayAdapter<EventLogItem>(context, R.layout.crypto_preference_event_layout, objects) {

        /**
         * Keeps the two row TextViews in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            var title: TextView? = null
            var time: TextView? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val evt = getItem(position)
            val view: View
            val holder: ViewHolder
            // A null convertView means no recycled row is available, so a new one is inflated.
            // Otherwise the holder stored in the recycled row's tag is reused.
            if (convertView == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.crypto_preference_event_layout, parent, false)
                holder.title = view.findViewById<View>(android.R.id.title) as TextView
                holder.time = view.findViewById<View>(R.id.time) as TextView
                view.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }
            // A null item or a null device name both give an empty string, which selects the
            // unnamed string variant below.
            val title = evt?.event_device_name ?: ""
            // Each listed type picks a format string that takes the name, or its unnamed twin when
            // the name is empty. For example, elet_user_login with name "Laptop" uses
            // crypto_event_type_user_login formatted with "Laptop", and an empty name uses
            // crypto_event_type_user_login_unnamed.
            holder.title?.setText(when (evt?.event_log_type) {
                EventLogEventType.elet_device_activate -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_device_activate_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_device_activate, title)
                }
                EventLogEventType.elet_user_login -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_user_login_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_user_login, title)
                }
                EventLogEventType.elet_user_logout -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_user_logout_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_user_logout, title)
                }
                EventLogEventType.elet_unknown -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_unknown_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_unknown, title)
                }
                EventLogEventType.elet_user_remote_logout -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_remote_logout_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_remote_logout, title)
                }
                EventLogEventType.elet_user_remote_wipe -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_remote_wipe_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_remote_wipe, title)
                }
                EventLogEventType.elet_user_multidevice_enable -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_multidevice_enable_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_multidevice_enable, title)
                }
                EventLogEventType.elet_user_multidevice_disable -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_multidevice_disable_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_multidevice_disable, title)
                }
                EventLogEventType.elet_user_multidevice_change -> {
                    if (TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_multidevice_change_unnamed)
                    else
                        context.getString(R.string.crypto_event_type_multidevice_change, title)
                }
                else -> {
                    // Reached for any type not listed above, including a null item or null type.
                    // It falls back to the same unknown strings as elet_unknown.
                    if (!TextUtils.isEmpty(title))
                        context.getString(R.string.crypto_event_type_unknown, title)
                    else
                        context.getString(R.string.crypto_event_type_unknown_unnamed)
                }
            })
            val time = evt?.event_log_time
            // Rows are recycled, so the text is cleared when there is no time. Without this, a
            // stale time from an earlier row would stay visible.
            holder.time?.text = if (time != null) FileUtils.formatTimestamp(time.toInt(), context) else ""
            return view
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

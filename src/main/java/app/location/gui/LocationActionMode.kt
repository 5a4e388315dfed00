/*
 * Runs the new-event action mode on the location screen. Starting it titles the bar, shows the
 * new-event pin and refreshes the icon popup before and after the icon pack loads. Saving turns
 * the chosen pin into a LocationPin placed at a fixed point of the visible map, hands it to the
 * previous navigation destination through its saved state and navigates up. Separately, updateMenu
 * sets the toolbar's location and event items from the constructor flags and the mutable pinFilled
 * and hideEventItem, so callers change those first and then call it.
 */
package app.location.gui

import crypto.app.location.gui.LocationFragment
import android.graphics.PointF
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.location.loadIconPack
import androidx.navigation.fragment.findNavController
import com.biokoda.biocoded.R
import app.camera.logo.LogoIcons
import app.chat.message2.PinMessage
import app.location.LocationViewModel
import crypto.app.proto.LocationMetadata
import crypto.app.proto.LocationPin
import app.auth.session.TimeSync
import kotlinx.coroutines.launch
import okio.ByteString
import okio.ByteString.Companion.readByteString
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class LocationActionMode(
    private val locationFragment: LocationFragment,
    val toolbar: Toolbar,
    private val popups: LocationPopups,
    @JvmField
    val actions: LocationActions,
    private val showLocationItem: Boolean,
    private val showEventItem: Boolean,
    @JvmField
    var pinFilled: Boolean = false,
    var hideEventItem: Boolean = true,
    @JvmField
    val viewModel: LocationViewModel
) {
    /**
     * Non-null from a successful start until onDestroyActionMode. It stays null when the host
     * activity is not an AppCompatActivity, which makes the title set and the finish call no-ops.
     */
    private var actionMode: ActionMode? = null
    var actionModeActive: Boolean = false
    
    init {
        toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
    }
    
    fun startActionMode() {
        val hostActivity = locationFragment.activity as? AppCompatActivity
        actionMode = hostActivity?.delegate?.startSupportActionMode(ActionModeCallback())
        actionMode?.title = locationFragment.getString(R.string.crypto_new_event)
        // Runs even when no action mode started. The pin is hidden again only in
        // onDestroyActionMode.
        locationFragment.setNewEventPinVisible(true)
        
        // Show the icons on disk, load the icon pack, then show the icons again
        // Use lifecycleScope to ensure the coroutine is cancelled when fragment is destroyed
        locationFragment.lifecycleScope.launch {
            showExistingIcons()
            
            // Load the icon pack into the icon folder
            val iconDir = locationFragment.getIconPackFolder()
            viewModel.viewModelScope.loadIconPack(iconDir)

            // Update the popup with newly created icons
            showExistingIcons()
        }
    }
    
    private suspend fun showExistingIcons() {
        val iconDir = locationFragment.getIconPackFolder()
        popups.showExistingIcons(iconDir)
    }
    
    /**
     * When showLocationItem is false the location item is hidden. Otherwise only its icon changes
     * and it is never set visible here. The event item shows only when showEventItem is true and
     * hideEventItem is false: true/false shows it, while true/true or false with anything hides
     * it.
     */
    fun updateMenu() {
        val menu = toolbar.menu
        val locationItem = menu.findItem(R.id.action_toggle_location)
        val eventItem = menu.findItem(R.id.action_add_event)
        if (showLocationItem) {
            if (pinFilled) {
                locationItem.icon = ContextCompat.getDrawable(
                    locationFragment.requireContext(),
                    R.drawable.crypto_ic_pin_filled_vector
                )!!
            } else {
                locationItem.icon = ContextCompat.getDrawable(
                    locationFragment.requireContext(),
                    R.drawable.crypto_ic_pin_empty_vector
                )!!
            }
        } else {
            locationItem.setVisible(false)
        }
        if (showEventItem) {
            eventItem.setVisible(!hideEventItem)
        } else {
            eventItem.setVisible(false)
        }
    }
    
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.crypto_new_event_actions, menu)
            return true
        }
        
        /**
         * Called each time the mode is invalidated, and puts the popup into new-event mode each
         * time. Returning false reports that the menu itself was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            popups.newEventToggle(true)
            return false
        }
        
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_save_event -> {
                    // With no dialog or no selection nothing is saved, but the action mode is
                    // still finished below.
                    val selectedPin = popups.newPinDialog?.getSelectedPin()
                    if (selectedPin != null) {
                        val mapboxMap = locationFragment.mapboxMap
                        if (mapboxMap != null) {
                            // The pin goes under the point at half the map width and 40% of its
                            // height. For example, 1080×1920 gives (540, 768), which
                            // fromScreenLocation turns into latitude and longitude.
                            val screenPoint = PointF(
                                (mapboxMap.uiSettings.width * 0.5).toFloat(),
                                (mapboxMap.uiSettings.height * 0.4).toFloat()
                            )
                            val pinLocation = mapboxMap.projection.fromScreenLocation(screenPoint)

                            // Resolve pin icon bytes from selectedPin.icon (resource name or absolute path)
                            var iconRaw: ByteArray? = null
                            // Only the exact string "default" is treated as a resource name. Any
                            // other value is opened as a file path.
                            if (selectedPin.icon == "default") {
                                iconRaw = LogoIcons.resourceToPng(actions.locationFragment.resources, LogoIcons.iconResource(selectedPin.icon, false))
                            } else {
                                var fis: FileInputStream? = null
                                try {
                                    val iconFile = File(selectedPin.icon)
                                    fis = FileInputStream(iconFile)
                                    // Reads as many bytes as available() reports for the open
                                    // file, taken in one ByteString.
                                    iconRaw = fis!!.let { it.readByteString(it.available()) }.toByteArray()
                                } catch (_: IOException) {
                                    // fall through to default resource below
                                } finally {
                                    try { fis?.close() } catch (_: IOException) {}
                                }
                                // Reached when opening or reading the file threw, so a missing or
                                // unreadable icon file still yields the default icon bytes.
                                if (iconRaw == null) {
                                    iconRaw = LogoIcons.resourceToPng(actions.locationFragment.resources, LogoIcons.iconResource("default", false))
                                }
                            }

                            // The epoch comes from TimeSync, and the latitude and longitude are
                            // those of the projected screen point.
                            val locationPin = LocationPin.Builder()
                                .pin_comment(selectedPin.comment)
                                .pin_icon(ByteString.of(*iconRaw))
                                .location_meta(
                                    LocationMetadata.Builder()
                                        .epoch(TimeSync.currentEpoch())
                                        .latitude(pinLocation.latitude)
                                        .longitude(pinLocation.longitude)
                                        .build()
                                ).build()
                            
                            val backwardCompatibleMessage = PinMessage(
                                locationPin,
                                null
                            )

                            // Save result using Navigation Component
                            val navController = actions.locationFragment.findNavController()
                            val previousEntry = navController.previousBackStackEntry
                            // Stored on the previous back stack entry so that the screen
                            // navigateUp returns to can read it under "locationMessage". With no
                            // previous entry, the safe calls skip storing it.
                            previousEntry?.savedStateHandle?.set<PinMessage>(
                                "locationMessage",
                                backwardCompatibleMessage
                            )
                            navController.navigateUp()
                        }
                    }
                    // Finishing triggers onDestroyActionMode. True marks the save item handled
                    // even when nothing was saved.
                    if (actionMode != null) {
                        actionMode?.finish()
                    }
                    return true
                }
            }
            return false
        }
        
        /**
         * Runs on finish and whenever the mode is closed any other way, so both paths reset
         * actionMode, the popup toggle and the new-event pin.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            popups.newEventToggle(false)
            locationFragment.setNewEventPinVisible(false)
        }
    }

    /** Set once the screen has put the map menu on the toolbar; it clears the menu before doing so again. */
    var menuInflated: Boolean = false

    /**
     * The chat's sharing state as the screen sets it from the chat: hideEventItem under the name the
     * screen uses, inverted, so the event item shows only while the chat shares its location.
     */
    var sharingEnabled: Boolean
        get() = !hideEventItem
        set(value) {
            hideEventItem = !value
        }
}

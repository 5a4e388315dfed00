/*
 * Opens and closes the location screen's dialogs: the reusable new-pin dialog, a pin info dialog
 * and a location info dialog. Each call that opens a dialog first calls updateTrackingState(false,
 * …) with that dialog's tracking state. Hiding the new-pin dialog calls updateTrackingState(true,
 * …) and dismisses the keyboard. showPin turns a named icon into PNG bytes and then goes through
 * showPinInfo.
 */
package app.location.gui

import crypto.app.location.gui.LocationFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.auth.session.NativeBridge.baseBuildConfig
import app.location.live.ui.LocationInfoDialog
import app.location.live.ui.LocationPinDialog
import app.location.live.ui.PinInfoDialog
import com.biokoda.biocoded.R
import crypto.app.legacy.view.SecureEditText
import crypto.app.location.dialog.NewPinDialog
import okio.ByteString
import java.io.File

public class LocationPopups(
  private val locationFragment: LocationFragment,
  val newPinDialog: NewPinDialog?
) {

  public fun newEventToggle(showDialog: Boolean) {
    if (showDialog) {
      locationFragment.updateTrackingState(false, LocationFragment.TrackingState.TRACKING_NEW_EVENT_DIALOG_OPEN)
      // When newPinDialog is null, only the tracking state changes.
      newPinDialog?.let { dialog ->
        dialog.mRecyclerView.scrollToPosition(0)
        // reset the icon selection to the first entry
        val iconAdapter = dialog.iconAdapter
        val previousPosition = iconAdapter.selectedPosition
        // Both the old row and row 0 are notified so the adapter redraws them; for example, with a
        // previous position of 3, items 3 and 0 are rebound.
        if (previousPosition != 0) {
          iconAdapter.selectedPosition = 0
          iconAdapter.notifyItemChanged(previousPosition)
          iconAdapter.notifyItemChanged(iconAdapter.selectedPosition)
        }
        // Clears the event text so that the dialog reopens empty.
        dialog.findViewById<SecureEditText>(R.id.eventText).text?.clear()

        dialog.setVisibility(View.VISIBLE)
      }
    } else {
      // Passing true here reverses the false that was set when the dialog opened.
      locationFragment.updateTrackingState(true, LocationFragment.TrackingState.TRACKING_NEW_EVENT_DIALOG_OPEN)

      newPinDialog?.setVisibility(View.GONE)
      val activity = locationFragment.activity
      if (activity != null) {
        // hide the keyboard of the focused view
        activity.currentFocus?.let { currentFocus ->
          currentFocus.clearFocus()
          val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
      }
    }
  }

  public suspend fun showExistingIcons(iconDirectory: File) {
    // Does nothing when newPinDialog is null.
    newPinDialog?.showIcons(iconDirectory)
  }

  public fun showPinInfo(
    downloadedIcon: ByteString,
    displayName: String?,
    epoch: Int,
    eventText: String,
    messageId: String?,
    deletePin: ((String) -> Any?)?
  ) {
    locationFragment.updateTrackingState(false, LocationFragment.TrackingState.TRACKING_PIN_DIALOG_OPEN)

    val pinInfoDialog = PinInfoDialog().apply {
      arguments = Bundle().apply {
        // The icon bytes go into the arguments as a Serializable ByteString.
        putSerializable("icon", downloadedIcon)
        putString("displayName", displayName)
        putInt("epoch", epoch)
        putString("comment", eventText)
        putString("messageId", messageId)
      }
      // The dialog always gets a callback, but it does nothing when deletePin is null.
      onDeleteCallback = { id: String -> deletePin?.invoke(id) }
    }
    pinInfoDialog.show(
      locationFragment.parentFragmentManager,
      "PinInfoDialog"
    )
  }

  public fun showLocationInfo(userId: String,
                               epoch: Int) {
    locationFragment.updateTrackingState(false, LocationFragment.TrackingState.TRACKING_LOCATION_DIALOG_OPEN)
    // A build config flag picks the dialog; LocationPinDialog receives only the user id, and epoch
    // is not passed to it.
    if (baseBuildConfig.displayNewPinClusterDialog) {
      LocationPinDialog().apply {
        arguments = Bundle().apply {
          putString("arg_dialog_name", userId)
        }
      }
        .show(locationFragment.parentFragmentManager,
          "LocationPinDialogFragment"
        )
    } else {
      LocationInfoDialog().apply {
        arguments = Bundle().apply {
          putString("userId", userId)
          putInt("epoch", epoch)
        }
      }.show(
        locationFragment.parentFragmentManager,
        "LocationInfoDialog"
      )
    }
  }

  /**
   * The pin dialog for a pin whose icon is named (PinIcon): the named icon's picture (LogoIcons)
   * stands where showPinInfo shows a downloaded icon.
   */
  public fun showPin(
    icon: icons.PinIcon,
    displayName: String?,
    epoch: Int,
    eventText: String,
    messageId: String?,
    deletePin: ((String) -> Any?)?
  ) {
    val png = app.camera.logo.LogoIcons.resourceToPng(
      locationFragment.resources,
      app.camera.logo.LogoIcons.iconResource(icon.iconName, false)
    )
    showPinInfo(ByteString.of(*png), displayName, epoch, eventText, messageId, deletePin)
  }
}

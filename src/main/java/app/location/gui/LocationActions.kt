/*
 * Turns the map's current centre into an outgoing location message, either live or a pin, with a
 * JPEG preview of the map. It passes that message back to the previous navigation destination, and
 * it can also start the background location service for a chat. Building the object starts a
 * profile request, and the onSuccess or onFailure callback fills in initials. sendLocation reads
 * initials when it runs and hands it to createSnapshot, which draws it only on live previews.
 * createSnapshot strips the marker layers, waits for the map snapshot, and then crops, draws and
 * compresses the image on Dispatchers.Default.
 */
package app.location.gui

import crypto.app.location.gui.LocationFragment
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.media.ThumbnailUtils
import androidx.navigation.fragment.findNavController
import app.auth.session.TimeSync
import app.auth.session.NativeBridge.baseUserData
import app.camera.logo.ProfileStore
import app.camera.logo.ThumbnailUtils2
import app.chat.message2.LiveLocationMessage
import app.chat.message2.PinMessage
import app.core.FileUtils
import app.data.model.ContactProfile
import com.biokoda.biocoded.R
import com.mapbox.mapboxsdk.maps.MapboxMap
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.LocationLive
import crypto.app.proto.LocationMetadata
import crypto.app.proto.LocationPin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString
import timber.log.Timber
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

public class LocationActions(
  @JvmField
  val locationFragment: LocationFragment,
  @JvmField
  val context: Context,
  val scope: CoroutineScope
) : ProfileStore.ProfileCallback {

  init {
    // This object is passed as the callback, so the profile result arrives later through onSuccess
    // or onFailure.
    ProfileStore().fetchProfile(context, this)
  }

  // assigned after the profile request has been started
  private var initials = ""

  override fun onFailure() {
    Timber.i("Profile data missing, setting initial from id")
    // The fallback is derived from the user id, and "U" is given as the default value.
    initials = FileUtils.capitalizeOrDefault(baseUserData.userId, "U")
  }

  override fun onSuccess(profileData: ContactProfile) {
    // A null or empty initial counts as missing and gets the same fallback as onFailure.
    initials = if (profileData.initial.isNullOrEmpty()) {
      FileUtils.capitalizeOrDefault(baseUserData.userId, "U")
    } else {
      profileData.initial!!
    }
  }

  public fun sendLocation(
    selectedTimer: Int,
    mapbox: MapboxMap,
    mapCenter: PointF,
    locationPinComment: String
  ) {
    scope.launch {
      // Projects the map-centre screen point in pixels to latitude and longitude.
      val centerLatLng = mapbox.projection.fromScreenLocation(mapCenter)
      // a positive timer means a live location, otherwise a pin is sent
      val isLive = selectedTimer > 0
      // initials is read here, so it holds whatever a profile callback has set so far.
      val snapshotBytes = createSnapshot(mapbox, isLive, initials)
      // A null snapshot becomes an empty ByteString, so both message types always get a preview
      // value.
      val snapshotOrEmpty = if (snapshotBytes == null) ByteString.EMPTY else ByteString.of(*snapshotBytes)
      val locationMessage = if (isLive) {
        val locationLive = LocationLive.Builder().apply {
          user_id(baseUserData.userId)
          device_id(baseUserData.deviceId)
          comment(locationPinComment)
          location_meta(
            LocationMetadata.Builder()
              .epoch(TimeSync.currentEpoch())
              .latitude(centerLatLng.latitude)
              .longitude(centerLatLng.longitude)
              .build()
          )
        }.build()
        // Only the live message carries the timer, user id and device id; the pin carries just the
        // comment.
        LiveLocationMessage(locationLive, snapshotOrEmpty, selectedTimer)
      } else {
        PinMessage(
          LocationPin.Builder()
            .pin_comment(locationPinComment)
            .location_meta(
              LocationMetadata.Builder()
                .epoch(TimeSync.currentEpoch())
                .latitude(centerLatLng.latitude)
                .longitude(centerLatLng.longitude)
                .build()
            )
            .build(),
          snapshotOrEmpty
        )
      }

      // If there is no previous back stack entry, the message is dropped, but the pop below still
      // happens.
      locationFragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("locationMessage", locationMessage)
      locationFragment.findNavController().popBackStack()
    }
  }

  public fun startLocationService(chatId: String?) {
    // A null or empty chat id returns before any permission check or service start.
    if (chatId.isNullOrEmpty()) return
    // The service starts only when ensureLocationPermission(0) returns true.
    if (locationFragment.ensureLocationPermission(0)) {
      val locationIntent = Intent("crypto.app.ACTION_LOCATION_ENABLE", null, locationFragment.requireContext(), BiocodedService::class.java)
        .apply {
          putExtra("chatId", chatId)
        }
      context.startService(locationIntent)
    }
  }

  @SuppressLint("MissingPermission")
  public suspend fun createSnapshot(mapbox: MapboxMap, isLive: Boolean, initials: String): ByteArray? {
    // remove the location and pin layers so they are not part of the snapshot
    mapbox.style?.apply {
      // These layers are removed from the live style itself and are not re-added in this class.
      removeLayer("location-unclustered-circle")
      removeLayer("location-unclustered-text")
      removeLayer("location-clustered")
      removeLayer("location-count")
      removeLayer("pins-unclustered-points")
      removeLayer("pins-clustered")
      removeLayer("pins-count")
      removeLayer("pins-icon")
    }

    // Suspends until the map delivers its snapshot bitmap through the callback.
    val snapshot = suspendCoroutine<Bitmap> { continuation ->
      mapbox.snapshot { bitmap -> continuation.resume(bitmap) }
    }
    return withContext(Dispatchers.Default) {
      // Scales and centre-crops to 752x536 pixels; OPTIONS_RECYCLE_INPUT recycles the original
      // snapshot, so only snapshotResized may be used after this.
      val snapshotResized = ThumbnailUtils.extractThumbnail(snapshot, 752, 536, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)

      val canvas = Canvas(snapshotResized)
      val pinIconSize = FileUtils.dpToPxInt(38, context)
      val widthCanvasHalf = canvas.width / 2f
      // Centres the 38dp pin icon on the thumbnail's centre, both horizontally and vertically.
      val topX = widthCanvasHalf - pinIconSize / 2f
      val pinYTop = (canvas.height / 2f) - pinIconSize / 2f
      canvas.drawBitmap(ThumbnailUtils2.drawableToBitmap(context, R.drawable.crypto_securepim_pin, pinIconSize, pinIconSize), topX, pinYTop, null)

      if (isLive) {
        val paint = Paint().apply {
          color = Color.WHITE
          style = Paint.Style.FILL
          textSize = FileUtils.dpToPx(14f, context)
        }

        val initialFontWidth = paint.measureText(initials)
        // The initials are centred horizontally, and textY is the text baseline, so the letters
        // sit just above the centre line.
        val textX = canvas.width / 2f - initialFontWidth / 2
        val textY = canvas.height / 2f
        canvas.drawText(initials, textX, textY, paint)
      } else {
        val markerIconSize = FileUtils.dpToPxInt(19, context)
        val widthCanvasHalf = canvas.width / 2f
        val topX = widthCanvasHalf - markerIconSize / 2f
        // The 19dp marker starts with its bottom edge on the centre line; offsetY then moves it
        // down by 6.6dp.
        val markerYTop = (canvas.height / 2f) - markerIconSize
        val offsetY = FileUtils.dpToPx(6.6f, context)

        canvas.drawBitmap(ThumbnailUtils2.drawableToBitmap(context, R.drawable.crypto_pin_icon_vector, markerIconSize, markerIconSize), topX, markerYTop + offsetY, null)
      }

      ByteArrayOutputStream().apply {
        // Encodes the image as JPEG at quality 50, and those bytes become the message preview.
        snapshotResized.compress(Bitmap.CompressFormat.JPEG, 50, this)
      }.toByteArray()
    }
  }
}

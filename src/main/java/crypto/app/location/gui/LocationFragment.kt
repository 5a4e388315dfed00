/*
 * Hosts a chat's map screen: it sets up the Mapbox map, shows other users' live locations and
 * dropped pins, and lets the user center on themselves, share their location or place a new pin.
 * Views and helpers are wired in onViewCreated, the chat is fed into the nav-graph-scoped
 * LocationViewModel in onActivityCreated, and onLoggedIn starts map loading. onMapReady then
 * configures the map, checks the device location settings, loads the style and finally the
 * location component, members and pins. The trackingStates set is shared by all camera code: while
 * it holds any reason, the camera is kept out of TRACKING mode. Location permission requests loop
 * back through onRequestPermissionsResult into onSharingChanged, which resumes the share or center
 * action that asked for the permission.
 */
package crypto.app.location.gui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.PointF
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import app.auth.session.NativeBridge.baseBuildConfig
import app.auth.session.NativeBridge.baseUserData
import app.chat.thread2.DatabaseProvider
import app.feature.core.appNetwork
import app.core.ServiceProvider.getPrefsHelper as appPreferences
import lib.shared.core.hide
import lib.shared.core.show
import app.ui.base.BaseFragment
import app.location.LocationViewModel
import app.location.observeChatEntity
import app.feature.location.PermissionHelper
import app.location.gui.DisableLocationListener
import app.location.gui.LocationActionMode
import app.location.gui.LocationActions
import app.location.gui.LocationDependencies
import app.location.gui.LocationFragmentArgs
import app.location.gui.LocationIdCallback
import app.location.gui.LocationPopupDependencies
import app.location.gui.LocationPopups
import app.location.live.ui.LiveLocationLayout
import app.location.live.ui.LiveSharingList
import app.location.live.ui.LocationSendLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.biokoda.biocoded.R
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil

import crypto.app.legacy.chat.ChatObject
import crypto.app.location.dialog.NewPinDialog

import icons.PinIcon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.EnumSet

import okhttp3.Call

import timber.log.Timber

import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

/**
 * Receives the map through OnMapReadyCallback and permission outcomes through
 * PermissionHelper.IPermissionListener. It forwards the map's lifecycle callbacks to mapView
 * itself.
 */
class LocationFragment : BaseFragment(R.layout.crypto_fragment_location),
    OnMapReadyCallback, PermissionHelper.IPermissionListener
{
    // Its listener receives the forwarded permission results, and ensureLocationPermission uses it
    // to show a rationale.
    private val permissionHelper = PermissionHelper(this)

    // Null until onMapReady runs and again after onDestroyView, so every map method returns early
    // on null.
    var mapboxMap: MapboxMap? = null

    private lateinit var mapView: MapView
    private lateinit var toolbar: Toolbar
    private lateinit var newEventPin: ImageView
    private lateinit var fabLocate: FloatingActionButton
    private var newEventDialog: NewPinDialog? = null
    private lateinit var tvNoLocationDataAvailable: TextView

    // Public so that the presenters, which get this fragment, can reach it back. Each is built
    // once per view in onViewCreated.
    var pinPresenter: LocationDependencies? = null
    var livePresenter: LocationPopupDependencies? = null
    private var sharePresenter: LocationActions? = null
    private var toolbarController: LocationActionMode? = null

    // Shared by the pin, live-location and action-mode presenters, so all of them drive the same
    // NewPinDialog.
    private var pinDialogController: LocationPopups? = null

    var shareGroup: Group? = null
    @JvmField
    var shareView: LocationSendLayout? = null
    @JvmField
    var stopShareView: LiveLocationLayout? = null
    @JvmField
    var liveUsersView: LiveSharingList? = null
    var liveUsersCoordinator: View? = null
    // True unless the screen was opened to start a new pin.
    var showSecondStep: Boolean = false

    private lateinit var liveLocationGroup: Group
    private lateinit var secondStepLayout: View

    // Screen point used as the location sent with a new pin
    private val mapCenter by lazy {
        // Computed once, on first access, and then kept. With a 1080x1920 map it gives (540, 768):
        // horizontally centered and 40% of the way down. sendCallback reads it only after checking
        // that mapboxMap is non-null.
        val x = mapboxMap?.let { (it.uiSettings.width * 0.5).toInt() } ?: 0
        val y = mapboxMap?.let { (it.uiSettings.height * 0.4).toInt() } ?: 0
        PointF(x.toFloat(), y.toFloat())
    }
    val viewModel: LocationViewModel by navGraphViewModels(R.id.nav_graph_location)
    private val navArgs by navArgs<LocationFragmentArgs>()
    // Reasons that block camera tracking. enableTracking and updateTrackingState set
    // CameraMode.TRACKING only when the set is empty.
    val trackingStates = EnumSet.noneOf(TrackingState::class.java)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the two location request codes are passed on. A grant counts only when the first
        // result is PERMISSION_GRANTED, and an empty result, such as after a cancelled dialog,
        // counts as denied.
        if (requestCode == REQUEST_SHARE_LOCATION || requestCode == REQUEST_CENTER_ON_USER) {
            permissionHelper.listener?.onSharingChanged(
                requestCode,
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            )
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Find views
        mapView = view.findViewById(R.id.crypto_location_mapbox_mapview)
        toolbar = view.findViewById(R.id.crypto_location_toolbar)
        newEventPin = view.findViewById(R.id.crypto_location_new_event_pin)
        fabLocate = view.findViewById(R.id.crypto_location_fab_locate)
        newEventDialog = view.findViewById(R.id.crypto_location_new_event_dialog)
        tvNoLocationDataAvailable = view.findViewById(R.id.crypto_location_tv_no_location)
        // Set toolbar navigation behavior
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Set toolbar title
        val toolbarTitle = view.findViewById<TextView>(R.id.crypto_location_toolbar_title)
        toolbarTitle.text = getString(R.string.crypto_activity_location_title)
        // Init map view
        mapView.onCreate(savedInstanceState)
        // Check arguments
        if (navArgs.showPinMessageId != null) {
            // An incoming pin to show keeps the camera from following the user, so the pin
            // auto-display is not overridden.
            trackingStates.add(TrackingState.TRACKING_PIN_AUTO_SHOW)
        }
        // Create presenters
        sharePresenter = LocationActions(this, requireContext(), lifecycleScope)
        // The !! assertions below rely on this assignment having just happened.
        pinDialogController = LocationPopups(this, newEventDialog)
        pinPresenter = LocationDependencies(this, pinDialogController!!, viewModel)
        livePresenter = LocationPopupDependencies(this, pinDialogController!!)
        // Create action mode controller if needed
        if (baseBuildConfig.isLocationMenuEnabled) {
            // Built only when the build flag is on, so toolbarController stays null otherwise and
            // the chat observer then does nothing. The two preference flags default to false when
            // unset.
            toolbarController = LocationActionMode(
                this, toolbar, pinDialogController!!, sharePresenter!!, appPreferences()
                    .sharedPreferences.getBoolean("locationTracking", false), appPreferences()
                    .sharedPreferences.getBoolean("locationSharing", false),
                viewModel = viewModel
            ).apply {
                // Opening the screen for a new pin starts action mode right away.
                if (navArgs.startNewPin) {
                    startActionMode()
                }
            }
        }
        // Setup live location overlay
        fabLocate.setOnClickListener { centerOnUser() }
        // These overlay views are looked up by id and may be absent from the layout, which is why
        // every later use goes through a null check.
        shareView = view.findViewById(R.id.crypto_location_share_view)
        stopShareView = view.findViewById(R.id.crypto_location_share_stop_view)
        shareGroup = view.findViewById(R.id.crypto_location_group_share_location)
        liveUsersCoordinator = view.findViewById(R.id.crypto_location_coordinator_live_users)
        liveUsersView = view.findViewById(R.id.crypto_location_location_live_users_view)
        liveLocationGroup = view.findViewById(R.id.crypto_location_group_live_location)
        secondStepLayout = view.findViewById(R.id.crypto_location_share_second_step)
        shareView?.let {
            // Does nothing when the share presenter or the map is missing. Otherwise it sends the
            // location through the presenter's own coroutine scope on the main dispatcher, using
            // the mapCenter screen point.
            it.sendCallback = { message, intValue ->
                val actions = sharePresenter
                if (actions != null) {
                    val map = mapboxMap
                    if (map != null) {
                        val center = mapCenter
                        actions.scope.launch(Dispatchers.Main) {
                            actions.sendLocation(intValue, map, center, message)
                        }
                    }
                }
            }
            // Starting live sharing recenters on the user and hides the new-pin marker.
            it.liveLocationCallback = {
                centerOnUser()
                setNewEventPinVisible(false)
            }
        }
        liveUsersView?.run {
            // Stopping needs confirmation: only the positive button runs DisableLocationListener,
            // and Cancel just closes the dialog.
            stopSharingCallback = {
                MaterialDialog.Builder(requireContext())
                    .theme(Theme.LIGHT)
                    .titleColorRes(R.color.crypto_grey_zambezi)
                    .backgroundColorRes(R.color.crypto_white)
                    .positiveColorRes(R.color.crypto_primary)
                    .negativeColorRes(R.color.crypto_primary)
                    .neutralColorRes(R.color.crypto_primary)
                    .widgetColorRes(R.color.crypto_primary)
                    .linkColorRes(R.color.crypto_primary)
                    .content(R.string.crypto_stop_sharing_confirmation)
                    .negativeText(R.string.crypto_dialog_button_cancel)
                    .positiveText(R.string.crypto_stop)
                    .onPositive(DisableLocationListener(this@LocationFragment))
                    .show()
            }
            // The list's start-sharing action calls showShareLocationPopup with the list's own
            // argument.
            startSharingCallback = this@LocationFragment::showShareLocationPopup
        }
        showSecondStep = !navArgs.startNewPin
        // For a new pin, the share popup opens without its second step and the center marker is
        // shown.
        if (navArgs.startNewPin) {
            showShareLocationPopup(false)
            setNewEventPinVisible(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null chat means there is nothing to show, so the screen navigates back before any
        // observer is registered.
        val chatObject = navArgs.chatObject
        if (chatObject == null) {
            // No chat retrieved, quit
            findNavController().navigateUp()
            return
        }
        // Retrieve params
        viewModel.selectedMessageId = navArgs.showPinMessageId
        viewModel.chatObject.value = chatObject
        // Keeps each contact id only once. Contacts with ids [a, b, a] give chatIds [a, b].
        viewModel.chatIds = chatObject.chatContacts
            .distinctBy { it.contactId }
            .map { it.contactId }
        // The observers are tied to the view lifecycle, so they stop with the view, and they do
        // nothing while a presenter is null.
        viewModel.locations.observe(viewLifecycleOwner) { livePresenter?.showLocations(it) }
        viewModel.pins.observe(viewLifecycleOwner) { pinPresenter?.showPins(it) }
        // Runs on every chat update, and the menu is rebuilt each time.
        viewModel.chat.observe(viewLifecycleOwner) { chat ->
            val toolbarController = toolbarController ?: return@observe
            // Clears the menu before inflating again, so repeated updates do not stack duplicate
            // items.
            if (toolbarController.menuInflated) {
                toolbarController.toolbar.menu.clear()
            }
            toolbarController.toolbar.inflateMenu(R.menu.crypto_menu_map)
            toolbarController.menuInflated = true
            val menuItem = toolbarController.toolbar.menu.findItem(R.id.action_toggle_location)
            if (!chat.hasLocation()) {
                menuItem.isVisible = false
            }
            // The pin is filled only when the chat has a location and its trackingState is
            // non-zero. A chat without a location is always unfilled and has its toggle item
            // hidden.
            toolbarController.pinFilled = if (chat.hasLocation()) chat.trackingState != 0 else false
            toolbarController.sharingEnabled = chat.isSharingLocation()
            toolbarController.updateMenu()
        }
    }

    override fun onLoggedIn() {
        // The first login, or one after the view was rebuilt, requests the map asynchronously and
        // marks MAP_LOADING until the style callback clears it. A map that already exists only has
        // its lifecycle restarted.
        if (mapboxMap == null) {
            trackingStates.add(TrackingState.TRACKING_MAP_LOADING)
            mapView.getMapAsync(this)
        } else {
            mapView.onStart()
            mapView.onResume()
        }
        val chatId = viewModel.chatId
        if (chatId != null) {
            // Launched in the ViewModel's scope, so the observation is tied to the ViewModel
            // rather than to this view.
            viewModel.viewModelScope.launch {
                observeChatEntity(viewModel, chatId)
            }
        }
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap

        // Rotation and compass are off, while tilt stays on.
        mapboxMap.uiSettings.isRotateGesturesEnabled = false
        mapboxMap.uiSettings.isCompassEnabled = false
        mapboxMap.uiSettings.isTiltGesturesEnabled = true

        // Both the minimum zoom and the starting zoom are 2.0, so the map opens fully zoomed out.
        mapboxMap.setMinZoomPreference(2.0)
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder(mapboxMap.cameraPosition).zoom(2.0).build()
        ))
        // Any drag marks MAP_SCROLLED, which stops the camera from snapping back to the user. Only
        // centerOnUser removes this mark.
        mapboxMap.addOnMoveListener(object : MapboxMap.OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                trackingStates.add(TrackingState.TRACKING_MAP_SCROLLED)
            }

            override fun onMove(detector: MoveGestureDetector) = Unit

            override fun onMoveEnd(detector: MoveGestureDetector) = Unit
        })
        // A tap tests the live-location layer and then the pin layer at the same pixel, and
        // handles the topmost feature of each.
        mapboxMap.addOnMapClickListener { point ->
            val pixel = mapboxMap.projection.toScreenLocation(point)
            livePresenter?.let { presenter ->
                val feature = mapboxMap.queryRenderedFeatures(pixel, "location-unclustered-circle").firstOrNull()
                // Properties missing from a feature keep their defaults: an empty string for text
                // and 0 for epoch.
                if (feature != null) {
                    val properties = feature.properties()
                    if (properties != null) {
                        var id = ""
                        var epoch: Int = 0
                        for ((key, value) in properties.entrySet()) {
                            when (key) {
                                "contact_id" -> id = value.asString
                                "epoch" -> epoch = value.asInt
                            }
                        }
                        (feature.geometry() as? Point)?.let { geometryPoint ->
                            presenter.locationFragment.centerOnLocation(LatLng(geometryPoint.latitude(), geometryPoint.longitude()))
                            presenter.popups.showLocationInfo(id, epoch)
                        }
                    }
                }
            }
            // With the simple pin popup, a pin shows only its contact name and epoch, through the
            // same showLocationInfo used for live locations.
            when (baseBuildConfig.isSimplePinPopup) {
                true -> pinPresenter?.let { presenter ->
                    val feature = mapboxMap.queryRenderedFeatures(pixel, "pins-unclustered-points").firstOrNull()
                    if (feature != null) {
                        val properties = feature.properties()
                        if (properties != null) {
                            var fullName = ""
                            var epoch: Int = 0
                            for ((key, value) in properties.entrySet()) {
                                when (key) {
                                    "contact_full_name" -> fullName = value.asString
                                    "epoch" -> epoch = value.asInt
                                }
                            }
                            (feature.geometry() as? Point)?.let { geometryPoint ->
                                presenter.locationFragment.centerOnLocation(LatLng(geometryPoint.latitude(), geometryPoint.longitude()))
                                presenter.popups.showLocationInfo(fullName, epoch)
                            }
                        }
                    }
                }
                // The full popup adds icon, comment and message id. Here showPin runs even when
                // the geometry is not a Point; only the recentering is skipped then.
                false -> pinPresenter?.let { presenter ->
                    val feature = mapboxMap.queryRenderedFeatures(pixel, "pins-unclustered-points").firstOrNull()
                    if (feature != null) {
                        val properties = feature.properties()
                        if (properties != null) {
                            var rawIcon = ""
                            var fullName = ""
                            var comment = ""
                            var epoch = 0
                            var messageID: String? = null
                            for ((key, value) in properties.entrySet()) {
                                when (key) {
                                    "icon" -> rawIcon = value.asString
                                    "comment" -> comment = value.asString
                                    "contact_full_name" -> fullName = value.asString
                                    "epoch" -> epoch = value.asInt
                                    "message_id" -> messageID = value.asString
                                }
                            }
                            (feature.geometry() as? Point)?.let { geometryPoint ->
                                presenter.locationFragment.centerOnLocation(LatLng(geometryPoint.latitude(), geometryPoint.longitude()))
                            }
                            // An icon name that PinIcon.fromName does not resolve falls back to
                            // PinIcon.GENERIC.
                            presenter.popups.showPin(PinIcon.fromName(rawIcon)
                                ?: PinIcon.GENERIC, fullName, epoch, comment, messageID, LocationIdCallback(presenter))
                        }
                    }
                }
            }
            // Returning false leaves the click unconsumed, so other click listeners on the map
            // still receive it.
            false
        }

        val context = requireContext()
        // The settings check runs only when Play services are enabled in the build and report
        // SUCCESS. Otherwise it is skipped and the map still loads.
        val googleServicesAvailable = if (!baseBuildConfig.isGoogleServicesDisabled) {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } else {
            false
        }
        if (googleServicesAvailable) {
            // Asks for high-accuracy updates every 2000 ms with no minimum movement. The request
            // is only used to check whether device settings allow this.
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 2000
                fastestInterval = 2000
                smallestDisplacement = 0f
            }
            val settingsRequest = LocationSettingsRequest.Builder()
                .addAllLocationRequests(listOf(locationRequest))
                .setAlwaysShow(true)
                .build()
            val task = LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(settingsRequest)
            task.addOnSuccessListener { }
            // The failure is cast straight to ApiException. Only RESOLUTION_REQUIRED opens the
            // system dialog, with request code 1, and SETTINGS_CHANGE_UNAVAILABLE is just logged.
            task.addOnFailureListener {
                val statusCode = (it as ApiException).statusCode
                when (statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Timber.e("Location settings are not satisfied. Showing dialog")
                        try {
                            (it as ResolvableApiException).startResolutionForResult(requireActivity(), 1)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Timber.i("Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog")
                }
            }
        }

        // The style JSON is read on IO, and setStyle runs back on the lifecycle's main dispatcher.
        // The callback runs once the style has loaded.
        lifecycleScope.launch {
            val styleJson = getStyleJson()
            mapboxMap.setStyle(Style.Builder().fromJson(styleJson)) { style ->
                trackingStates.remove(TrackingState.TRACKING_MAP_LOADING)
                enableLocationComponent(style)
                // Members and pins load only when the hosting activity is a DatabaseProvider, and
                // members only for group chats.
                val databaseProvider = activity as? DatabaseProvider
                if (databaseProvider != null) {
                    val styleContext = requireContext()
                    val groupChat = viewModel.chatObject.value as? ChatObject.GroupChat
                    if (groupChat != null) {
                        viewModel.viewModelScope.launch {
                            viewModel.loadMembers(styleContext, databaseProvider, groupChat)
                        }
                    }
                    viewModel.getPins(databaseProvider)
                }
                mapView.invalidate()
            }
        }
    }

    fun centerOnLocation(location: LatLng) {
        val mapboxMap = this.mapboxMap ?: return
        // Zooms in to at least 14.5 but never out. At zoom 16 the camera stays at 16, and at zoom
        // 3 it goes to 14.5, over a 1000 ms animation.
        val zoom = max(mapboxMap.cameraPosition.zoom, 14.5)
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom), 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the view and its MapView are inflated, which Mapbox requires.
        // It also routes Mapbox's HTTP traffic through the app's shared OkHttp call factory and
        // its log setting.
        Mapbox.getInstance(requireContext(), baseUserData.getMapboxToken())
        val callFactory: Call.Factory = appNetwork().retrofitClient.callFactory()
        HttpRequestUtil.setOkHttpClient(callFactory)
        HttpRequestUtil.setLogEnabled(appNetwork().isHttpLogEnabled())
    }

    @SuppressLint("MissingPermission") // permissions are checked before the location engine is used
    fun enableLocationComponent(style: Style) {
        // Without a location permission the whole method does nothing. onSharingChanged calls it
        // again once permission is granted.
        if (PermissionsManager.areLocationPermissionsGranted(requireContext())) {
            val options = LocationComponentOptions
                .createFromAttributes(requireContext(), R.style.mapbox_LocationComponent)
                .toBuilder()
                .enableStaleState(true)
                .accuracyColor(ContextCompat.getColor(requireContext(), R.color.primary))
                .build()
            val activationOptions = LocationComponentActivationOptions
                .builder(requireContext(), style)
                .locationComponentOptions(options)
                .build()
            // Activates the user's puck with stale-state styling, the app's accuracy color and a
            // compass render mode. Nothing happens if the map was cleared in the meantime.
            mapboxMap?.locationComponent?.apply {
                activateLocationComponent(activationOptions)
                isLocationComponentEnabled = true
                renderMode = RenderMode.COMPASS
                // A missing last fix or a failed lookup falls back to tracking, which still
                // applies only if trackingStates is empty.
                locationEngine?.getLastLocation(object : LocationEngineCallback<LocationEngineResult> {
                    override fun onSuccess(result: LocationEngineResult) {
                        val location = result.lastLocation
                        // A known fix moves the camera only when nothing blocks tracking. So a pin
                        // being auto-shown, or an earlier scroll, keeps the camera where it is.
                        if (location == null) {
                            val locationComponent = mapboxMap?.locationComponent ?: return
                            enableTracking(locationComponent)
                        } else if (trackingStates.isEmpty()) {
                            moveCameraToLocation(location)
                        }
                    }

                    override fun onFailure(exception: Exception) {
                        val locationComponent = mapboxMap?.locationComponent ?: return
                        enableTracking(locationComponent)
                    }
                })
                // The listener's callbacks are empty, so tracking changes made by the map itself
                // do not touch trackingStates.
                addOnCameraTrackingChangedListener(CameraTrackingListener())
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /** The "iconpack" folder under the external files directory (IconPackFolderCoroutine), made on IO. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getIconPackFolder(): java.io.File = withContext(Dispatchers.IO,
        app.location.gui.IconPackFolderCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as java.io.File

    /** The map style (the "bright_latin.json" asset with the server's tile URL, StyleJsonCoroutine), read on IO. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getStyleJson(): String = withContext(Dispatchers.IO,
        app.location.gui.StyleJsonCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as String

    // Returns true at once when a location permission is already held. Otherwise it asks for fine
    // location and returns false, and the caller resumes later through onRequestPermissionsResult
    // and onSharingChanged with the same requestCode.
    fun ensureLocationPermission(requestCode: Int): Boolean {
        if (PermissionsManager.areLocationPermissionsGranted(requireContext())) {
            return true
        }
        val activity = requireActivity()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionsToExplain = ArrayList<String>()
        // Collects the permissions the system says need a rationale, which is usually after an
        // earlier denial. The rationale is shown only when permissionHelper has a listener and the
        // list is not empty.
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionsToExplain.add(permission)
            }
        }
        val listener = permissionHelper.listener
        if (listener != null && permissionsToExplain.size > 0) {
            listener.showPermissionRationale(permissionsToExplain)
        }
        // The request is made even while a rationale is showing. Its result comes back with this
        // requestCode.
        requestPermissions(permissions, requestCode)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Here enabled means the given reason no longer blocks tracking: it is removed, and tracking
    // turns on only if no other reason is left. Disabling adds the reason and sets CameraMode.NONE
    // right away. Both branches do nothing without a map or location component.
    fun updateTrackingState(enabled: Boolean, trackingState: TrackingState) {
        val map = mapboxMap ?: return
        val comp = map.locationComponent ?: return
        if (enabled) {
            trackingStates.remove(trackingState)
            if (trackingStates.isEmpty() && comp.isLocationComponentActivated) {
                comp.cameraMode = CameraMode.TRACKING
            }
        } else {
            trackingStates.add(trackingState)
            if (comp.isLocationComponentActivated) {
                comp.cameraMode = CameraMode.NONE
            }
        }
    }

    fun showShareLocationPopup(secondStep: Boolean) {
        liveUsersCoordinator?.hide()
        // Single chats hide the live-location group. Because of the extra shareView check, neither
        // this step nor the second step runs when the share view is missing from the layout.
        if (viewModel.chatObject.value is ChatObject.SingleChat && shareView != null) {
            liveLocationGroup.hide()
        }
        if (secondStep && shareView != null) {
            secondStepLayout.show()
        }
        shareGroup?.show()
    }

    fun moveCameraToLocation(location: Location?) {
        val mapboxMap = this.mapboxMap ?: return
        val comp = mapboxMap.locationComponent
        // Returns early until enableLocationComponent has activated the component.
        if (!comp.isLocationComponentActivated) {
            return
        }
        // A null argument, as centerOnUser passes, means the component's last known location. If
        // that is also null, the no-data label is shown and the camera stays put.
        val actualLocation = location ?: comp.lastKnownLocation
        if (actualLocation == null) {
            tvNoLocationDataAvailable.show()
            return
        }
        tvNoLocationDataAvailable.hide()
        // True when the camera was not following the user. The animation callbacks then try to
        // restore tracking after the move, whether it finishes or is cancelled.
        val didTrack = comp.cameraMode != CameraMode.TRACKING
        val startPosition = mapboxMap.cameraPosition
        val endPosition = CameraPosition.Builder()
            .target(LatLng(actualLocation.latitude, actualLocation.longitude))
            .zoom(max(mapboxMap.cameraPosition.zoom, 14.5))
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(endPosition)

        // Duration grows with distance, bearing and zoom change, kept between 300 and 1500 ms
        val distance = startPosition.target.distanceTo(endPosition.target)
        val bearingDiff = abs(startPosition.bearing - endPosition.bearing)
        val zoomDiff = abs(startPosition.zoom - endPosition.zoom)
        // A 1000 m move with no bearing or zoom change gives 200·ln(1000) ≈ 1381, plus 100, so
        // 1481 ms. A 10 m move gives 460 + 100 = 560 ms. With zero distance and no zoom change,
        // ln(0) is -Infinity, which clamps to 300 ms.
        val animationDuration = max(300, min(1500,
            (100 * bearingDiff + ln(1000 * zoomDiff + (if (distance < 0) 0.0 else distance)) * 200).toInt() + 100))

        // Tracking still turns on only if trackingStates is empty when the animation ends.
        val cancelableCallback = object : MapboxMap.CancelableCallback {
            override fun onFinish() {
                if (didTrack) {
                    enableTracking(comp)
                }
            }

            override fun onCancel() {
                if (didTrack) {
                    enableTracking(comp)
                }
            }
        }

        mapboxMap.animateCamera(cameraUpdate, animationDuration, cancelableCallback)
    }

    fun centerOnUser() {
        if (!ensureLocationPermission(REQUEST_CENTER_ON_USER)) {
            return
        }
        // An explicit recenter undoes an earlier manual scroll, but leaves any other reason in
        // trackingStates in place.
        trackingStates.remove(TrackingState.TRACKING_MAP_SCROLLED)
        moveCameraToLocation(null)
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    fun initDependencies() {}

    // The filter holds only MESSAGES_DELETED_ACTION, so onAction receives nothing else.
    override fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        for (action in arrayOf(MESSAGES_DELETED_ACTION)) {
            filter.addAction(action)
        }
        return filter
    }

    override fun onAction(action: String, data: Intent?) {
        when (action) {
            // Deleted messages may remove pins, so pins are reloaded from the activity's database.
            MESSAGES_DELETED_ACTION -> (activity as? DatabaseProvider)?.let {
                viewModel.getPins(it)
            }
        }
    }

    override fun onDestroyView() {
        mapView.onDestroy()
        // Clearing the map makes onLoggedIn request a fresh map when the view is recreated.
        mapboxMap = null
        super.onDestroyView()
    }

    fun setNewEventPinVisible(visible: Boolean) {
        newEventPin.isVisible = visible
    }

    override fun showPermissionRationale(permissionsToExplain: List<String>) {
    }

    // On a grant, the location component is activated first and then the action that asked for the
    // permission is resumed. Denials, or a grant before the map and style exist, do nothing.
    override fun onSharingChanged(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            val mapboxMap = this.mapboxMap ?: return
            val style = mapboxMap.style ?: return
            enableLocationComponent(style)
            when (requestCode) {
                REQUEST_SHARE_LOCATION -> sharePresenter?.startLocationService(viewModel.chatId)
                REQUEST_CENTER_ON_USER -> centerOnUser()
            }
        }
    }

    // Sets tracking only when no reason blocks it and the component is active. Otherwise the
    // current camera mode is left as it is.
    private fun enableTracking(locationComponent: LocationComponent) {
        if (trackingStates.isEmpty() && locationComponent.isLocationComponentActivated) {
            locationComponent.cameraMode = CameraMode.TRACKING
        }
    }

    // Both callbacks are empty. It is attached to the location component in
    // enableLocationComponent.
    class CameraTrackingListener : OnCameraTrackingChangedListener {
        override fun onCameraTrackingDismissed() = Unit

        override fun onCameraTrackingChanged(currentMode: Int) = Unit
    }

    // Reasons stored in trackingStates. While any of them is present, the code here does not
    // switch the camera into TRACKING.
    enum class TrackingState {
        TRACKING_DISABLED, TRACKING_MAP_SCROLLED, TRACKING_PIN_AUTO_SHOW, TRACKING_PIN_DIALOG_OPEN,
        TRACKING_LOCATION_DIALOG_OPEN, TRACKING_NEW_EVENT_DIALOG_OPEN, TRACKING_MAP_LOADING,
    }

    companion object {
        /**
         * The codes tell the permission result which action to resume: sharing starts the location
         * service, and centering calls centerOnUser again.
         */
        private const val REQUEST_SHARE_LOCATION = 0
        private const val REQUEST_CENTER_ON_USER = 1
        private const val MESSAGES_DELETED_ACTION = "crypto.app.SECURECHAT_MESSAGES_DELETED"
    }
}

package app.location

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.core.FileUtils
import app.core.LocationModule
import app.data.model.StoredItem
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.CryptoFolderData
import crypto.app.proto.GroupChatInfo
import crypto.app.proto.LocationMetadata
import crypto.app.proto.UserLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The location feature on Play services: while started it takes location updates (delivered to
 * BiocodedService, which hands them to handleIntent) and sends each fix, encrypted with the
 * receiver's key, to every bound group chat (sendLocationToGroup) and every shared storage item
 * (sendLocationToStorage).
 */
class ServiceLocationModule(private val context: Context) : LocationModule {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val groups = CopyOnWriteArraySet<GroupChatInfo>()
    private val items = CopyOnWriteArraySet<StoredItem>()
    private var updatesIntent: PendingIntent? = null

    override fun isSupported(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun bindGroupChat(groupChatInfo: GroupChatInfo) {
        groups.add(groupChatInfo)
    }

    override fun addItem(item: StoredItem) {
        items.add(item)
    }

    /** The item of the same folder (the stores hand out fresh copies) stops getting fixes. */
    override fun removeItem(item: StoredItem) {
        items.removeIf { it.path == item.path }
    }

    /** Starts the updates and sends the last known fix right away (without Play services the fused client fails them itself). */
    @Suppress("MissingPermission")
    override fun start() {
        val client = LocationServices.getFusedLocationProviderClient(context)
        val intent = Intent(ACTION_LOCATION_UPDATE, null, context, BiocodedService::class.java)
        val pending = PendingIntent.getService(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        updatesIntent = pending
        try {
            client.requestLocationUpdates(locationRequest(), pending)
            client.lastLocation.addOnSuccessListener(LastLocationListener<Location>(this))
        } catch (e: SecurityException) {
            Timber.w(e, "[Location - Play Services] no location permission")
        }
    }

    override fun destroy() {
        updatesIntent?.let { LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(it) }
        updatesIntent = null
        groups.clear()
        items.clear()
        scope.coroutineContext.cancelChildren()
    }

    /** An update delivered by Play services: its latest fix is sent. */
    override fun handleIntent(context: Context, intent: Intent) {
        if (LocationResult.hasResult(intent)) {
            LocationResult.extractResult(intent)?.lastLocation?.let { sendLocation(it) }
        }
    }

    /** BiocodedService's ACTION_LOCATION_UPDATE_PLAY. */
    override fun onUpdatePlay(context: Context, intent: Intent) = handleIntent(context, intent)

    /** BiocodedService's ACTION_LOCATION_UPDATE_LOST: the provider has no fix to send. */
    override fun onUpdateLost(context: Context, intent: Intent) {
        Timber.d("[Location - Play Services] location lost")
    }

    /** A chat shares: the module is ready once its updates are requested (start). */
    override suspend fun awaitReady() = start()

    /**
     * Checks that the device's location settings allow the updates. The result (TRUE or FALSE)
     * goes to task; a fixable setting is offered to the user (LocationSettingsFailureListener).
     */
    override fun requestPermission(context: Context, task: OnCompleteListener<Boolean>) {
        val source = TaskCompletionSource<Boolean>()
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest()).build()
        LocationServices.getSettingsClient(context).checkLocationSettings(request)
            .addOnSuccessListener(LocationSuccessListener<Any>(source, task))
            .addOnFailureListener(LocationSettingsFailureListener(context, source, task))
    }

    override fun isPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** Sharing needs the location settings on: task gets TRUE when they are, and the share starts. */
    override fun startLocationShare(context: Context, task: OnCompleteListener<Boolean>) =
        requestPermission(context, task)

    override fun open(context: Context, intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Without Play services there is nothing to offer: the dialog is cancelled at once. */
    override fun showDialog(activity: Activity, onCancel: () -> Unit, onResult: (Boolean) -> Unit) {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(activity)
        if (status == ConnectionResult.SUCCESS) {
            onResult(true)
        } else if (availability.isUserResolvableError(status)) {
            availability.getErrorDialog(activity, status, REQUEST_CODE) { onCancel() }?.show()
        } else {
            onCancel()
        }
    }

    /** Sends one fix to every bound group chat and shared storage item. */
    fun sendLocation(location: Location) {
        for (group in groups) {
            scope.launch { runCatching { sendLocationToGroup(location, group) }.onFailure { Timber.w(it) } }
        }
        for (item in items) {
            scope.launch { runCatching { sendLocationToStorage(location, item) }.onFailure { Timber.w(it) } }
        }
    }

    /** The fix as the UserLocation message the location screen decodes. */
    fun buildUserLocationBytes(location: Location): ByteArray =
        UserLocation(
            location_meta = LocationMetadata(TimeSync.currentEpoch(), location.latitude, location.longitude),
            user_id = NativeBridge.baseUserData?.userId
        ).encode()

    /**
     * The location encrypted with the receiver's key (FileUtils.decryptBuffer reads it back), for
     * the folder datastoreId. Null when there is no folder, no key or the encryption fails.
     */
    fun buildCryptoFolderData(
        userLocationData: ByteArray,
        datastoreId: String?,
        encryptionKey: ByteArray?
    ): CryptoFolderData? {
        if (datastoreId.isNullOrEmpty() || encryptionKey == null) return null
        return try {
            val out = ByteArrayOutputStream()
            FileUtils.encryptBytes(userLocationData, out, null, encryptionKey)
            CryptoFolderData(folder_id = datastoreId, content = out.toByteArray().toByteString())
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    private fun locationRequest(): LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(UPDATE_INTERVAL_MS)

    companion object {
        const val ACTION_LOCATION_UPDATE = "crypto.app.ACTION_LOCATION_UPDATE_PLAY"
        private const val UPDATE_INTERVAL_MS = 30_000L
        private const val REQUEST_CODE = 546
    }
}

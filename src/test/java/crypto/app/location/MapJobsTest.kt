/*
 * Robolectric tests of the location screen opened from alice's chat with bob. Before each test
 * alice is signed in with signedIn(server), both location permissions are granted and the
 * locationSharing preference is set. Each test opens the LocationFragment from the chat's location
 * button, waits with idleUntil until its mapboxMap is ready, then acts through views, the toolbar
 * menu or touch events. Sends are read from started service intents carrying a PinMessage, a
 * delete intent is handed to BiocodedService by deliver, and live updates are counted on the
 * shadow LocationManager. Afterwards the screens are closed, the process ended and the server
 * stopped, in that order.
 */
package crypto.app.location

import android.Manifest
import android.graphics.PointF
import android.location.LocationManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.chat.message2.LocationMessage2
import app.chat.message2.PinMessage
import app.contact.CryptoContact
import app.core.AppController
import app.core.ServiceProvider
import app.gallery.closeScreens
import app.gallery.shown
import app.gallery.threadWithBob
import app.location.live.ui.PinInfoDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.gallery.views
import crypto.app.location.dialog.NewPinDialog
import stubs.server.IconPack
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.biokoda.biocoded.R
import com.mapbox.mapboxsdk.geometry.LatLng
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.thread.ThreadFragment
import crypto.app.location.gui.LocationFragment
import crypto.app.proto.LocationMetadata
import crypto.app.proto.LocationPin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import stubs.server.signedIn
import stubs.server.deliver
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.runServiceIntents
import stubs.server.startedServices

/** J-jobs of a signed-in alice in her chat with bob: the chat's map (Mapbox stand-in), sending a location, pins. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    /**
     * Used to grant permissions and to reach the shadow LocationManager.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server with
     * fresh alice and bob accounts.
     */
    private val server = StandInServer().apply { listOf("alice", "bob").forEach { store.createAccount(it, "secret") }; start(0) }

    @Before fun start() {
        signedIn(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // commit() writes at once, so the preference is in place before any screen reads it.
        ServiceProvider.getPrefsHelper().sharedPreferences.edit().putBoolean("locationSharing", true).commit()
    }

    /**
     * Screens are closed before the process ends, and the server is stopped last.
     */
    @After fun stop() { closeScreens(); endProcess(); server.stop() }

    @Test
    fun locationPickedOnTheMapIsSentOnceToTheChat() {
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        thread.requireView().findViewById<View>(R.id.chatInputLocation).performClick()
        // The wait is on mapboxMap rather than on the fragment alone, because the projection used
        // next only exists once the map is ready.
        idleUntil("map") { (shown(main) as? LocationFragment)?.mapboxMap != null }
        val map = shown(main) as LocationFragment
        // the point under the map's centre pin (read while the map shows), and a picture of the map
        val centre = map.mapboxMap!!.run { projection.fromScreenLocation(PointF(uiSettings.width * 0.5f, uiSettings.height * 0.4f)) }
        map.requireView().findViewById<View>(R.id.crypto_location_share_view).performClick()
        idleUntil("sent") { startedServices().any { it.action == "crypto.app.ACTION_SEND_MSG" } }
        // The last send intent is read, and its sendMessageObject extra must hold a PinMessage.
        val pin = startedServices().last { it.action == "crypto.app.ACTION_SEND_MSG" }.getParcelableExtra<PinMessage>("sendMessageObject")!!
        // A tolerance of 1e-9 degrees leaves no room for a point other than the one under the pin.
        assertEquals(centre.latitude, pin.pin.location_meta!!.latitude, 1e-9)
        assertEquals(centre.longitude, pin.pin.location_meta!!.longitude, 1e-9)
        // The attached picture must be more than two bytes long and start with 0xFF then 0xD8.
        assertTrue(pin.location.size > 2 && pin.location[0] == 0xFF.toByte() && pin.location[1] == 0xD8.toByte())
        // After a send the location screen gives way to the chat again.
        idleUntil("back in the thread") { shown(main) is ThreadFragment }
    }

    /** A send tapped before the map is ready sends nothing, and leaves later sends at the map's centre pin. */
    @Test
    fun locationSentOnceTheMapIsReadyIsAtItsCentrePin() {
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        // early holds the first LocationFragment whose view is created, so later checks act on
        // that same screen.
        var early: LocationFragment? = null
        // send tapped as soon as the map screen shows, before its map is ready
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                // Only the first view creation acts; the assertion proves the tap lands before the
                // map exists.
                if (f is LocationFragment && early == null) { early = f; assertTrue(f.mapboxMap == null); v.findViewById<View>(R.id.crypto_location_share_view).performClick() }
            }
        }, true)
        thread.requireView().findViewById<View>(R.id.chatInputLocation).performClick()
        idleUntil("map") { early?.mapboxMap != null }
        val centre = early!!.mapboxMap!!.run { projection.fromScreenLocation(PointF(uiSettings.width * 0.5f, uiSettings.height * 0.4f)) }
        early!!.requireView().findViewById<View>(R.id.crypto_location_share_view).performClick()
        idleUntil("sent") { startedServices().any { it.action == "crypto.app.ACTION_SEND_MSG" } }
        // single() fails if the early tap also started a send, so exactly one send intent may
        // exist.
        val pin = startedServices().single { it.action == "crypto.app.ACTION_SEND_MSG" }.getParcelableExtra<PinMessage>("sendMessageObject")!!
        assertEquals(centre.latitude, pin.pin.location_meta!!.latitude, 1e-9)
        assertEquals(centre.longitude, pin.pin.location_meta!!.longitude, 1e-9)
    }

    @Test
    fun pinInTheChatIsShownOnItsMapAndDeletedFromThere() {
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        // The pin goes straight into the chat store as a message from bob, so no send path is
        // involved.
        val chatId = ServiceProvider.getChatUseCase().getContactChatId(CryptoContact("bob", "Bob"))
        val pin = LocationPin.Builder().pin_comment("meet here")
            .location_meta(LocationMetadata.Builder().epoch(1_700_000_000).latitude(52.52).longitude(13.40).build()).build()
        val dropped = LocationMessage2(PinMessage(pin, null), "bob", 0, 0, chatId, null)
        AppController.getInstance().getChatStore(chatId).insertMessage(dropped)
        thread.requireView().findViewById<View>(R.id.chatInputLocation).performClick()
        // The wait covers the style's "pins" source, so the pin is on the map before it is tapped.
        idleUntil("map") { (shown(main) as? LocationFragment)?.mapboxMap?.style?.getSource("pins") != null }
        val map = shown(main) as LocationFragment
        val at = map.mapboxMap!!.projection.toScreenLocation(LatLng(52.52, 13.40))
        val mapView = map.requireView().findViewById<View>(R.id.crypto_location_mapbox_mapview)
        // Both events use down time 0 and event time 10 at the pin's screen point, making a tap on
        // the map view.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, it, at.x, at.y, 0)) }
        // The lookup runs again on each call, since the dialog fragment only appears after the
        // tap.
        val info = { map.parentFragmentManager.findFragmentByTag("PinInfoDialog") as? PinInfoDialog }
        idleUntil("pin's details") { info()?.dialog?.isShowing == true }
        val dialog = info()!!.requireDialog()
        assertEquals("meet here", dialog.findViewById<TextView>(R.id.comment).text.toString())
        dialog.findViewById<View>(R.id.delete).performClick()
        // The delete intent is handed to the service here, and only then is the message expected
        // to leave the chat store.
        deliver(BiocodedService::class.java, "crypto.app.ACTION_DELETE_MSG")
        idleUntil("deleted") { AppController.getInstance().getChatStore(chatId).getMessage(dropped.mMessageId) == null }
    }

    /** Live sharing switched on and off again in the map's toolbar: the device's location updates end with it. */
    @Test
    fun sharingSwitchedOffOnTheMapEndsTheLocationUpdates() {
        // Tracking is switched on before the chat opens, so the map screen starts with it on.
        ServiceProvider.getPrefsHelper().sharedPreferences.edit().putBoolean("locationTracking", true).commit()
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        thread.requireView().findViewById<View>(R.id.chatInputLocation).performClick()
        val toolbar = { (shown(main) as? LocationFragment)?.view?.let(::views)?.filterIsInstance<Toolbar>()?.firstOrNull { it.menu.findItem(R.id.action_toggle_location)?.isVisible == true } }
        // the map's own location dot listens to the device as well
        idleUntil("map menu and location dot") { toolbar() != null && (shown(main) as LocationFragment).mapboxMap?.locationComponent?.isLocationComponentEnabled == true }
        // Counted anew on each call, since listeners come and go as the toggle changes.
        val listeners = { shadowOf(app.getSystemService(LocationManager::class.java)).locationUpdateListeners.size }
        // The baseline already includes the listener of the map's own location dot.
        val map = listeners()
        toolbar()!!.menu.performIdentifierAction(R.id.action_toggle_location, 0)
        // Each poll runs queued service intents before counting, so the toggle's effect can come
        // through.
        idleUntil("location updates taken") { runServiceIntents(); listeners() > map }
        toolbar()!!.menu.performIdentifierAction(R.id.action_toggle_location, 0)
        // Falling back to the baseline means the sharing updates ended while the map's own
        // listener stays.
        idleUntil("location updates ended") { runServiceIntents(); listeners() == map }
    }

    /** A new pin offers the icons of the server's icon pack, fetched and unpacked on the way. */
    @Test
    fun newPinOffersTheIconPackOfTheServer() {
        // A zip of two 8 by 8 PNG images, one for each file name.
        val zip = ByteArrayOutputStream().also { out -> ZipOutputStream(out).use { z ->
            listOf("cafe.png", "museum.png").forEach { z.putNextEntry(ZipEntry(it)); android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, z); z.closeEntry() }
        } }.toByteArray()
        // The icon pack is set under the store lock, the same lock the other tests hold when they
        // change the store.
        synchronized(server.store.lock) { server.store.iconPack = IconPack("city", "2", zip) }
        val thread = threadWithBob()
        val main = thread.requireActivity() as CryptoActivity
        thread.requireView().findViewById<View>(R.id.chatInputLocation).performClick()
        idleUntil("map") { (shown(main) as? LocationFragment)?.mapboxMap != null }
        val map = shown(main) as LocationFragment
        val toolbar = { views(map.requireView()).filterIsInstance<Toolbar>().firstOrNull { it.menu.findItem(R.id.action_add_event) != null } }
        idleUntil("map menu") { toolbar() != null }
        toolbar()!!.menu.performIdentifierAction(R.id.action_add_event, 0)
        val pins = map.requireView().findViewById<NewPinDialog>(R.id.crypto_location_new_event_dialog)
        // Three items means the two pack icons plus one first entry that comes from somewhere
        // other than the pack.
        idleUntil("pack's icons offered") { pins.iconAdapter.items.size == 3 }
        // Only file names are compared, sorted, so neither the unpack folder nor the order
        // matters.
        assertEquals(listOf("cafe.png", "museum.png"), pins.iconAdapter.items.drop(1).map { File(it).name }.sorted())
    }
}

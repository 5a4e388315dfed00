/*
 * Signs alice in through the launcher's own screens against a StandInServer, with that server's
 * certificate made trusted by signIn. The test then opens Settings and Advanced from the drawer
 * and checks that the fingerprint row shows the fingerprint computed from that certificate. The
 * @Before hook resets the process and turns off the host's security warnings, and the @After hook
 * restores them through endProcess.
 */
package crypto.app.settings

import android.view.View
import android.view.ViewGroup
import app.auth.session.NativeBridge
import com.biokoda.biocoded.R
import crypto.app.legacy.BiocodedNative
import crypto.app.settings.view.CryptoSettingsItemView
import crypto.app.settings.view.CryptoSettingsRootItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import stubs.server.assertOpensMain
import stubs.server.endProcess
import stubs.server.freshProcess
import stubs.server.idleUntil
import stubs.server.signIn

/** Signed in from the launcher, Advanced shows the fingerprint of the server certificate trusted on the way. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TrustedServerSettingsJobsTest {
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        freshProcess()
        NativeBridge.AppFlags.enabled = false   // the host's security warnings, as in signedIn
    }

    @After
    fun stop() {
        endProcess()
        server.stop()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun serverFingerprintIsThatOfTheTrustedCertificate() {
        // assertOpensMain waits for the sign-in to start CryptoActivity, sets it up until the chat
        // list shows, and returns its controller.
        val main = assertOpensMain(signIn(server, "alice", "secret")).get()
        main.findViewById<View>(R.id.main_menu_button).performClick()
        main.findViewById<View>(R.id.drawer_settings).performClick()
        val advanced = { views(main.window.decorView).filterIsInstance<CryptoSettingsRootItemView>()
            .firstOrNull { it.isShown && it.itemText.text == app.getString(R.string.crypto_settings_header_advanced) } }
        idleUntil("settings") { advanced() != null }
        advanced()!!.performClick()
        val title = app.getString(R.string.crypto_pref_title_fingerprint)
        val row = { views(main.window.decorView).filterIsInstance<CryptoSettingsItemView>().firstOrNull { it.isShown && it.itemText.text == title } }
        idleUntil("fingerprint") { row() != null }
        // The expected subtitle is computed here from the DER encoding of the server's
        // certificate, which is the certificate trust() installed.
        assertEquals(BiocodedNative.calculateServerFingerprint(ByteArray(0), server.certificate.certificate.encoded),
            row()!!.itemSubtitleText.text.toString())
    }
}

/*
 * Launches the app's launcher activity under Robolectric and prints the visible texts of each
 * screen, so a run can be watched rather than asserted. Without the biocoded.user property it
 * stops after the launcher. With it, it starts the test server in-process with that account,
 * trusts it, and fills and taps the domain, trust and login steps. It then waits for a started
 * activity and, if one comes, builds it as the home screen. show() advances both looper time and
 * real time before each dump, so that work on background threads can land.
 */
package app.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.auth.session.AuthStateStore
import crypto.app.auth.AuthActivity
import crypto.app.legacy.activity.CryptoActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer
import stubs.server.dialogTexts
import stubs.server.trust
import java.time.Duration

/**
 * README "Start the app": starts the app under Robolectric from its launcher (AuthActivity) and
 * prints what the screen shows. With -Dbiocoded.user / -Dbiocoded.password it starts the server
 * stand-in (stubs/server StandInServer) in this process with that account, trusts its certificate
 * and signs in, printing each screen on the way and the home screen after. Not a test of a job:
 * run only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if the package has no launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(AuthActivity::class.java, launch).setup().get()
        fun show(step: String, root: View = activity.window.decorView) {
            // 40 rounds of 50 ms of main-looper time plus 50 ms of real sleep, so about two
            // seconds of each pass before printing.
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
            println("== $step: " + texts(root).joinToString(" | "))
            // Dialogs live in their own windows, so each one still showing is printed from its own
            // decor view.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { println("   dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        }
        show("launcher")
        // With no user property the run ends after the launcher dump.
        val user = System.getProperty("biocoded.user") ?: return
        val server = StandInServer().apply { store.createAccount(user, System.getProperty("biocoded.password", "")); start(0) }
        try {
            trust(server)   // as a phone with the server's CA installed
            click(activity, "introLoginColoredBtn"); show("server")
            activity.findViewById<EditText>(resId("etDomain")).setText(server.domain)
            click(activity, "btnConnectDomain"); show("trust")
            // The trust dialog's button is found by its text; if no button matches, nothing is
            // clicked and the login step prints whatever is left.
            dialogTexts().lastOrNull { it.text == app.getString(com.biokoda.biocoded.R.string.crypto_dialog_button_trust) }?.performClick()
            show("login")
            activity.findViewById<EditText>(resId("etUserName")).setText(user)
            activity.findViewById<EditText>(resId("etPassword")).setText(System.getProperty("biocoded.password", ""))
            click(activity, "btnLogin")
            // At most 300 rounds, up to about 15 seconds of looper time. Once an activity start
            // has been requested, the remaining rounds do nothing.
            repeat(300) { if (shadowOf(activity).peekNextStartedActivity() == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) } }
            show("after sign-in (" + AuthStateStore.state.value + ")")
            // Reading nextStartedActivity takes the intent off the queue; when it is null, the run
            // ends and finally still stops the server.
            val next = shadowOf(activity).nextStartedActivity ?: return
            val home = Robolectric.buildActivity(CryptoActivity::class.java, next).setup().get()
            show("home", home.window.decorView)
        } finally {
            server.stop()
        }
    }

    /**
     * Ids are looked up by name at run time in the app's package. An unknown name gives 0, and
     * findViewById then finds nothing.
     */
    private fun resId(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", "com.biokoda.biocoded")

    private fun click(activity: AuthActivity, id: String) {
        activity.findViewById<View>(resId(id)).performClick()
    }

    /**
     * Walks the tree depth first and drops hidden views with their subtrees. EditText and Button
     * are tested before TextView because both extend it, and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.hint ?: ""}: ${view.text}]")
        view is Button -> listOf("<${view.text}>")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

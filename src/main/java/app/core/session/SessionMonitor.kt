package app.core.session

import app.auth.session.NativeBridge

/** The signed-in session as the rest of the process sees it; logout (AppController) stops it. */
object SessionMonitor {
    @JvmStatic
    fun stop() {
        NativeBridge.loggedIn = false
    }
}

package lib.shared.config

import app.auth.session.ReflectCache

/**
 * Destinations the chat screens open by slot rather than by name: the video player activity that
 * App fills into ReflectCache.deviceClass at start, and the screen a client update is taken to.
 */
object AppDestinations {
    @JvmStatic
    val videoPlayerActivity: Class<*>?
        get() = ReflectCache.deviceClass

    /**
     * Navigation id of the client-update screen. It stays null unless a build sets it, and then OK
     * on the update dialog leaves the dialog open.
     */
    @JvmField
    var updateDestination: Int? = null
}

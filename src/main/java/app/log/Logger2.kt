package app.log

import timber.log.Timber

/**
 * Logging facade of the chat-room key code: printf-style messages handed on to Timber.
 */
object Logger2 {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}

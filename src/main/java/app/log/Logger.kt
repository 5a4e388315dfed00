package app.log

import timber.log.Timber

/**
 * Logging facade of the transfer and video code (Logger.DEFAULT.debug/error from Java, Logger.i/e
 * from Kotlin): printf-style messages handed on to Timber.
 */
class Logger private constructor() {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    companion object {
        @JvmField
        val DEFAULT = Logger()

        @JvmStatic
        fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

        @JvmStatic
        fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    }
}

package app.logging

import timber.log.Timber

/**
 * Logging facade of the storage code: printf-style messages handed on to Timber.
 */
object Logger {
  @JvmStatic
  fun log(message: String) = Timber.d(message)

  @JvmStatic
  fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

  @JvmStatic
  fun warn(t: Throwable?, message: String, vararg args: Any?) = Timber.w(t, message, *args)

  @JvmStatic
  fun error(t: Throwable?) = Timber.e(t)

  @JvmStatic
  fun error(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}

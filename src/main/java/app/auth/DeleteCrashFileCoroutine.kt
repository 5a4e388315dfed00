/*
 * Deletes the crash log file and reports whether deletion succeeded.
 */
package app.auth

import app.legacy.log.LogHandler

fun deleteCrashFileCoroutine(): Boolean = LogHandler.crashLogFile().delete()

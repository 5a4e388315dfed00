package app.auth

import app.legacy.log.LogHandler

/**
 * Hands the current crash log file to [LogHandler.compressCrashLog].
 */
fun clearCrashReportCoroutine() {
    // Unlike crashReportCheckCoroutine, this leaves any log-directory copy in place.
    val legacy = LogHandler.crashLogFile()
    LogHandler.compressCrashLog(legacy, false)
}

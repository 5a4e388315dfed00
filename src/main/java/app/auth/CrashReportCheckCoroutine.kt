package app.auth

import app.legacy.log.LogHandler
import java.io.File

/*────────────────────────────────────────────────────────────────────────────*
 *  CRASH-REPORT FLOWS                                                        *
 *────────────────────────────────────────────────────────────────────────────*/

/**
 * Removes the copy of the crash log from the log directory and hands the crash log
 * file to [LogHandler.compressCrashLog].
 *
 * @return whether the crash log file still exists afterwards.
 */
fun crashReportCheckCoroutine(): Boolean {
    val legacy = LogHandler.crashLogFile()

    // First: delete any file with the same name in the log directory
    File(LogHandler.logDir, legacy.name).delete()

    LogHandler.compressCrashLog(legacy, false)

    // This is checked after compressCrashLog, so the result reflects what that call did to the
    // file.
    return legacy.exists()
}

package app.auth

import android.content.Intent
import androidx.core.app.ShareCompat
import app.auth.AuthViewModel.AuthEvent
import app.core.FileUtils
import app.legacy.log.LogHandler
import crypto.app.legacy.log.Logger as Logger2
import app.auth.session.BaseData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The crash report's recipient, also named in the sign-in screen's crash-report dialog. */
const val CRASH_REPORT_MAIL = "support@vendor.example"

/**
 * Moves the crash log into the log directory, offers it through an e-mail share
 * chooser and, when a session exists, calls [Logger2.sendLog].
 */
suspend fun sendCrashReportCoroutine(
    viewModel: AuthViewModel,
    event : AuthEvent.SendCrashReport,
) {
    val legacy       = LogHandler.crashLogFile()
    val activityRef  = event.activity
    val emailTo      = CRASH_REPORT_MAIL

    /* ───── move legacy file into log directory ───────────────── */
    val logFile = File(LogHandler.logDir, legacy.name).apply {
        // An existing target is deleted first, since renameTo can fail when the destination
        // exists.
        if (!exists()) parentFile?.mkdirs() else delete()
    }
    legacy.renameTo(logFile)
    // The target was cleared above, so a missing file means the rename failed and nothing is
    // shared.
    if (!logFile.exists()) return

    /* ───── prepare e-mail intent ─────────────────────────────── */
    val attachment = FileUtils.getShareUri(activityRef, logFile.absolutePath, 1)

    val builder = ShareCompat.IntentBuilder.from(activityRef)
        .apply {
            addEmailTo(emailTo)
            intent.putExtra(Intent.EXTRA_SUBJECT, "Crash reports")
            setType("text/plain")
            setStream(attachment)
        }

    val chooser = builder.createChooserIntent().apply {
        // Lets the chosen mail app read the attachment URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /* ───── launch UI on the main dispatcher ──────────────────── */
    withContext(Dispatchers.Main) {
        // With no app to handle the chooser, the flow re-authenticates instead of calling
        // startActivity.
        if (chooser.resolveActivity(activityRef.packageManager) != null) {
            activityRef.startActivity(chooser)
        } else {
            viewModel.onEvent(AuthEvent.ReAuthenticate)
        }
    }

    /* ───── send logs if a session exists ─────────────────────── */
    val session = BaseData.baseUserData.session
    // Runs in either UI branch, back on the caller's dispatcher.
    if (session.isNotEmpty()) {
        Logger2.sendLog(viewModel.context, null)
    }
}

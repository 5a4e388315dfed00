package app.legacy.log

import android.util.Log
import app.core.AppController
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's log files: while installed, a Timber tree appends to one file a day in [logDir] and an
 * uncaught exception leaves its stack trace in [crashLogFile] (offered as a crash report at the
 * next start).
 */
object LogHandler {
    @JvmField
    var installed = false
    val isInstalled: Boolean get() = installed

    val logDir: File get() = File(AppController.getAppContext().filesDir, "logs")

    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private var crashHandlerSet = false

    private val tree = object : Timber.DebugTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority < Log.INFO) return
            logDir.mkdirs()
            File(logDir, synchronized(day) { day.format(Date()) } + ".log").appendText("$priority $tag: $message\n" + (t?.let { Log.getStackTraceString(it) } ?: ""))
        }
    }

    @JvmStatic
    fun install() {
        if (installed) return
        Timber.plant(tree)
        if (!crashHandlerSet) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                if (installed) PrintWriter(FileOutputStream(crashLogFile(), true)).use { error.printStackTrace(it) }
                previous?.uncaughtException(thread, error)
            }
            crashHandlerSet = true
        }
        installed = true
    }

    @JvmStatic
    fun uninstall() {
        if (!installed) return
        Timber.uproot(tree)
        installed = false
    }

    @JvmStatic
    fun crashLogFile(): File = File(AppController.getAppContext().filesDir, "crash.log")

    /** Adds [file] to the log directory as a zip; the file itself is removed only when [delete]. */
    @JvmStatic
    fun compressCrashLog(file: File, delete: Boolean) {
        if (!file.exists()) return
        logDir.mkdirs()
        ZipOutputStream(FileOutputStream(File(logDir, "crash-" + file.lastModified() + ".zip"))).use { zip ->
            zip.putNextEntry(ZipEntry(file.name))
            file.inputStream().use { it.copyTo(zip) }
            zip.closeEntry()
        }
        if (delete) file.delete()
    }

    /**
     * Readies the logs for sending: files older than [days] are dropped, then every finished day
     * file (all but today's, which is still written) becomes a zip of its own in [logDir].
     */
    @JvmStatic
    fun zipLogs(days: Int) {
        deleteOutdatedLogs(days)
        val today = synchronized(day) { day.format(Date()) } + ".log"
        logDir.listFiles()?.filter { it.name.endsWith(".log") && it.name != today }?.forEach { log ->
            ZipOutputStream(FileOutputStream(File(logDir, log.nameWithoutExtension + ".zip"))).use { zip ->
                zip.putNextEntry(ZipEntry(log.name))
                log.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
            log.delete()
        }
    }

    /** Deletes log files older than [days]; a negative age (never set) keeps them. */
    @JvmStatic
    fun deleteOutdatedLogs(days: Int) {
        if (days < 0) return
        val limit = System.currentTimeMillis() - days * 86_400_000L
        logDir.listFiles()?.filter { it.lastModified() < limit }?.forEach { it.delete() }
    }

    /** Removes every log file and the crash log. */
    fun clear() {
        logDir.listFiles()?.forEach { it.delete() }
        crashLogFile().delete()
    }
}

package app.legacy.system

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.File
import timber.log.Timber

/** Checks for a debugger, a rooted device or a hooking framework (ThreatDetector, DebugCheckerLoop). */
object DebugUtils {
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** A process tracing this one (a native debugger) shows as a non-zero TracerPid. */
    @JvmStatic
    fun hasTracerPid(): Boolean = try {
        File("/proc/self/status").readLines().firstOrNull { it.startsWith("TracerPid:") }
            ?.substringAfter(':')?.trim()?.let { it != "0" } ?: false
    } catch (e: Exception) {
        false
    }

    /** Logs a native debugger tracing this process (the emulator checks' trace test; it flags nothing). */
    @JvmStatic
    fun checkTraces() {
        if (hasTracerPid()) Timber.d("hasTracerPid")
    }

    @JvmStatic
    fun isRootedDevice(context: Context): Boolean = ThreatDetector.getRootThreats(context).isNotEmpty()

    /** Xposed or Substrate loaded into this process. */
    @JvmStatic
    fun isInstrumented(): Boolean = listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS").any {
        try {
            Class.forName(it, false, DebugUtils::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

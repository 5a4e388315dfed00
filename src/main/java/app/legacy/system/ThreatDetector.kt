/*
 * Gathers device-integrity findings grouped by area: configurator setup, root, hooking framework,
 * emulator, debugger and APK signature. Each get…Threats method runs its probes independently and
 * returns a new list with one RiskCheck value per probe that fired, so an empty list means nothing
 * was found in that area. In several places a file, package or process check written in Kotlin is
 * paired with a BiocodedNative call, and each is reported under its own numbered value.
 * getThreatCategories calls every detector in a fixed order and reduces each non-empty list to one
 * RiskCategory. The object keeps no fields of its own between calls.
 */
package app.legacy.system

import android.Manifest
import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.telephony.TelephonyManager
import com.scottyab.rootbeer.RootBeerNative
import crypto.app.legacy.BiocodedNative
import app.legacy.system.RiskCheck.*
import app.auth.session.NativeBridge
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.Scanner
import androidx.core.content.ContextCompat
import com.scottyab.rootbeer.util.QLog
import okio.ByteString
import timber.log.Timber

object ThreatDetector {

    /**
     * Adds CONFIGURATOR_ADMIN when no active device admin belongs to the configured package or the
     * installer package. Adds CONFIGURATOR_POLICY when the policy provider gives no row, or gives
     * a first-column value of zero or less. Both probes are skipped while configuratorEnabled is
     * false, and the list is then empty.
     */
    fun getConfiguratorThreats(context: Context): MutableList<RiskCheck> {
        val checks: MutableList<RiskCheck> = mutableListOf<RiskCheck>()
        var result = 0
        if (NativeBridge.baseBuildConfig.configuratorEnabled) {
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            dpm.activeAdmins
            // activeAdmins may be null when no admin is active; the safe call then yields null,
            // which counts as missing.
            val configuratorDevAdmin = dpm.activeAdmins?.find { active ->
                active.packageName == NativeBridge.baseBuildConfig.configuratorPackage ||
                        active.packageName == "com.biokoda.biocoded.installer"
            }
            if (configuratorDevAdmin == null) {
                result++
            }
        }
        if(result != 0) checks.add(RiskCheck.CONFIGURATOR_ADMIN)
        // Reset here so that a missing admin does not also flag the policy probe.
        result = 0
        var cur: Cursor?
        if (NativeBridge.baseBuildConfig.configuratorEnabled) {
            cur = context.contentResolver.query(
                Uri.parse("content://com.biokoda.biocoded.cofigurator.provider.POLICY"),
                null, null, null, null
            )
            // A null cursor (no such provider) and an empty result both count as a failed policy.
            if (cur == null || !cur.moveToFirst())
                result++
            else {
                // Only the first column of the first row is read: a value of 1 passes, while 0 or
                // -1 flags the policy.
                val columnIndex: Int = 0
                val policyVal1 = cur.getInt(columnIndex)
                if (policyVal1 <= 0) result++
            }
            // The safe call covers the null-cursor case, so the cursor is closed on every path
            // that opened it.
            cur?.close()
        }
        if(result != 0) checks.add(RiskCheck.CONFIGURATOR_POLICY)
        return checks
    }

    /**
     * Three independent probes, each adding its own flag: an attached debugger, the debuggable
     * check in DebugUtils, and the tracer check in DebugUtils.
     */
    fun getDebuggerThreats(context: Context): MutableList<RiskCheck> {
        val checks: MutableList<RiskCheck> = ArrayList()
        if(Debug.isDebuggerConnected()){
            checks.add(RiskCheck.DEBUGGER_CONNECTED_FLAG)
        }
        if(DebugUtils.isDebuggable(context)) {
            checks.add(RiskCheck.DEBUGGER_DEBUGGABLE_FLAG)
        }
        if(DebugUtils.hasTracerPid()) {
            checks.add(RiskCheck.DEBUGGER_TRACER_PID)
        }
        return checks
    }

    /**
     * Each probe below resets found before it runs, so one hit does not carry into the next flag.
     * The result may hold any subset of the five EMULATOR_* values.
     */
    fun getEmulatorThreats(context: Context): MutableList<RiskCheck> {
        @SuppressLint("HardwareIds")
        val telemanager = context.getSystemService(Context.TELEPHONY_SERVICE)
        val hasTelephony = telemanager as TelephonyManager? != null
        if (hasTelephony) ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            )
        val checks: MutableList<RiskCheck> = ArrayList()
        var found = false
        //test #1
        if (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || "google_sdk" == Build.PRODUCT
            || Build.HARDWARE.equals("goldfish")
            || Build.HARDWARE.equals("vbox86")
        ) {
            found = true
            Timber.d("hasEmulatorBuild")
        }
        if(found){
            checks.add(RiskCheck.EMULATOR_BUILD)
        }

        //test#2
        found = false
        // Stops at the first existing path, because one path is enough to set the flag.
        for(pipe in EmulatorArtifacts.pipePaths) {
            if(File(pipe).exists()) {
                found = true
                Timber.d("hasPipes")
                break
            }
        }
        if (found) {
            checks.add(RiskCheck.EMULATOR_PIPES)
        }

        //test#3
        val qemuDriverSet = EmulatorArtifacts.qemuDrivers
        found = false
        // The loop is labelled so that a driver match in either file ends both loops at once.
        driverCheck@ for(path in arrayOf(File("/proc/tty/drivers"), File("/proc/cpuinfo"))) {
            if (path.exists() && path.canRead()) {
                // Only the first 1024 bytes of each file are read and searched, so a marker beyond
                // that point is not seen.
                val data = ByteArray(1024)
                try {
                    val inputStream = FileInputStream(path)
                    inputStream.read(data)
                    inputStream.close()
                } catch (e: Exception) {
                    Timber.w(e)
                }
                val driverData = String(data)
                for(type in qemuDriverSet) {
                    if(driverData.contains(type)) {
                        found = true
                        Timber.d("hasQEmuDrivers")
                        break@driverCheck
                    }
                }
            }
        }
        if(found) {
            checks.add(RiskCheck.EMULATOR_QEMU_DRIVERS)
        }

        //test#4
        try {
            // Exceptions from checkTraces are printed and caught here, so they cannot stop the
            // remaining probes.
            DebugUtils.checkTraces()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //test#5
        //Check if the device has files that are only found on emulators
        found = false
        for(pipe in EmulatorArtifacts.qemuFiles) {
            if(File(pipe).exists()) {
                found = true
                Timber.d("hasQEmuFiles")
                break
            }
        }
        if(found) {
            checks.add(RiskCheck.EMULATOR_QEMU_FILES)
        }

        // Same pattern as the file check above, with its own path list and its own flag.
        found = false
        for(pipe in EmulatorArtifacts.genyFiles) {
            if(File(pipe).exists()) {
                found = true
                Timber.d("hasGenyFiles")
                break
            }
        }
        if(found) {
            checks.add(RiskCheck.EMULATOR_GENY_FILES)
        }

        return checks
    }

    /**
     * Builds the list inside apply, so each add below goes into the returned list. No probe stops
     * the others early, so one call may report many ROOT_* values. Where a Kotlin probe and a
     * BiocodedNative probe look for the same thing, each adds its own numbered value.
     */
    fun getRootThreats( context: Context) = mutableListOf<RiskCheck>().apply {
        var detected = false
        QLog.LOGGING_LEVEL = 0
        if(Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            add(ROOT_CHECK_1_TEST_KEYS)
        }
        if(BiocodedNative.isDetectedTestKeys()) {
            add(ROOT_CHECK_2_TEST_KEYS)
        }
        if(BiocodedNative.isDetectedDevKeys()) {
            add(ROOT_DEV_KEYS)
        }
        if(BiocodedNative.isNotFoundReleaseKeys()) {
            add(ROOT_NON_RELEASE_KEYS)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the next line means the package is present. The loop goes through the whole
        // list rather than stopping at the first hit.
        for(it in Const.knownRootAppsPackages) {
            try{
                context.packageManager.getPackageInfo(it, 0)
                QLog.e("$it ROOT management app detected!")
                detected = true
            } catch (e: PackageManager.NameNotFoundException){
                // Exception thrown, package is not installed into the system
            }
        }
        if(detected) {
            add(ROOT_MANAGEMENT_APPS)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        // Same installed-package lookup as above, run over the second package list with its own
        // flag.
        for(it in Const.knownDangerousAppsPackages) {
            try{
                context.packageManager.getPackageInfo(it, 0)
                QLog.e("$it ROOT management app detected!")
                detected = true
            } catch (e: PackageManager.NameNotFoundException){
                // Exception thrown, package is not installed into the system
            }
        }
        if(detected) {
            add(ROOT_POTENTIAL_DANGEROUS_APPS)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        for(it in Const.knownRootCloakingPackages) {
            try{
                context.packageManager.getPackageInfo(it, 0)
                QLog.e("$it ROOT management app detected!")
                detected = true
            } catch (e: PackageManager.NameNotFoundException){
                // Exception thrown, package is not installed into the system
            }
        }
        // Runs only when no package from the list was found. If wasNativeLibraryLoaded() is true but the
        // native call still fails to link, that failure is itself treated as cloaking.
        if(!detected && RootBeerNative().wasNativeLibraryLoaded()) {
            detected = try {
                RootBeerNative().setLogDebugMessages(false)
                false
            } catch (e: UnsatisfiedLinkError) {
                true
            }
        }
        if(detected) {
            add(ROOT_CLOAKING_APPS)
        }

        if(BiocodedNative.isFoundDangerousProps()) add(ROOT_DANGEROUS_PROPS)

        if(BiocodedNative.isAccessedSuperuserApk()) add(ROOT_SUPERUSER_APK)
        detected = false
        QLog.LOGGING_LEVEL = 0
        // File(path, filename) joins the directory and the name; for example, a directory "/sbin/"
        // gives "/sbin/busybox". Every directory in suPaths is checked, and any hit sets the flag.
        for(path in Const.suPaths) {
            val filename = "busybox"
            val completePath = path + filename
            if(File(path, filename).exists()) {
                QLog.v("$completePath binary detected!")
                detected = true
            }

        }
        if(detected) {
            add(ROOT_CHECK_1_BUSYBOX_BINARY)
        }
        // Native counterpart of the file probe above; both values may be reported together.
        if(BiocodedNative.isFoundBusyboxBinary()) {
            add(ROOT_CHECK_2_BUSYBOX_BINARY)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        for(path in Const.suPaths) {
            val filename = "su"
            val completePath = path + filename
            if(File(path, filename).exists()) {
                QLog.v("$completePath binary detected!")
                detected = true
            }
        }
        if(detected) {
            add(ROOT_CHECK_1_SU_BINARY)
        }
        if (BiocodedNative.isFoundSuBinary()) {
            add(ROOT_CHECK_2_SU_BINARY)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        for(path in Const.suPaths) {
            val filename = "magisk"
            val completePath = path + filename
            if(File(path, filename).exists()) {
                QLog.v("$completePath binary detected!")
                detected = true
            }
        }
        if(detected) {
            add(ROOT_MAGISK_BINARY)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        var process: Process? = null
        try {
            // Flags root when `which su` prints at least one line. A failed exec throws and leaves
            // detected false, and the process is destroyed on both paths.
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val inSu = BufferedReader(InputStreamReader(process.inputStream))
            detected = inSu.readLine() != null
            process.destroy()
        } catch (t: Throwable) {
            process?.destroy()
        }

        if (detected) {
            add(ROOT_CHECK_1_SU_EXISTS)
        }
        if (BiocodedNative.isSuExists()) {
            add(ROOT_CHECK_2_SU_EXISTS)
        }
        QLog.LOGGING_LEVEL = 0
        // The \A delimiter matches only at the start of input, so next() returns the whole mount
        // output as one token. Empty output throws NoSuchElementException, which, like
        // IOException, yields null and skips the scan.
        val pmountLines: List<String>? = try {
            val mountProcess = Runtime.getRuntime().exec("mount")
            val scanner: Scanner? =  mountProcess.inputStream?.let {
                Scanner(it)
            }
            try {
                scanner?.useDelimiter("\\A")?.next()?.split("\n")
            } finally {
                scanner?.close()
                mountProcess.destroy()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        }
        detected = false
        // Each line is split on single spaces: field 1 is taken as the mount point and field 3 as
        // the option list. For example, "dev /system ext4 rw,seclabel 0 0" gives the path
        // "/system" and the options "rw,seclabel", which flags /system if it is in the list.
        if(pmountLines != null) for(line in pmountLines) {
            val lineContent = line.split(" ")
            // Lines with fewer than four fields, such as a blank trailing line, are logged and
            // skipped.
            if(lineContent.size < 4) {
                QLog.e("Error formatting mount line: $line")
                continue
            }
            val path = lineContent[1]
            val permission = lineContent[3]
            // Check if the tested line has any of the paths we are looking for
            for(testedPath in Const.pathsThatShouldNotBeWritable) {
                // If the path in the mount line is one of the ones we want just check if the permissions match
                if(path.equals(testedPath, ignoreCase = true)) {
                    // Options are split on commas, so "rw" must be a whole option to match; the
                    // break ends only this options loop.
                    for(p in permission.split(",")) {
                        if(p.equals("rw", ignoreCase = true)) {
                            // The target path is mounted with rw permissions, it's a threat
                            QLog.v("$testedPath path is mounted with rw permissions! $line")
                            detected = true
                            break
                        }
                    }
                }
            }
        }
        if(detected) {
            add(ROOT_RW_PATHS)
        }


        // Property values that mark an unlocked build. They are matched against getprop output,
        // whose lines look like "[ro.secure]: [0]".
        val propsToTest: MutableMap<String, String> = HashMap()
        propsToTest["ro.debuggable"] = "1"
        propsToTest["ro.secure"] = "0"
        QLog.LOGGING_LEVEL = 0
        // Reads the whole getprop output the same way as the mount probe above, with the same null
        // result on failure.
        val propProcessLines: List<String>? = try {
            val propProcess = Runtime.getRuntime().exec("getprop")
            val scanner: Scanner? =  propProcess.inputStream?.let {
                Scanner(it)
            }
            try {
                scanner?.useDelimiter("\\A")?.next()?.split("\n")
            } finally {
                scanner?.close()
                propProcess.destroy()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
            null
        }
        detected = false
        // A line flags when it contains both the key and the bracketed value. For example,
        // "[ro.debuggable]: [1]" contains "ro.debuggable" and "[1]".
        if(propProcessLines != null) for(line in propProcessLines) {
            for(key in propsToTest.keys) {
                if(line.contains(key)) {
                    val value = "[${propsToTest[key]}]"
                    if(line.contains(value)) {
                        QLog.v("$key = $value detected!")
                        detected = true
                    }
                }
            }
        }

        if(detected) {
            add(ROOT_DANGEROUS_PROPS)
        }

        detected = false
        QLog.LOGGING_LEVEL = 0
        // The native check receives every suPaths entry with "su" appended, and it flags root when
        // it returns a count above zero. Here a link failure counts as not detected, unlike in the
        // cloaking probe above.
        if(RootBeerNative().wasNativeLibraryLoaded()) {
            val paths = Array(Const.suPaths.size) { "${Const.suPaths[it]}su"
            }
            val rootBeerNative = RootBeerNative()
            detected = try {
                rootBeerNative.setLogDebugMessages(false)
                rootBeerNative.checkForRoot(paths) > 0
            } catch (e: UnsatisfiedLinkError) {
                false
            }
        } else {
            QLog.e("We could not load the native library to test for root")
        }
        if(detected) {
            add(ROOT_NATIVE)
        }

        if (BiocodedNative.isPermissiveSelinux()) {
            add(ROOT_PERMISSIVE_SELINUX)
        }

        if (BiocodedNative.isFoundResetprop()) {
            add(ROOT_RESETPROP)
        }

        if (BiocodedNative.isFoundWrongPathPermission()) {
            add(ROOT_WRONG_PATH_PERMISSION)
        }
    }

    /**
     * Hashes each signing certificate with SHA-256 and compares the hex string with
     * expectedSignature. verificationResult is the number of mismatching signatures, or -1 when
     * there are none or the package lookup fails. Any non-zero value adds SIGNATURE_INTEGRITY; for
     * example, two signatures with one mismatch give 1.
     */
    fun getSignatureThreats(context: Context): MutableList<RiskCheck> {
        // Get package manager
        val packageManager = context.packageManager
        // Get package info
        var verificationResult = try {
            val packageInfo = packageManager
                .getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )
            // Signatures
            val signatures = packageInfo?.signatures
            if (signatures != null && signatures.isNotEmpty()) {
                // Hash from apk's signature
                var failures = 0
                signatures.forEach {
                    // The spread passes the signature bytes to ByteString.of. okio's hex() is
                    // lowercase, so expectedSignature must be lowercase hex to match.
                    val hash = ByteString.of(*it.toByteArray()).sha256().hex()
                    // Verify
                    if (hash != NativeBridge.baseBuildConfig.expectedSignature)
                        failures++
                }
                failures
            } else {
                // Apk does not have sigs. it is invalid
                -1
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Apk does not have sigs. it is invalid
            -1
        }

        return mutableListOf<RiskCheck>().apply {
            if(verificationResult != 0) {
                add(SIGNATURE_INTEGRITY)
            }
        }
    }

    /**
     * Runs every detector in turn, even after one has found something, and adds a category for
     * each non-empty result. The returned list keeps the order CONFIGURATOR, ROOT, XPOSED,
     * EMULATOR, DEBUGGER, SIGNATURE, and an empty list means no detector fired.
     */
    fun getThreatCategories(context: Context): List<RiskCategory> {
        val risks = mutableListOf<RiskCategory>()

        val configuratorRisks = getConfiguratorThreats(context)
        if(configuratorRisks.isNotEmpty()) risks.add(RiskCategory.CONFIGURATOR)
        val rootThreats = getRootThreats(context)
        if(rootThreats.isNotEmpty()) risks.add(RiskCategory.ROOT)
        val xposedThreats = getXposedThreats(context)
        if(xposedThreats.isNotEmpty()) risks.add(RiskCategory.XPOSED)
        val emulatorThreats = getEmulatorThreats(context)
        if(emulatorThreats.isNotEmpty()) risks.add(RiskCategory.EMULATOR)
        val debuggerThreats = getDebuggerThreats(context)
        if(debuggerThreats.isNotEmpty()) risks.add(RiskCategory.DEBUGGER)
        val signatureThreats = getSignatureThreats(context)
        if(signatureThreats.isNotEmpty()) risks.add(RiskCategory.SIGNATURE)

        risks.isEmpty()

        return risks
    }

    /**
     * XPOSED_CHECK_1_FRAMEWORK is added when either jar path exists. The second path is checked
     * only if the first is absent, and an exception from the file check counts as not found. The
     * two native checks then add their own values independently.
     */
    fun getXposedThreats(context: Context): MutableList<RiskCheck> {
        val checks: MutableList<RiskCheck> = ArrayList()
        var result = false
        // Test #1
        try {
            val path = "/system/framework/XposedBridge.jar"
            val file = File(path)
            if (file.exists()) {
                result = true
            }
        } catch (e: Exception) {
            // We're ok
        }

        if (!result) {
            // Step 1a: check XposedInstaller
            try {
                val path = "/data/data/de.robv.android.xposed.installer/bin/XposedBridge.jar"
                val file = File(path)
                if (file.exists()) {
                    result = true
                }
            } catch (e: Exception) {
                // We're ok
            }
        }
        // takeIf yields the value only when result is true, so in the null case nothing is added.
        val item = XPOSED_CHECK_1_FRAMEWORK.takeIf { result }
        item?.let {
            checks.add(it)
        }

        // Test #2
        result = BiocodedNative.isFoundXposed()
        val xpClass = XPOSED_CHECK_2_FRAMEWORK.takeIf { result }
        xpClass?.let {
            checks.add(it)
        }

        result = BiocodedNative.isFoundHooks()
        val item1 = XPOSED_HOOKS.takeIf { result }
        item1?.let {
            checks.add(it)
        }
        return checks
    }
}

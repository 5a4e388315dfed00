/*
 * Wraps three SharedPreferences stores (a main data store, a registration store and a settings
 * store), each opened through openEncryptedPrefs. That method returns an
 * EncryptedSharedPreferences when the companion built a keystore key spec, and the plain
 * preferences otherwise. On the first encrypted open, the values in the matching plain file (or in
 * the default preferences when no old name is given) are copied across and the plain file is
 * emptied, guarded by a "migrated" flag. Typed getters read fixed keys with fixed defaults, and
 * setters mostly write with apply. Many one-line methods are alternate names that forward to one
 * underlying key, so every caller sees the same value.
 */
package app.camera.logo

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.auth.session.NativeBridge
import app.api.endpoint.DomainCheck
import com.biokoda.biocoded.R
import java.io.File

/**
 * Each instance opens its stores while it is constructed, so creating one does keystore and disk
 * work, including the one-time migration.
 */
class CryptoPreferences(@JvmField val context: Context) {
    @JvmField
    val cryptoPrefs: SharedPreferences = openEncryptedPrefs(this.context, "crypto_data", "biocoded-data")
    /**
     * Read nowhere in this class; only clearAll touches it, by emptying it.
     */
    private val registerPrefs: SharedPreferences = openEncryptedPrefs(this.context, "crypto_register", "biocoded-register")
    /**
     * When hasSettingsPrefs is false, the old name is null, so both the migration source and the
     * unencrypted fallback are the default preferences.
     */
    @JvmField
    val settingsPrefs: SharedPreferences = openEncryptedPrefs(this.context, "crypto_settings", if (NativeBridge.baseBuildConfig.hasSettingsPrefs) "biocoded-settings" else null)
    // Other names the callers use for the main store.
    @JvmField val sharedPreferences: SharedPreferences = cryptoPrefs
    /**
     * These names and the getters below all return the same cryptoPrefs object, so a write through
     * any of them is seen through all.
     */
    @JvmField val preferences: SharedPreferences = cryptoPrefs
    @JvmField val prefs: SharedPreferences = cryptoPrefs
    fun getPreferences(): SharedPreferences = preferences
    val privatePrefs: SharedPreferences get() = cryptoPrefs
    /**
     * The JvmName renames are needed because the default JVM getters of these properties would be
     * getPushToken and getUserName, which clash with the functions of those names declared below.
     */
    @get:JvmName("pushTokenValue") val pushToken: String get() = getPushToken()
    @get:JvmName("userNameValue") val userName: String get() = getUserName()

    /**
     * Aliases: both pairs forward to getApiDomain and getAppOrigin, so they read the apiDomain and
     * biocodedOrigin keys.
     */
    fun getDomain(): String = getApiDomain()
    fun getAPIDomain(): String = getApiDomain()
    fun getOrigin(): String = getAppOrigin()
    fun getServerOrigin(): String = getAppOrigin()

    /**
     * Defaults to true, so the prompt shows until the setting is stored as false.
     */
    fun isBatteryOptimizationPromptEnabled(): Boolean = settingsPrefs.getBoolean("prefBatteryOptimizationPrompt", true)

    /** Whether the thread tells the other participants that the user is typing (on unless turned off). */
    fun isTypingIndicatorEnabled(): Boolean = settingsPrefs.getBoolean("typingIndicator", true)

    /**
     * True when any of the three flags is set or no push token is stored. For example, with all
     * flags false and a token "t" stored it returns false, and after clearPushSession removes the
     * token it returns true.
     */
    fun isPushServiceEnabled(): Boolean {
        return cryptoPrefs.getBoolean("usePushService", false) ||
                cryptoPrefs.getBoolean("forcePushService", false) ||
                cryptoPrefs.getBoolean("noPlayPushService", false) ||
                getPushToken().isEmpty()
    }

    /**
     * commit writes each store synchronously before the next one is cleared; the Boolean results
     * are not checked. The encrypted stores also lose their "migrated" flag here.
     */
    fun clearAll() {
        cryptoPrefs.edit().clear().commit()
        settingsPrefs.edit().clear().commit()
        registerPrefs.edit().clear().commit()
    }

    /**
     * Falls back to the build config's defaultApiDomain when that is non-empty, and otherwise to
     * DomainCheck.baseDomain; a stored apiDomain from setDomains wins over both.
     */
    fun getApiDomain(): String {
        return cryptoPrefs.getString("apiDomain", if (NativeBridge.baseBuildConfig.defaultApiDomain.isNotEmpty()) NativeBridge.baseBuildConfig.defaultApiDomain else DomainCheck.baseDomain)!!
    }

    /**
     * The default comes from the build config rather than a constant, so builds can differ until
     * the user stores a value.
     */
    fun isCallAnswerWithoutUi(): Boolean {
        return cryptoPrefs.getBoolean("callAnswerWithoutUI", NativeBridge.baseBuildConfig.defaultCallAnswerWithoutUi)
    }

    fun isUsePin(): Boolean {
        return cryptoPrefs.getBoolean("usePin", false)
    }

    fun isUseSecureKeyboard(): Boolean {
        return cryptoPrefs.getBoolean("useSecureKeyboard", false)
    }

    fun getUserName(): String {
        return cryptoPrefs.getString("userName", "")!!
    }

    fun isHask(): Boolean {
        return cryptoPrefs.getBoolean("hask", false)
    }

    fun isHideSensitiveNotification(): Boolean {
        return settingsPrefs.getBoolean("prefHideSensitiveNotification", false)
    }

    /**
     * A null argument increments the stored count, with an absent count read as 0: a stored 2
     * becomes 3. A non-null argument replaces the count, for example 0 to reset it.
     */
    fun setContactDiscoveryDismissCount(newValue: Int?) {
        val editor = cryptoPrefs.edit()
        val oldValue = cryptoPrefs.getInt("contactDiscoveryDismissCount", 0)
        if (newValue == null) {
            editor.putInt("contactDiscoveryDismissCount", oldValue + 1)
        } else {
            editor.putInt("contactDiscoveryDismissCount", newValue)
        }
        editor.apply()
    }

    fun isContactDiscoveryAllowed(): Boolean {
        // Allowed and enabled are separate keys in the settings store; this class writes only the
        // enabled one.
        return settingsPrefs.getBoolean("contactDiscoveryAllowed", false)
    }

    fun isContactDiscoveryEnabled(): Boolean {
        return settingsPrefs.getBoolean("contactDiscoveryEnabled", false)
    }

    fun isUseMultidevice(): Boolean {
        return settingsPrefs.getBoolean("prefUseMultidevice", false)
    }

    /** With several devices in use, own messages go to the user's other devices too. */
    fun shouldIncludeSelf(): Boolean = isUseMultidevice()

    /**
     * Defaults to true; useSystemClipboard, isEnabled and isCryptoEnabled all forward here.
     */
    fun isSystemDataSharing(): Boolean {
        return settingsPrefs.getBoolean("systemDataSharing", true)
    }

    /**
     * Both domains go through one editor, so one apply stores them together; getDisplayUserName
     * and getApiDomain read them back.
     */
    fun setDomains(apiDomain: String, publicDomain: String) {
        val editor = cryptoPrefs.edit()
        editor.putString("apiDomain", apiDomain)
        editor.putString("publicDomain", publicDomain)
        editor.apply()
    }

    /**
     * userName is what getUserName returns, while getDisplayUserName prefers enteredUserName when
     * it is non-empty.
     */
    fun setUserNames(userName: String, enteredUserName: String) {
        val editor = cryptoPrefs.edit()
        editor.putString("userName", userName)
        editor.putString("enteredUserName", enteredUserName)
        editor.apply()
    }

    /**
     * Passing null to putString removes the key, so getPushToken then returns "" and
     * isPushServiceEnabled turns true.
     */
    fun setPushToken(token: String?) {
        cryptoPrefs.edit().putString("pushToken", token).apply()
    }

    fun isSendRead(): Boolean {
        return settingsPrefs.getBoolean("sendRead", true)
    }

    /**
     * Stored in the settings store; getAutoDeleteLevel returns -1 while nothing has been stored.
     */
    fun setAutoDeleteLevel(prefAutoDeleteLevel: Int) {
        settingsPrefs.edit().putInt("prefAutoDeleteLevel", prefAutoDeleteLevel).apply()
    }

    fun setContactDiscoveryEnabled(contactDiscoveryEnabled: Boolean) {
        settingsPrefs.edit().putBoolean("contactDiscoveryEnabled", contactDiscoveryEnabled).apply()
    }

    /**
     * No getter for either edge server key exists in this class.
     */
    fun setEdgeApiServer(value: String) {
        cryptoPrefs.edit().putString("edgeApiServer", value).apply()
    }

    fun setEdgePushServer(value: String) {
        cryptoPrefs.edit().putString("edgePushServer", value).apply()
    }

    fun setPrivacyLevel(prefPrivacyLevel: Int) {
        settingsPrefs.edit().putInt("prefPrivacyLevel", prefPrivacyLevel).apply()
    }

    /**
     * Written to the main store, unlike the privacy and auto-delete levels above, which go to the
     * settings store.
     */
    fun setSessionTimeout(sessionTimeout: Int) {
        cryptoPrefs.edit().putInt("sessionTimeout", sessionTimeout).apply()
    }

    fun isExternalDomain(): Boolean {
        return cryptoPrefs.getBoolean("externalDomain", false)
    }

    // Delete all shared prefs files from filesystem
    fun deleteSharedPreferenceFiles(context: Context) {
        // The directory is built as a sibling of filesDir named shared_prefs.
        val filesDir = context.filesDir
        val sharedPrefsPath = filesDir.parent + "/shared_prefs/"
        // Every listed file is deleted with no filter by name, so the files behind this class's
        // own stores go too. A failure on one file is swallowed and the loop goes on to the rest.
        for (file in File(sharedPrefsPath).listFiles()) {
            try {
                file.delete()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Removes token and session in one apply; afterwards isLoggedIn is false and
     * isPushServiceEnabled is true.
     */
    fun clearPushSession() {
        val editor = cryptoPrefs.edit()
        editor.remove("pushToken")
        editor.remove("session")
        editor.apply()
    }

    fun getAutoDeleteLevel(): Int {
        return settingsPrefs.getInt("prefAutoDeleteLevel", -1)
    }

    fun getAppOrigin(): String {
        return cryptoPrefs.getString("biocodedOrigin", "")!!
    }

    /**
     * Default limit of 8 when the server or user has stored none; the three grid aliases below
     * return this value.
     */
    fun getConferenceGridMaxUsers(): Int {
        return cryptoPrefs.getInt("conferenceGridMaxUsers", 8)
    }

    /**
     * The Base64 getters in this class decode the stored text with DEFAULT flags, and an absent
     * key decodes the empty default string; the "e_" keys are kept apart from the plain sk, pk and
     * spk keys.
     */
    fun getEncryptedSecretKey(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("e_sk", ""), Base64.DEFAULT)
    }

    fun getEncryptedIdentity(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("e_identity", ""), Base64.DEFAULT)
    }

    fun getEncryptedPublicKey(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("e_pk", ""), Base64.DEFAULT)
    }

    fun getEncryptedSignature(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("e_signature", ""), Base64.DEFAULT)
    }

    fun isFlagSecure(): Boolean {
        return cryptoPrefs.getBoolean("flagSecure", true)
    }

    fun getDisplayUserName(): String {
        val enteredUserName = cryptoPrefs.getString("enteredUserName", "")!!
        val userName = cryptoPrefs.getString("userName", "")!!
        val userNameRaw = if (enteredUserName.isEmpty()) {
            if (userName.isEmpty()) {
                return ""
            }
            userName
        } else {
            enteredUserName
        }
        return when {
            getPublicDomain().isNotEmpty() && userNameRaw.endsWith("@${getPublicDomain()}") -> userNameRaw.removeSuffix("@${getPublicDomain()}")
            getApiDomain().isNotEmpty() && userNameRaw.contains(getApiDomain()) -> userNameRaw.removeSuffix("@${getApiDomain()}")
            else -> userNameRaw
        }
    }

    fun getPrivacyLevel(): Int {
        return settingsPrefs.getInt("prefPrivacyLevel", 0)
    }

    fun getSecretKey(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("sk", ""), Base64.DEFAULT)
    }

    fun getPublicDomain(): String {
        return cryptoPrefs.getString("publicDomain", "")!!
    }

    fun getPublicKey(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("pk", ""), Base64.DEFAULT)
    }

    fun isUsePushToTalk(): Boolean {
        return cryptoPrefs.getBoolean("usePushToTalk", false)
    }

    fun getPushToken(): String {
        return cryptoPrefs.getString("pushToken", "") ?: ""
    }

    fun getSignedPublicKey(): ByteArray {
        return Base64.decode(cryptoPrefs.getString("spk", ""), Base64.DEFAULT)
    }

    /**
     * Returns the stored Base64 text undecoded, or "" when the key is absent, in contrast to
     * getSignedPublicKey.
     */
    fun getSignedPublicKeyText(): String {
        return cryptoPrefs.getString("spk", null) ?: ""
    }

    /**
     * 0 when no server version has been stored.
     */
    fun getServerVersion(): Int {
        return cryptoPrefs.getInt("serverVersion", 0)
    }

    /** The server's key and certificate the settings fingerprint is worked out from; empty when absent. */
    fun getServerKey(): ByteArray = Base64.decode(cryptoPrefs.getString("serverKey", ""), Base64.DEFAULT)
    fun getServerCertificate(): ByteArray = Base64.decode(cryptoPrefs.getString("serverCertificate", ""), Base64.DEFAULT)

    /**
     * An empty string means no session; isLoggedIn is built on this value.
     */
    fun getSession(): String {
        return cryptoPrefs.getString("session", "")!!
    }

    /**
     * -1 when nothing has been stored.
     */
    fun getTelemetryAge(): Int {
        return cryptoPrefs.getInt("telemetryAge", -1)
    }

    /** The days of logs kept and sent (the telemetry age). */
    val logRetentionTime: Int get() = getTelemetryAge()

    /**
     * The device id (the stored one, else one built from android_id). DeviceSessionProvider
     * returns it from getLocale; its getDeviceId gives the public domain.
     */
    val deviceId: String get() = NativeBridge.baseUserData.getLocale()

    /** Whether contact lists show contact photos rather than initials only. */
    fun showProfileImages(): Boolean = settingsPrefs.getBoolean("showProfileImages", true)
    fun contactListFlag(): Boolean = showProfileImages()

    /** FLAG_SECURE (no screenshots) on screens and dialogs, under the names the callers use. */
    fun useTapToLock(): Boolean = isFlagSecure()
    fun isScreenSecurityEnabled(): Boolean = isFlagSecure()
    fun isSecureScreenEnabled(): Boolean = isFlagSecure()

    /** The own user shows in room member lists when several own devices are in use. */
    fun showOwnUser(): Boolean = isUseMultidevice()

    /**
     * Defaults to false when the key is absent.
     */
    fun isSuperAdmin(): Boolean = cryptoPrefs.getBoolean("superAdmin", false)

    /** The conference grid's user limit under the names its callers use. */
    fun getMaxVisibleUsers(): Int = getConferenceGridMaxUsers()
    fun getMaxConferenceGridUsers(): Int = getConferenceGridMaxUsers()
    fun getUserGridSize(): Int = getConferenceGridMaxUsers()

    fun isCallAnswerDirect(): Boolean = isCallAnswerWithoutUi()
    fun isPinEnabled(): Boolean = isUsePin()
    /**
     * Becomes false after clearPushSession or clearUserVerification removes the session.
     */
    fun isLoggedIn(): Boolean = getSession().isNotEmpty()
    fun putContactDiscoveryEnabled(enabled: Boolean) = setContactDiscoveryEnabled(enabled)

    /** The contact discovery check time; ContactDiscoveryUseCase skips checks within an hour of it. */
    fun setContactDiscoveryLastEpoch(epoch: Int) {
        // Stored as an Int, so the caller chooses the epoch's unit.
        cryptoPrefs.edit().putInt("contactDiscoveryLastEpoch", epoch).apply()
    }

    fun setPinLockState(state: Int) {
        // Only written here; no getter for pinLockState exists in this class.
        settingsPrefs.edit().putInt("pinLockState", state).apply()
    }

    fun getTextFontSize(): Float {
        // The default comes from the crypto_normal_text_size dimension on every call, so
        // getFontScale gives 1.0 until a size is stored.
        return cryptoPrefs.getFloat("textFontSizeFloat", ResourcesCompat.getFloat(context.resources, R.dimen.crypto_normal_text_size))
    }

    /** The message expiry option (ExpiryTimes): the auto-delete level, 0 to 3 = 4 h, 8 h, 1 d, 3 d. */
    fun getExpiryOption(): Int = getAutoDeleteLevel()

    /** The chosen text size relative to the normal one (1.0 when unchanged). */
    fun getFontScale(): Float = getTextFontSize() / ResourcesCompat.getFloat(context.resources, R.dimen.crypto_normal_text_size)

    /** Whether the app lock (ephemeral keys while locked) is switched on. */
    fun isLockEnabled(): Boolean = settingsPrefs.getBoolean("prefAppLock", false)

    /** With the app lock on the app starts locked, so calls are answered through the service. */
    fun isLocked(): Boolean = isLockEnabled()

    /**
     * Sharing with the rest of the system (system clipboard, files shared to other apps) is
     * allowed: the systemDataSharing setting under the names its callers use.
     */
    fun useSystemClipboard(): Boolean = isSystemDataSharing()
    /**
     * A general name that is still only the systemDataSharing setting.
     */
    fun isEnabled(): Boolean = isSystemDataSharing()
    /** The media viewer offers its share / save-to-documents menu only while this sharing is allowed. */
    fun isCryptoEnabled(): Boolean = isSystemDataSharing()

    /** Drops the stored session, so the user signs in (is verified) again. */
    fun clearUserVerification() {
        // Unlike clearPushSession, this keeps the push token.
        cryptoPrefs.edit().remove("session").apply()
    }

    /** Notifications count as muted when the user has turned them off for the app in the system. */
    fun isNotificationsMuted(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * masterKeySpec is computed once, when the companion loads, and is shared by every instance
     * and every store.
     */
    companion object {
        val masterKeySpec: KeyGenParameterSpec?

        init {
            val buildConfig = NativeBridge.baseBuildConfig
            // The spec is built only when the build config asks for the Android keystore and the
            // API level is at least M; otherwise it is null and openEncryptedPrefs returns plain
            // preferences.
            val keySpec = if (buildConfig.useAndroidKeyStore && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3) // 3 == PURPOSE_DECRYPT or PURPOSE_ENCRYPT
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build()
            } else {
                null
            }
            masterKeySpec = keySpec
        }

        // The suppression covers the Set cast in the migration loop, whose elements are not
        // checked.
        @Suppress("UNCHECKED_CAST")
        fun openEncryptedPrefs(context: Context, encPrefName: String, oldPrefName: String?): SharedPreferences {
            val keySpec = masterKeySpec
            if (keySpec != null) {
                // getOrCreate returns the alias of the key described by the spec and creates the
                // key in the keystore if it is missing.
                val keyEncryptionKey = MasterKeys.getOrCreate(keySpec)

                val encryptedPreferences = EncryptedSharedPreferences.create(
                    encPrefName,
                    keyEncryptionKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )

                // Move the values of the old plain preferences over once, then empty them
                if (!encryptedPreferences.getBoolean("migrated", false)) {
                    // The migration source is chosen by the same rule as the unencrypted fallback
                    // below, so data written without a key spec is picked up once encryption is
                    // available.
                    val oldSecurePrefs = if (oldPrefName.isNullOrEmpty()) {
                        PreferenceManager.getDefaultSharedPreferences(context)
                    } else {
                        context.getSharedPreferences(oldPrefName, Context.MODE_PRIVATE)
                    }
                    val editor = encryptedPreferences.edit()
                    // Only the six value types a SharedPreferences can hold are copied; any other
                    // value type is skipped.
                    for ((key, value) in oldSecurePrefs.all) {
                        when (value) {
                            is String -> editor.putString(key, value)
                            is Set<*> -> editor.putStringSet(key, value as Set<String>)
                            is Int -> editor.putInt(key, value)
                            is Long -> editor.putLong(key, value)
                            is Float -> editor.putFloat(key, value)
                            is Boolean -> editor.putBoolean(key, value)
                        }
                    }
                    // The flag is written in the same editor as the copied values, so one apply
                    // stores them together and later opens skip the copy. clearAll removes the
                    // flag, so the next open runs the copy again over the plain file that this
                    // method emptied.
                    editor.putBoolean("migrated", true)
                    editor.apply()
                    // The plain store is emptied only after the copy is queued; both writes are
                    // asynchronous apply calls.
                    oldSecurePrefs.edit().clear().apply()
                }

                return encryptedPreferences
            } else {
                // Without a key spec, the stores are the plain files that the encrypted path would
                // migrate from, so their values stay unencrypted.
                return if (oldPrefName.isNullOrEmpty()) {
                    PreferenceManager.getDefaultSharedPreferences(context)
                } else {
                    context.getSharedPreferences(oldPrefName, Context.MODE_PRIVATE)
                }
            }
        }
    }
}

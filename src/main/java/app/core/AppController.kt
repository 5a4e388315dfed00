/*
 * Holds the app-wide controller: a singleton that carries references to repositories, use cases
 * and API clients, all assigned from outside. It lazily builds and caches the two SyvoVia handles,
 * the group chat info and report stores, and one message table per chat, passing itself in as the
 * DatabaseProvider. Logout runs in two stages. logout stops the session monitor and background
 * services, then launches a coroutine that may tell the server. continueLogout then either only
 * stops the main service or calls wipeAllData to delete every store, file and cache before
 * shutting down native code, optionally relaunching the start activity. applicationContext in the
 * companion must be set before any path that reaches getAppContext or getMainLooper.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import app.auth.session.AuthApi
import app.auth.session.AuthStateStore
import app.auth.session.AuthStateStore.AuthState
import app.auth.session.ServiceStateStore
import app.camera.logo.CryptoPreferences
import app.syvovia.SyvoVia
import app.calllog.CallRepository
import app.camera.logo.ClipboardWatcher
import app.channel.store.ChannelRepository
import app.chat.ChatUseCase
import app.chat.db.ChatRepository
import app.db.tables.CallDatabase
import app.db.tables.ChannelDatabase
import app.chat.thread2.DatabaseProvider
import app.chat.thread2.GroupChatInfoStore as GroupChatInfoTable
import app.chat.thread2.MessageDatabaseManager as MessageDatabase
import app.chat.thread2.MessageReportStore as MessageReportTable
import app.db.tables.SettingsDatabase
import app.chat.thread2.StorageDatabaseManager as StorageDatabase
import app.chat.thread2.MessageTable as ThreadTable
import app.chatroom.ChatRepository as ChatRoomRepository
import app.chatuser.ChatUserRepository
import app.contact2.ContactDiscoveryRepository
import app.contact2.ContactRepository
import app.contact2.ContactsConstants
import app.contacts.usecase.ContactDiscoveryUseCase
import app.contacts.usecase.ContactsUseCase
import app.core.session.SessionMonitor
import app.crypto.client.CryptoApiClient
import app.crypto.client.SeraCallFactory
import app.legacy.axol.ChannelsUseCase
import app.auth.session.ReflectCache
import app.legacy.database.room.logs.LogRepository
import app.legacy.database.room.logs.LogRepositoryHolder
import app.conference.model.ConferenceCallNavigator
import app.legacy.system.RiskEventUseCase
import app.network.verify.PinValidator
import app.notification.ChatNotifier
import app.settings2.SettingsRepository
import app.storage.StorageUseCase
import app.storage.entity.StorageRepository
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.chatroom.database.ChatRoomDb
import crypto.app.legacy.database.room.CryptoDatabase
import crypto.app.legacy.database.room.NormalDatabase
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import crypto.app.proto.UserLogoutReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.evernote.android.job.JobManager

/**
 * The controller passes itself as the provider to every table store it constructs, so those stores
 * reach the shared databases through this object.
 */
class AppController : DatabaseProvider {
    /**
     * Null until getDatabase first runs, and null again after clearDatabaseCache. isDatabaseOpen
     * reads this field directly so that checking never creates a handle.
     */
    private var databaseSyvoVia: SyvoVia? = null
    private var storageSyvoVia: SyvoVia? = null
    /**
     * A plain flag that nothing in this class reads. The initialized property below only forwards
     * to it.
     */
    var isInitialized: Boolean = false
    /** isInitialized under the name the account screens set. */
    @set:JvmName("setInitializedFlag")
    var initialized: Boolean
        get() = isInitialized
        set(value) { isInitialized = value }
    /**
     * None of these lateinit references is assigned in this class. Reading any of them before it
     * is wired throws UninitializedPropertyAccessException, and that includes notificationsUseCase
     * in clearNotifications and appModule in logout.
     */
    lateinit var clipboard: ClipboardWatcher
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var connectionMonitor: LocationModule
    lateinit var crashReporter: CrashReporter
    lateinit var authState: PinValidator
    lateinit var notificationsUseCase: ChatNotifier
    lateinit var chatRepository: ChatRepository
    lateinit var chatUserRepository: ChatUserRepository
    lateinit var settingsRepository: SettingsRepository
    lateinit var storageRepository: StorageRepository
    lateinit var channelRepository: ChannelRepository
    lateinit var msgSyncUseCase: OutboundQueue
    lateinit var callStore: CallRepository
    lateinit var callUseCase: LogRepository
    lateinit var chatRoomRepository: ChatRoomRepository
    lateinit var contactsUseCase: ContactsUseCase
    lateinit var contactDiscoveryUseCase: ContactDiscoveryUseCase
    lateinit var appLogger: ChatUseCase
    lateinit var riskEventUseCase: RiskEventUseCase
    lateinit var channelsUseCase: ChannelsUseCase
    lateinit var storageUseCase: StorageUseCase
    lateinit var crypto: CryptoMessage
    lateinit var contactRepository: ContactRepository
    lateinit var contactDiscoveryRepository: ContactDiscoveryRepository
    lateinit var sqlCipherDatabase: SQLCipherDatabase
    lateinit var apiService: SeraCallFactory
    lateinit var cryptoApiService: CryptoApiService
    lateinit var apiClient: CryptoApiClient
    lateinit var authModule: AuthApi
    lateinit var appModule: AppModule
    lateinit var conferenceModule: ConferenceCallNavigator
    lateinit var logUseCase: LogRepositoryHolder
    var navigator: ChatNavigator? = null
    /**
     * Built eagerly together with the controller, unlike the lateinit references above.
     */
    val circleRepository = ContactsConstants()

    /**
     * Returns preferencesHelper through its CryptoPreferences type, which compiles only because
     * PreferencesHelper is a CryptoPreferences.
     */
    fun getPrefsHelper(): CryptoPreferences = preferencesHelper

    fun isExternalDomain(): Boolean = preferencesHelper.isExternalDomain()
    fun getLocationModule(): LocationModule = connectionMonitor
    fun getChatUseCase(): ChatUseCase = appLogger
    /**
     * Built once on first access. At that point applicationContext and chatRepository must both be
     * set, or the access throws.
     */
    val chatRoomUseCase: app.chatroom.ChatRoomUseCase by lazy { app.chatroom.ChatRoomUseCase(getAppContext(), chatRepository) }
    fun getCallRepository(): CallRepository = callStore

    /** The drawer's logout (MainNavClickListener). */
    fun performAction(skipServerLogout: Boolean, wipeData: Boolean, restart: Boolean) = logout(skipServerLogout, wipeData, restart)

    /**
     * Only drops the cached reference and does not deinit it. wipeAllData calls deinit before
     * calling this.
     */
    fun clearDatabaseCache() {
        Timber.e("clearDatabaseSyvoVia")
        databaseSyvoVia = null
    }

    fun clearStorageCache() {
        Timber.e("clearStorageSyvoVia")
        storageSyvoVia = null
    }

    /**
     * Both branches cancel jobs and clear the push session first, then stop BiocodedService on the
     * main thread. Only the wipe branch deletes data and shuts down native code before that stop.
     */
    suspend fun continueLogout(activity: Context, wipeData: Boolean, restart: Boolean) {
        // Cancels every scheduled JobManager job first, so no job runs against data that is about
        // to be cleared or deleted.
        JobManager.instance().cancelAll()
        withContext(Dispatchers.IO) {
            val helper = ServiceProvider.getPrefsHelper()
            helper.clearPushSession()
        }
        // Without a wipe, the stored data is kept. The service is stopped, and the start activity
        // is relaunched only when restart is true.
        if (!wipeData) {
            withContext(Dispatchers.Main) {
                ServiceStateStore.setState(ServiceStateStore.State.Stopped)
                activity.stopService(Intent(activity, BiocodedService::class.java))
                if (restart) {
                    // logout passes the application context here, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                    // CLEAR_TASK drops the existing back stack, so the user cannot navigate back
                    // into the logged-out screens.
                    val intent = Intent(activity, ReflectCache.activityClass)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                }
            }
        } else {
            // The auth state becomes Connecting before the wipe starts, so observers see that
            // state while the files are being deleted.
            AuthStateStore.setState(AuthState.Connecting.INSTANCE)
            withContext(Dispatchers.IO) {
                wipeAllData(activity)
            }
            withContext(Dispatchers.Main) {
                // Native shutdown runs only after wipeAllData has returned, and always before the
                // service stop.
                BiocodedNative.shutdown()
                ServiceStateStore.setState(ServiceStateStore.State.Stopped)
                activity.stopService(Intent(activity, BiocodedService::class.java))
                if (restart) {
                    val intent = Intent(activity, ReflectCache.activityClass)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(intent)
                }
            }
        }
    }

    /**
     * Creates the shared static instance on first use and returns that same instance on every
     * later call.
     */
    override fun getGroupChatInfoStore(): GroupChatInfoTable {
        if (GroupChatInfoTable.instance == null) {
            GroupChatInfoTable.instance = GroupChatInfoTable(this)
        }
        return GroupChatInfoTable.instance
    }

    /**
     * The first call builds the handle under the name "database" and caches it. This throws
     * RuntimeException if applicationContext has not been set yet.
     */
    fun getDatabase(): SyvoVia {
        if (databaseSyvoVia == null) {
            val appContext = Companion.getAppContext()
            databaseSyvoVia = SyvoVia(appContext, "database")
        }
        return databaseSyvoVia!!
    }

    /**
     * Lazily creates the shared report store, the same way getGroupChatInfoStore creates its
     * store.
     */
    fun getMessageReportTable(): MessageReportTable {
        if (MessageReportTable.instance == null) {
            MessageReportTable.instance = MessageReportTable(this)
        }
        return MessageReportTable.instance
    }

    /**
     * Works like getDatabase, but for the separate handle named "storage".
     */
    fun getStorage(): SyvoVia {
        if (storageSyvoVia == null) {
            val appContext = Companion.getAppContext()
            storageSyvoVia = SyvoVia(appContext, "storage")
        }
        return storageSyvoVia!!
    }

    /**
     * Looks up the raw id first, then the sanitized id, and creates a table only if both lookups
     * miss. New tables are cached only under the sanitized key. For example, "ab-12_c" misses,
     * becomes "ab12c", and is cached as "ab12c". A later call with "ab-12_c" still misses the
     * first lookup but finds the table on the second.
     */
    override fun getChatStore(chatId: String): ThreadTable {
        var table = ThreadTable.sChats.get(chatId)
        if (table == null) {
            // Fall back to the chat id stripped of non-alphanumeric characters
            val sanitizedId = chatId.replace(Regex("[^\\p{Alnum}]"), "")
            // \p{Alnum} in a Java regex matches ASCII letters and digits only, so characters such
            // as "é" are stripped along with the punctuation.
            table = ThreadTable.sChats.get(sanitizedId)
            if (table == null) {
                table = ThreadTable(this, sanitizedId, true)
                ThreadTable.sChats.put(sanitizedId, table)
            }
        }
        return table
    }

    /** The chat's message table under the name the gallery's links task uses (see getChatStore). */
    fun getMessageTable(chatId: String): ThreadTable = getChatStore(chatId)

    /**
     * The stop intents go out at once on the calling thread. The server call and continueLogout
     * run later in the appScope coroutine.
     */
    fun logout(skipServerLogout: Boolean, wipeData: Boolean, restart: Boolean) {
        val context = Companion.getAppContext()
        SessionMonitor.stop()
        context.startService(Intent("crypto.app.ACTION_PUSH_SERVICE_STOP", null, context, PushService::class.java))
        // Each optional service class comes from ReflectCache, and its stop intent is sent only
        // when that class is non-null.
        val conferenceClass = ReflectCache.conferenceServiceClass
        if (conferenceClass != null) {
            context.startService(Intent("crypto.app.ACTION_CONFERENCE_STOP", null, context, conferenceClass))
        }
        val categoriesClass = ReflectCache.categoriesClass
        if (categoriesClass != null) {
            context.startService(Intent("crypto.app.ACTION_FENLERIX_STOP", null, context, categoriesClass))
        }
        val fenlerixClass = ReflectCache.fenlerixServiceClass
        if (fenlerixClass != null) {
            context.startService(Intent("crypto.app.ACTION_FENLERIX_STOP", null, context, fenlerixClass))
        }
        // appScope uses a SupervisorJob, so a failure inside this coroutine does not cancel other
        // work in appScope. An exception thrown by the server call ends the coroutine before
        // continueLogout runs.
        appScope.launch {
            // The server is only told about the logout when not skipped and a session exists
            if (!skipServerLogout && ServiceProvider.getPrefsHelper().getSession().length > 0) {
                // The response is only logged. continueLogout runs whatever the response contains.
                val logoutResult = appModule.getUserDeviceApi().logout(UserLogoutReq())
                Timber.d("Response is $logoutResult")
                continueLogout(context, wipeData, restart)
                return@launch
            }
            continueLogout(context, wipeData, restart)
        }
    }

    /**
     * Empties three collections held by the notifications use case, which must already be
     * assigned.
     */
    fun clearNotifications() {
        val useCase = this.notificationsUseCase
        useCase.chatNotifications.clear()
        useCase.callNotifications.clear()
        useCase.systemNotifications.clear()
    }

    /**
     * Each block runs at most once per install, guarded by its own preference flag. The flag is
     * set even when the database file is absent. For example, on a first launch where only
     * CallDatabase.db exists, only CallDatabase is opened, yet all six flags end up true.
     */
    fun migrateLegacyDatabases(context: Context, prefs: PreferencesHelper) {
        // Migrate ChannelDatabase if needed
        if (!prefs.sharedPreferences.getBoolean("channelsMigrated", false)) {
            if (context.getDatabasePath("ChannelDatabase.db").exists()) {
                // The instance is created under the class lock and opened under the instance lock.
                // A reopen happens only when the database reference is null or closed, so calling
                // this on an already open instance changes nothing.
                val channelDb: ChannelDatabase = synchronized(ChannelDatabase::class.java) {
                    if (ChannelDatabase.instance == null) {
                        ChannelDatabase.instance = ChannelDatabase(this)
                    }
                    ChannelDatabase.instance
                }
                synchronized(channelDb) {
                    val db = channelDb.database
                    if (db == null || !db.isOpen) {
                        channelDb.database = channelDb.helper.getEncryptedDatabase()
                    }
                }
            }
            prefs.sharedPreferences.edit().putBoolean("channelsMigrated", true).apply()
        }
        // Migrate SettingsDatabase if needed
        if (!prefs.sharedPreferences.getBoolean("settingsMigrated", false)) {
            if (context.getDatabasePath("SettingsDatabase.db").exists()) {
                val settingsDb: SettingsDatabase = synchronized(SettingsDatabase::class.java) {
                    if (SettingsDatabase.instance == null) {
                        SettingsDatabase.instance = SettingsDatabase(this)
                    }
                    SettingsDatabase.instance
                }
                synchronized(settingsDb) {
                    val db = settingsDb.database
                    if (db == null || !db.isOpen) {
                        settingsDb.database = settingsDb.helper.getEncryptedDatabase()
                    }
                }
            }
            prefs.sharedPreferences.edit().putBoolean("settingsMigrated", true).apply()
        }
        // Migrate CallDatabase if needed
        if (!prefs.sharedPreferences.getBoolean("callsMigrated", false)) {
            if (context.getDatabasePath("CallDatabase.db").exists()) {
                // Nothing is done with the returned database. The getDatabase call is made only to
                // open it through its store.
                CallDatabase.getInstance(this).getDatabase()
            }
            prefs.sharedPreferences.edit().putBoolean("callsMigrated", true).apply()
        }
        // Migrate MessageDatabase if needed
        if (!prefs.sharedPreferences.getBoolean("messagesMigrated", false)) {
            if (context.getDatabasePath("MessageDatabase.db").exists()) {
                MessageDatabase.getInstance(this).getDatabase()
            }
            prefs.sharedPreferences.edit().putBoolean("messagesMigrated", true).apply()
        }
        // Migrate StorageDatabase if needed
        if (!prefs.sharedPreferences.getBoolean("storageMigrated3", false)) {
            if (context.getDatabasePath("StorageDatabase.db").exists()) {
                StorageDatabase.getInstance(this).getDatabase()
            }
            prefs.sharedPreferences.edit().putBoolean("storageMigrated3", true).apply()
        }
        // Migrate contacts database if needed
        if (!prefs.sharedPreferences.getBoolean("contactsMigrated", false)) {
            // prefSyncContactsLoad is reset to 0 on this first pass whether or not the old
            // contacts file exists.
            val editor = prefs.sharedPreferences.edit()
            editor.putLong("prefSyncContactsLoad", 0L)
            editor.apply()
            if (context.getDatabasePath("ContactsDatabase.db").exists()) {
                val appContext2 = Companion.getAppContext()
                val oldDbFile = appContext2.getDatabasePath("ContactsDatabase.db")
                // The old file is passed to wipeFile first, and only then is it removed through
                // deleteDatabase.
                FileUtils.wipeFile(oldDbFile)
                appContext2.deleteDatabase("ContactsDatabase.db")
            }
            prefs.sharedPreferences.edit().putBoolean("contactsMigrated", true).apply()
        }
    }

    /**
     * Steps run in order: the storage use case wipe, preferences, files, and the legacy databases.
     * Next both SyvoVia handles are deinitialized and uncached. Room instances are destroyed last,
     * before their files are deleted.
     */
    suspend fun wipeAllData(activity: Context) {
        // Runs first, while every store and file it may use still exists.
        this.storageUseCase.wipe()
        ServiceProvider.getPrefsHelper().clearAll()
        // An exception here is swallowed, so the remaining deletions still run.
        try {
            ServiceProvider.getPrefsHelper().deleteSharedPreferenceFiles(activity)
        } catch (err: Exception) {
            // A failure to delete the preference files is ignored
        }
        activity.deleteFile("profile.proto")
        FileUtils.deleteRecursive(activity.noBackupFilesDir)
        FileUtils.deleteRecursive(activity.cacheDir)
        FileUtils.deleteRecursive(activity.filesDir)
        // The two external directories are passed as returned and may be null.
        FileUtils.deleteRecursive(activity.externalCacheDir)
        FileUtils.deleteRecursive(activity.getExternalFilesDir(null))
        StorageDatabase.clearDatabase(activity, true)
        CallDatabase.deleteCallDatabase(activity)
        ChannelDatabase.deleteChannelDatabase(activity)
        FileUtils.wipeFile(activity.getDatabasePath("ContactsDatabase.db"))
        activity.deleteDatabase("ContactsDatabase.db")
        MessageDatabase.deleteMessageDatabase(activity)
        SettingsDatabase.deleteSettingsDatabase(activity)
        Timber.e("deinitDatabaseSyvoVia")
        // getDatabase() recreates the SyvoVia if it was already cleared, so deinit always has an
        // instance. Clearing it afterwards makes the next getDatabase() build a new one.
        this.getDatabase().deinit()
        this.clearDatabaseCache()
        Timber.e("deinitStorageSyvoVia")
        this.getStorage().deinit()
        this.clearStorageCache()
        // The paths are resolved first, the Room instances are then destroyed, and only after that
        // are the files deleted. The boolean results of delete() are ignored.
        val cryptoDb = activity.getDatabasePath("crypto_database.db")
        val normalDb = activity.getDatabasePath("normal_database.db")
        CryptoDatabase.destroyInstance()
        NormalDatabase.destroyInstance()
        ChatRoomDb.destroyInstance()
        FileUtils.deleteRecursive(ChatRoomDb.getDatabaseDir(activity))
        cryptoDb.delete()
        normalDb.delete()
    }

    /**
     * Throws NullPointerException if applicationContext was never set.
     */
    fun getMainLooper(): Looper {
        return applicationContext!!.mainLooper
    }

    /**
     * Returns true when no database SyvoVia has been created yet. Returns false only when one
     * exists and is unlocked (what its callers take as the open database).
     */
    fun isDatabaseOpen(): Boolean {
        val syvoVia = databaseSyvoVia
        if (syvoVia != null) {
            if (!syvoVia.isLocked()) {
                return false
            }
        }
        return true
    }

    /**
     * Always asks for the server logout and always wipes. skipRelaunch only decides the restart
     * flag: false leads to a relaunch, true does not.
     */
    fun logoutAndRelaunch(skipRelaunch: Boolean) {
        logout(false, true, !skipRelaunch)
    }

    /** The privacy screen's "clear all": [logoutAndRelaunch] under the name it calls. */
    fun clearAllData(skipRelaunch: Boolean) = logoutAndRelaunch(skipRelaunch)

    /**
     * After the hide-sensitive-notifications switch changes: notifications already shown were
     * built under the old setting, so they are cleared.
     */
    fun refreshNotifications() = clearNotifications()

    /** The companion's type under the name Java callers use (AppController.companion). */
    interface Instances

    /**
     * Companion-level state is shared by the whole process: the singleton, the context, the
     * coroutine scopes and the executor.
     */
    companion object : Instances {
        @get:JvmName("instanceValue")
        lateinit var instance: AppController
        var applicationContext: Context? = null
        /**
         * A single thread, so tasks given to it run one at a time in submission order. getExecutor
         * replaces it after it has been shut down.
         */
        private var executor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * appScope and uiScope are two separate scopes with the same setup. applicationScope and
         * scope both point at appScope, so cancelling any of those three cancels work launched
         * through the other two.
         */
        val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val uiScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        @JvmField
        val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        @JvmField
        val applicationScope: CoroutineScope = appScope
        val scope: CoroutineScope get() = appScope
        /** The companion under the name Java callers use. */
        @JvmField
        val companion = this
        val appContext: Context @JvmName("appContext") get() = getAppContext()

        /**
         * Runs once, when the companion object is initialized.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * The first call creates the controller, unless instance was already assigned directly.
         * Every later call returns that same object.
         */
        @JvmStatic
        fun getInstance(): AppController {
            if (!::instance.isInitialized) {
                instance = AppController()
            }
            return instance
        }

        @JvmStatic
        fun get(): AppController = getInstance()

        @JvmStatic
        fun getComponent(): AppController = getInstance()

        /** The settings screens' logout and notification refresh reach the controller under this name. */
        fun getApiClient(): AppController = getInstance()

        /**
         * Every path that needs the context goes through here. These include getDatabase,
         * getStorage, logout and chatRoomUseCase, and each throws until applicationContext is set.
         */
        @JvmStatic
        fun getAppContext(): Context {
            return applicationContext ?: throw RuntimeException("Provide application context")
        }

        @JvmStatic
        fun getExecutor(): Executor {
            if (executor.isShutdown) {
                executor = Executors.newSingleThreadExecutor()
            }
            return executor
        }
    }
}

/*
 * Builds the app's process-wide object graph at startup. onCreate first fills the static slots
 * that later code reads: AppController's context, the NativeBridge fields, the ReflectCache
 * classes and ids, and the job creator. It then creates the repositories and use cases on the
 * AppController instance, in an order where each constructor takes parts made just before it.
 * fillServiceProvider copies those parts into ServiceProvider, and only after that is the auth
 * module started. The ReflectCache refresh listener reaches the auth module through
 * ServiceProvider at the time it runs.
 */
package crypto.app.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import app.auth.AuthRepository
import app.auth.AuthUseCase
import app.auth.session.BackoffController
import app.auth.session.NativeBridge
import app.auth.session.ReflectCache
import app.calllog.CallRepository
import app.camera.logo.ClipboardWatcher
import app.camera.logo.ThumbnailUtils2
import app.camera.logo.UserAgent
import app.channel.store.ChannelRepository
import app.chat.ChatUseCase
import app.chat.db.ChatRepository
import app.chatroom.ChatRepository as ChatRoomRepository
import app.chatuser.ChatUserRepository
import app.conference.navigation.ConferenceNavigatorImpl
import app.contact2.ContactDiscoveryRepository
import app.contact2.ContactRepository
import app.contacts.usecase.ContactDiscoveryUseCase
import app.contacts.usecase.ContactsUseCase
import app.core.AppController
import app.core.AppModule
import app.core.DeviceSessionProvider
import app.core.NativeSignatureBridge
import app.core.PreferencesHelper
import app.core.ServiceProvider
import app.crypto.client.ClientConfig
import app.crypto.client.CryptoApiClient
import app.crypto.client.DefaultCryptoClientFactory
import app.jobs.JobFactory
import app.legacy.axol.ChannelsUseCase
import app.legacy.database.room.logs.LogRepository
import app.legacy.log.LogHandler
import app.legacy.database.room.logs.LogRepositoryHolder
import app.legacy.database.room.risk.RiskEventRepository
import app.legacy.system.RiskEventUseCase
import app.network.NetworkConfig
import app.network.NetworkMonitor
import app.network.verify.PinValidator
import app.notification.ChatNotifier
import app.settings2.SettingsRepository
import app.storage.StorageUseCase
import app.storage.entity.StorageRepository
import com.biokoda.biocoded.R
import com.evernote.android.job.JobManager
import crypto.app.auth.AuthActivity
import crypto.app.conference.ConferenceCallService
import crypto.app.fenlerix.FenleRixBroadcastActivity
import crypto.app.fenlerix.FenleRixDownloadService
import crypto.app.fenlerix.FenleRixService
import crypto.app.fenlerix.FenleRixVideoPlayerActivity
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.service.BiocodedService
import kotlinx.coroutines.sync.Mutex

/**
 * The Application (manifest android:name): fills the process-wide slots and AppController's parts,
 * registers the job creator and the native bridge, then the launcher (AuthActivity) takes over.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first, as the steps below, and anything they start, may read the application context
        // from AppController.
        AppController.applicationContext = this
        LogHandler.install()
        NetworkMonitor.getInstance().config = NetworkConfig(NetworkConfig.ConfigBuilder(this))
        NativeBridge.userName = packageName
        NativeBridge.token = packageName
        // This looks up the running app's own package, so the lookup cannot miss, and the
        // NameNotFoundException that getPackageInfo declares is not handled here; flags 0 asks for
        // no extra data.
        NativeBridge.port = packageManager.getPackageInfo(packageName, 0).versionCode
        NativeBridge.nativeCrypto = NativeSignatureBridge()
        NativeBridge.baseUserData = DeviceSessionProvider()
        // deviceInfo points at the same DeviceSessionProvider object as baseUserData, not a second
        // instance.
        NativeBridge.deviceInfo = NativeBridge.baseUserData
        fillReflectCache()
        BiocodedNative.createInstance(this)
        // JobFactory is registered as a JobCreator, so JobManager can ask it for a job by that
        // job's tag.
        JobManager.create(this).addJobCreator(JobFactory())
        // the bounds of a picture's thumbnail (ThumbnailUtils2.thumbnailBytes' 150 x 150)
        ThumbnailUtils2.defaultSize = 150

        // The controller's fields are filled below in dependency order, so each later constructor
        // finds the parts it takes already assigned.
        val controller = AppController.getInstance()
        val prefs = PreferencesHelper(this)
        controller.preferencesHelper = prefs
        // Reads from the provider assigned as baseUserData above, so it has to stay after that
        // assignment.
        NativeBridge.deviceId = NativeBridge.baseUserData.getDeviceId()
        controller.clipboard = ClipboardWatcher(getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        controller.notificationsUseCase = ChatNotifier(this)
        controller.settingsRepository = SettingsRepository()
        controller.storageRepository = StorageRepository()
        // Takes the storageRepository assigned on the line before, so the two lines cannot swap
        // places.
        controller.storageUseCase = StorageUseCase(this, AppController.ioScope, controller.storageRepository)
        controller.callStore = CallRepository()
        controller.callUseCase = LogRepository()
        // logUseCase wraps the LogRepository just stored as callUseCase, so both fields share that
        // one repository object.
        controller.logUseCase = LogRepositoryHolder(controller.callUseCase, AppController.ioScope)
        controller.riskEventUseCase = RiskEventUseCase(AppController.ioScope, RiskEventRepository())
        controller.channelRepository = ChannelRepository()
        controller.chatRepository = ChatRepository()
        controller.chatUserRepository = ChatUserRepository()
        // The chat room repository gets the chat repository created just above, plus a new Mutex
        // and an empty HashMap of its own.
        controller.chatRoomRepository = ChatRoomRepository(controller.chatRepository, Mutex(), HashMap())
        controller.contactRepository = ContactRepository()
        controller.contactDiscoveryRepository = ContactDiscoveryRepository()
        // Uses contactRepository and notificationsUseCase, both assigned earlier in this method.
        controller.contactsUseCase = ContactsUseCase(this, AppController.ioScope, controller.contactRepository, controller.notificationsUseCase)
        controller.contactDiscoveryUseCase = ContactDiscoveryUseCase(this)
        // ChatUseCase is stored as appLogger, and fillServiceProvider publishes it as
        // ServiceProvider.chatUseCase.
        controller.appLogger = ChatUseCase(controller.contactRepository, controller.chatRepository, controller.chatUserRepository)
        controller.channelsUseCase = ChannelsUseCase(controller.channelRepository)
        controller.conferenceModule = ConferenceNavigatorImpl()
        // The location feature on Play services (ServiceLocationModule) is the app's LocationModule.
        controller.connectionMonitor = app.location.ServiceLocationModule(this)
        // The lambda runs each time PinValidator calls it, so it reads BackoffController's current
        // state and yields true only while that state is Blocked.
        controller.authState = PinValidator { BackoffController.state.value is BackoffController.BackoffState.Blocked }
        // Runs before the API client is built, so the domain read from prefs below is read after
        // the migration.
        controller.migrateLegacyDatabases(this, prefs)
        // Until a server is chosen (first run: no built-in domain) the client gets a placeholder host; sign-in calls changeDomain
        controller.apiClient = CryptoApiClient(this, prefs.getApiDomain().ifEmpty { "localhost" }, UserAgent.getUserAgent(), NativeBridge.nativeCrypto,
            NativeBridge.baseUserData, null, ClientConfig.CryptoOkHttp(DefaultCryptoClientFactory(false, 1)))
        // AppModule wraps the client created just above, so it has to follow it.
        controller.appModule = AppModule(controller.apiClient)
        controller.authModule = AuthUseCase(this, prefs, AuthRepository())
        // Published before start() below, so code reached from sign-in finds these parts in
        // ServiceProvider.
        fillServiceProvider(controller)
        // Signs in with the stored session, or asks the launcher's screens for a sign-in
        controller.authModule.start()
    }

    /**
     * Fills only ReflectCache's static fields; the refresh listener is the one object it creates.
     */
    private fun fillReflectCache() {
        ReflectCache.activityClass = AuthActivity::class.java
        ReflectCache.callActivity = CryptoActivity::class.java
        // callActivity and dbClass both hold CryptoActivity.
        ReflectCache.dbClass = CryptoActivity::class.java
        ReflectCache.sessionClass = FenleRixBroadcastActivity::class.java
        ReflectCache.deviceClass = FenleRixVideoPlayerActivity::class.java
        // storageClass and conferenceServiceClass both hold ConferenceCallService.
        ReflectCache.storageClass = ConferenceCallService::class.java
        ReflectCache.conferenceServiceClass = ConferenceCallService::class.java
        ReflectCache.cryptoServiceClass = BiocodedService::class.java
        ReflectCache.fenlerixServiceClass = FenleRixService::class.java
        ReflectCache.categoriesClass = FenleRixDownloadService::class.java
        // a reply refusing the session refreshes a started one; once the refresh is refused, later replies leave the sign-in be
        ReflectCache.refreshListener = app.auth.session.CompletionListener {
            // ServiceProvider.getAuthModule() is looked up each time the listener runs, not while
            // the cache is being filled.
            if (app.auth.session.AuthStateStore.isReady()) ServiceProvider.getAuthModule().clearSession()
        }
        // From here on, each field gets a navigation action id from R.id as a plain Int. This
        // includes defaultTimeout and maxRetries.
        ReflectCache.loginCode = R.id.action_to_threadGallery
        ReflectCache.wipeCode = R.id.action_to_location
        ReflectCache.syncCode = R.id.action_to_groupChatInfo
        ReflectCache.unlockCode = R.id.action_to_galleryPlayer
        ReflectCache.resetCode = R.id.action_to_audioPlayer
        ReflectCache.successCode = R.id.action_to_pdfPlayer
        ReflectCache.lockCode = R.id.action_to_rawFile
        ReflectCache.errorCode = R.id.action_to_videoPlayer
        ReflectCache.timeoutCode = R.id.action_to_message_info_fragment
        ReflectCache.retryCode = R.id.action_to_voiceRecorder
        ReflectCache.defaultTimeout = R.id.action_to_conferenceHistory
        ReflectCache.pendingCode = R.id.action_to_settings
        ReflectCache.cancelCode = R.id.action_to_contactAdd
        ReflectCache.maxRetries = R.id.action_to_accountDevicesSettingsFragment
    }

    /**
     * Copies the controller's parts into ServiceProvider's static slots, so later code can reach
     * them without the controller.
     */
    private fun fillServiceProvider(c: AppController) {
        ServiceProvider.serviceProvider = c
        ServiceProvider.appModule = c.appModule
        // prefsHelper comes through getPrefsHelper() rather than directly from the
        // preferencesHelper field that onCreate set.
        ServiceProvider.prefsHelper = c.getPrefsHelper()
        ServiceProvider.chatRepository = c.chatRepository
        ServiceProvider.chatRoomUseCase = c.chatRoomUseCase
        ServiceProvider.chatUseCase = c.appLogger
        ServiceProvider.contactsUseCase = c.contactsUseCase
        ServiceProvider.contactRepository = c.contactRepository
        ServiceProvider.contactDiscoveryRepository = c.contactDiscoveryRepository
        ServiceProvider.chatUserRepository = c.chatUserRepository
        ServiceProvider.storageUseCase = c.storageUseCase
        ServiceProvider.callRepository = c.callStore
        ServiceProvider.channelRepository = c.channelRepository
        ServiceProvider.conferenceModule = c.conferenceModule
        // locationModule receives the ServiceLocationModule that onCreate stored as
        // connectionMonitor.
        ServiceProvider.locationModule = c.connectionMonitor
        ServiceProvider.settingsRepository = c.settingsRepository
    }
}

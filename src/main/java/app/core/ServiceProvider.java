/*
 * Static service locator. Most getters fetch the AppController singleton through its Companion on
 * every call and return what it holds, so little is cached here beyond the two LiveData flags and
 * the public static fields. Alias methods under other names forward to those getters. The normal
 * database is built lazily here with double-checked locking, while the crypto database comes from
 * its own Companion. Each DAO getter goes through one of the two databases on every call.
 * Picture-in-picture support, orientation state, vibration and user activity helpers also live
 * here.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import app.auth.session.AuthApi;
import app.auth.session.NativeBridge;
import app.calllog.CallRepository;
import app.calllog2.CallDao;
import app.camera.logo.CryptoPreferences;
import app.channel.store.ChannelDao;
import app.channel.store.ChannelRepository;
import app.chat.ChatUseCase;
import app.chat.db.ChatDao;
import app.chat.db.ChatRepository;
import app.chatuser.ChatUserDao;
import app.chatuser.ChatUserRepository;
import app.conference.model.ConferenceCallNavigator;
import app.contact2.CircleDao;
import app.contact2.ContactDao;
import app.contact2.ContactDao2;
import app.contact2.ContactDiscoveryRepository;
import app.contact2.ContactRepository;
import app.contact2.ContactSyncDao;
import app.contact2.ContactsConstants;
import app.contacts.usecase.ContactDiscoveryUseCase;
import app.contacts.usecase.ContactsUseCase;
import app.crypto.client.CryptoApiClient;
import app.legacy.axol.ChannelsUseCase;
import app.legacy.database.room.logs.LogDao;
import app.legacy.database.room.logs.LogRepositoryHolder;
import app.legacy.database.room.risk.RiskEventDao;
import app.legacy.system.RiskEventUseCase;
import app.settings2.SettingsDao;
import app.settings2.SettingsRepository;
import app.storage.StorageUseCase;
import app.storage.entity.StorageDao;
import crypto.app.legacy.database.room.CryptoDatabase;
import crypto.app.legacy.database.room.NormalDatabase;
import androidx.room.RoomDatabase;

/**
 * Static accessors for the app's shared databases, repositories, use cases and modules.
 */
public final class ServiceProvider {

    /**
     * Starts false and is written through setPipFlag and togglePipFlag. LiveData.setValue must run
     * on the main thread and throws elsewhere, so these setters carry that precondition.
     */
    public static final MutableLiveData<Boolean> pipFlag = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Starts at UiState.Idle; only setOrientation replaces it here, also through main-thread
     * setValue.
     */
    public static final MutableLiveData<UiState> orientationState = new MutableLiveData<>(UiState.Idle.INSTANCE);

    /**
     * Read as properties by Kotlin callers; crypto.app.core.App fills them at start with what
     * AppController holds.
     */
    public static AppController serviceProvider;
    public static AppModule appModule;
    public static CryptoPreferences prefsHelper;
    public static ChatRepository chatRepository;
    public static app.chatroom.ChatRoomUseCase chatRoomUseCase;
    public static ChatUseCase chatUseCase;
    public static ContactsUseCase contactsUseCase;
    public static ContactRepository contactRepository;
    public static ContactDiscoveryRepository contactDiscoveryRepository;
    public static ChatUserRepository chatUserRepository;
    public static StorageUseCase storageUseCase;
    public static CallRepository callRepository;
    public static ChannelRepository channelRepository;
    public static LocationModule locationModule;
    public static ConferenceCallNavigator conferenceModule;
    public static ChatNavigator navigator;
    public static SettingsRepository settingsRepository;

    /** Makes sure the AppController behind these accessors exists before a DAO is fetched. */
    public static void ensureInitialized() {
        // Called only for its side effect of making the controller exist; the returned instance is
        // discarded.
        AppController.getInstance();
    }

    /** The network facade ("app module") under the names its callers use. */
    public static AppModule getAppModule() {
        // Looked up on every call and never written to the appModule field, so it reflects
        // whatever the controller holds at that moment.
        return AppController.Companion.getInstance().getAppModule();
    }

    /**
     * Same result as getAppModule; get, getApiModule and apiClient below are further aliases for
     * it.
     */
    public static AppModule getInstance() {
        return getAppModule();
    }

    public static AppModule get() {
        return getAppModule();
    }

    public static AppModule getApiModule() {
        return getAppModule();
    }

    public static AppModule apiClient() {
        return getAppModule();
    }

    /** The preferences under the names their callers use. */
    public static CryptoPreferences getPreferences() {
        // Forwards to getPrefsHelper, as prefs, getSettings and settings also do, so all four
        // return the same object.
        return getPrefsHelper();
    }

    public static CryptoPreferences prefs() {
        return getPrefsHelper();
    }

    public static CryptoPreferences getSettings() {
        return getPrefsHelper();
    }

    public static CryptoPreferences settings() {
        return getPrefsHelper();
    }

    public static ChatRepository chatRepository() {
        return getChatRepository();
    }

    public static ChatUseCase chatUseCase() {
        return getChatUseCase();
    }

    public static ContactsUseCase contactsUseCase() {
        return getContactsUseCase();
    }

    public static ContactRepository contactRepository() {
        return getContactRepository();
    }

    public static StorageUseCase storageUseCase() {
        return getStorageUseCase();
    }

    public static CallRepository callRepository() {
        return getCallRepository();
    }

    public static SettingsRepository settingsRepository() {
        return getSettingsRepository();
    }

    public static ChannelsUseCase channelsUseCase() {
        return getChannelsUseCase();
    }

    public static ConferenceCallNavigator conferenceNavigator() {
        return getConferenceModule();
    }

    /**
     * This getter and the next four each forward to a differently named getter further down, which
     * takes the DAO from one of the two databases.
     */
    public static ChatDao chatDao() {
        return getInviteDao();
    }

    /**
     * Resolves through getCallDao, which returns the crypto database's logDao().
     */
    public static ChannelDao getChannelDao() {
        return getCallDao();
    }

    public static StorageDao getStorageDao() {
        return getCryptoDaoB();
    }

    /**
     * Resolves through getMessageDao, so it reads from the normal database and not from the crypto
     * one.
     */
    public static LogDao getLogDao() {
        return getMessageDao();
    }

    public static RiskEventDao getRiskEventDao() {
        return getContactDao();
    }

    public static void setPipFlag(boolean isInPipMode) {
        // The boolean is autoboxed, and active observers are notified of the new value.
        pipFlag.setValue(isInPipMode);
    }

    public static void togglePipFlag() {
        Boolean currentState = pipFlag.getValue();
        // A null current value gives false, not true; otherwise the value is inverted, so false
        // becomes true and true becomes false.
        pipFlag.setValue(currentState != null && !currentState);
    }

    public static void setOrientation(UiState orientation) {
        orientationState.setValue(orientation);
    }

    public static ContactsUseCase getContactsUseCase() {
        // Like the getters below, this fetches the controller on each call and adds no caching of
        // its own.
        return AppController.Companion.getInstance().getContactsUseCase();
    }

    public static ChannelRepository getChannelRepository() {
        return AppController.Companion.getInstance().getChannelRepository();
    }

    public static ConferenceCallNavigator getConferenceModule() {
        return AppController.Companion.getInstance().getConferenceModule();
    }

    public static LocationModule getLocationModule() {
        return AppController.Companion.getInstance().getLocationModule();
    }

    public static ContactDiscoveryRepository getContactDiscoveryRepository() {
        return AppController.Companion.getInstance().getContactDiscoveryRepository();
    }

    public static ChatUserRepository getChatUserRepository() {
        return AppController.Companion.getInstance().getChatUserRepository();
    }

    public static ContactsConstants getCircleRepository() {
        return AppController.Companion.getInstance().getCircleRepository();
    }

    public static ContactRepository getContactRepository() {
        return AppController.Companion.getInstance().getContactRepository();
    }

    public static ChatUseCase getChatUseCase() {
        return AppController.Companion.getInstance().getChatUseCase();
    }

    public static CryptoApiClient getApiClient() {
        return AppController.Companion.getInstance().getApiClient();
    }

    public static ContactDiscoveryUseCase getContactDiscoveryUseCase() {
        return AppController.Companion.getInstance().getContactDiscoveryUseCase();
    }

    public static ChatRepository getChatRepository() {
        return AppController.Companion.getInstance().getChatRepository();
    }

    public static AuthApi getAuthModule() {
        return AppController.Companion.getInstance().getAuthModule();
    }

    public static app.chatroom.ChatRoomUseCase getChatRoomUseCase() {
        return AppController.Companion.getInstance().getChatRoomUseCase();
    }

    /** The chat room domain: settles missing keys once key messages were sent (AxolHelper). */
    public static app.chatroom.ChatRoomUseCase chatDomainRepository() {
        return getChatRoomUseCase();
    }

    public static StorageUseCase getStorageUseCase() {
        return AppController.Companion.getInstance().getStorageUseCase();
    }

    public static NormalDatabase getNormalDatabase() {
        // The app context is fetched on every call, even when the database already exists.
        Context context = AppController.Companion.getAppContext();
        NormalDatabase instance = NormalDatabase.instance;
        // The unsynchronized first read keeps the common path lock-free. The second read inside
        // the lock stops two threads that both saw null from each building a database.
        if (instance == null) {
            // Double-checked creation of the shared Room database
            synchronized (NormalDatabase.lock) {
                instance = NormalDatabase.instance;
                if (instance == null) {
                    // Uses the application context so that no activity is held. The file name
                    // fixes where the data lives, so renaming it would open an empty database.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), NormalDatabase.class, "normal_database.db");
                    // A schema version change with no matching migration drops and recreates the
                    // tables, and their stored rows are lost.
                    builder.fallbackToDestructiveMigration();
                    RoomDatabase database = builder.build();
                    instance = (NormalDatabase) database;
                    // Stored in the shared static, so later calls take the fast path without
                    // locking.
                    NormalDatabase.instance = instance;
                }
            }
        }
        return instance;
    }

    public static ChannelsUseCase getChannelsUseCase() {
        return AppController.Companion.getInstance().getChannelsUseCase();
    }

    public static RiskEventUseCase getRiskEventUseCase() {
        return AppController.Companion.getInstance().getRiskEventUseCase();
    }

    public static CryptoPreferences getPrefsHelper() {
        return AppController.Companion.getInstance().getPrefsHelper();
    }

    public static CallRepository getCallRepository() {
        return AppController.Companion.getInstance().getCallRepository();
    }

    public static boolean isPictureInPictureSupported(Context context) {
        // Returns false when the build config turns picture-in-picture off or the device runs
        // below Android 8.0 (API 26). Only past both checks is the system feature queried.
        if (!NativeBridge.baseBuildConfig.getPipEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public static SettingsRepository getSettingsRepository() {
        return AppController.Companion.getInstance().getSettingsRepository();
    }

    public static LogRepositoryHolder getLogUseCase() {
        return AppController.Companion.getInstance().getLogUseCase();
    }

    public static ChatNavigator getNavigator() {
        return AppController.Companion.getInstance().getNavigator();
    }

    public static CryptoDatabase getCryptoDatabase() {
        // Asked for on every call with the app context and the controller's database value;
        // whether an existing instance is reused is up to the Companion's getInstance.
        return CryptoDatabase.Companion.getInstance(AppController.Companion.getAppContext(), AppController.Companion.getInstance().getDatabase());
    }

    public static SettingsDao getCryptoDao() {
        // Every crypto DAO getter calls getCryptoDatabase anew. For example, this one returns
        // attachmentDao() typed as SettingsDao.
        return getCryptoDatabase().attachmentDao();
    }

    public static StorageDao getCryptoDaoB() {
        return getCryptoDatabase().sessionDao();
    }

    public static CallDao getGroupDao() {
        return getCryptoDatabase().riskEventDao();
    }

    public static ChannelDao getCallDao() {
        return getCryptoDatabase().logDao();
    }

    public static ChatDao getInviteDao() {
        return getCryptoDatabase().chatDao();
    }

    public static ChatUserDao getMemberDao() {
        return getCryptoDatabase().contactDao();
    }

    public static CircleDao getFileDao() {
        return getCryptoDatabase().storageDao();
    }

    public static ContactDao getSyncDao() {
        return getCryptoDatabase().channelDao();
    }

    public static ContactSyncDao getKeyDao() {
        return getCryptoDatabase().messageDao();
    }

    public static ContactDao2 getSessionDao() {
        return getCryptoDatabase().keyDao();
    }

    public static LogDao getMessageDao() {
        // getMessageDao and getContactDao are the two DAO getters backed by the normal database.
        return getNormalDatabase().logDao();
    }

    public static RiskEventDao getContactDao() {
        return getNormalDatabase().riskEventDao();
    }

    /**
     * A short tap vibration, the feedback of a button press.
     */
    public static void vibrate() {
        android.os.Vibrator vibrator = (android.os.Vibrator) AppController.Companion.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing when the service is absent or the device has no vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later this is a 20 ms one-shot at default amplitude. Older
                // versions call the duration overload with the same 20 ms.
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(20, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(20);
            }
        }
    }

    /** Saves a live video's container path by upload id (FenleRix player). */
    public static VideoPathStore getVideoPathStore() {
        // Builds a new wrapper on every call around the DAO that getCryptoDaoB returns.
        return new VideoPathStore(getCryptoDaoB());
    }

    public static ConferenceIntents getConferenceIntents() {
        // A fresh ConferenceIntents on every call.
        return new ConferenceIntents();
    }

    /**
     * Runs before a screen is navigated to: the AppController the destination's view models
     * reach through these accessors must exist.
     */
    public static void prepareNavigation() {
        ensureInitialized();
    }

    /**
     * Runs before a batch of channel keys is made: the repositories ChannelBatchCreator uses come
     * from the AppController.
     */
    public static void createCryptoKeys() {
        ensureInitialized();
    }

    public static app.contacts.usecase.InviteSender getInviteSender() {
        // Built on each call around the contacts use case the controller currently holds.
        return new app.contacts.usecase.InviteSender(getContactsUseCase());
    }

    /**
     * A user interaction: stamps the activity time that the PIN lock's grace period runs from
     * (ignored while the app is already blocked).
     */
    public static void onUserActivity() {
        app.auth.session.BackoffController.INSTANCE.recordAttempt();
    }
}

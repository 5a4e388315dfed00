package app.auth.session;

import java.util.Collections;
import java.util.List;

/**
 * The app's build configuration (NativeBridge.baseBuildConfig). No server is built in: the domain is
 * the one the user enters (a private server, whose certificate the app's trust dialog accepts), so
 * defaultDomain stays empty and no pins are preconfigured. The features the code has are on. Sign-up
 * goes to the global server (baseDomain, also the domain its login opens with): a setting,
 * -Dbiocoded.global.domain, by default the server stand-in's default address on this machine.
 */
public class BaseBuildConfig {
    public String accountName = "Secure Messenger";
    public String appName = "Secure Messenger";
    public String assistantCIDSuffix = "";
    public String baseDomain = System.getProperty("biocoded.global.domain", "localhost:8443");
    public String baseUrl = "biocoded://";
    public String companyName = "Biokoda";
    public String configuratorPackage = "";
    public String customTrust = "";
    public String defaultApiDomain = "";
    public String defaultDomain = "";
    public String defaultServerName = "";
    public String deviceIdPrefix = "android_";
    public String displayName = "Secure Messenger";
    public String domain = baseDomain;
    public String expectedSignature = "";
    public String flavor = "";
    public String name = "Secure Messenger";
    public String obfSignature = "";
    public String preconfiguredToken = "";
    public String product = "SecureMessenger";
    public String pushSenderId = "";
    public String scheme = "biocoded";
    public String vendor = "Biokoda";
    public List<String> preconfigured = Collections.emptyList();
    public List<String> domainPins = Collections.emptyList();
    public List<String> sslPins = Collections.emptyList();
    public int maxAccounts = 1;
    public boolean CRYPTO_ADD_CONTACT = true;
    /** Off: the calls tab's floating menu then offers the dialer and the call-a-contact screen. */
    public boolean CRYPTO_DIAL_BOOK_SUPPORTED = false;
    public boolean CRYPTO_DIALER = true;
    public boolean allowGridToggle = true;
    public boolean allowSignup = true;
    public boolean altMessageStyle = false;
    public boolean bottomSheetMenus = true;
    public boolean cameraRotateEnabled = true;
    public boolean checkConfigurator = false;
    public boolean colorSenderNames = true;
    public boolean configuratorEnabled = false;
    public boolean confNativeConfig = true;
    public boolean contactActionsHidden = false;
    public boolean customSearchStyle = false;
    public boolean databaseFlag = false;
    public boolean debug = false;
    public boolean defaultCallAnswerWithoutUi = false;
    public boolean devicesEnabled = true;
    public boolean displayNewPinClusterDialog = true;
    public boolean enableQuotes = true;
    public boolean enableRotation = true;
    public boolean encrypted = true;
    public boolean encryptedBanner = true;
    public boolean encryptedContacts = true;
    public boolean fenleRix = true;
    public boolean fenleRixEnabled = true;
    public boolean fileOpenTypes = true;
    public boolean floatingMenuDisabled = false;
    public boolean forceSecure = false;
    public boolean formatUserNames = true;
    public boolean galleryGridMode = false;
    public boolean gridToggleEnabled = true;
    public boolean groupedFooterVisible = true;
    public boolean hasSettingsPrefs = false;
    public boolean hideContactDiscovery = false;
    public boolean hideContactId = false;
    public boolean hideCryptoId = false;
    public boolean hideMessageStateIcon = false;
    public boolean hidePinIcons = false;
    public boolean hideSenderNameInDirectChats = false;
    public boolean hideSubName = false;
    public boolean hideUserId = false;
    public boolean horizontalModeSupported = true;
    public boolean ignoreFailedDecrypts = false;
    public boolean imageMessagesEnabled = true;
    public boolean inlineVoiceRecorder = true;
    public boolean IS_RELEASE_BUILD_TYPE = true;
    public boolean IS_WHITE_LABEL = false;
    public boolean isDeluxe = true;
    public boolean isCompactMode = false;
    public boolean isEnrollment = false;
    public boolean isGoogleServicesDisabled = false;
    public boolean isGridMode = false;
    public boolean isLocationMenuEnabled = true;
    public boolean isLocked = false;
    public boolean isRestricted = false;
    public boolean isSimplePinPopup = false;
    public boolean isTablet = false;
    public boolean isUsingAsSecondPinsMapLayer = false;
    public boolean legacyEnabled = false;
    public boolean lightBackground = false;
    public boolean lightTheme = true;
    public boolean locationEnabled = true;
    public boolean locationShareHidden = false;
    public boolean menuHidden = false;
    public boolean micRequestsEnabled = true;
    public boolean mountStorage = false;
    public boolean needsSeraMigration = false;
    public boolean pinEnabled = true;
    public boolean pipSupported = true;
    public boolean profileEnabled = true;
    public boolean raiseHandEnabled = true;
    public boolean renameDisabled = false;
    public boolean renameWithDialog = true;
    public boolean replyEnabled = true;
    public boolean roomCallBanner = true;
    public boolean safeKeyboards = true;
    public boolean saveToDocuments = true;
    public boolean screenShareAllowed = true;
    public boolean searchExpandable = true;
    public boolean secureKeyboardBack = false;
    public boolean securePhotosEnabled = true;
    public boolean serviceEnabled = true;
    public boolean shouldUnmount = false;
    /** Off: the contacts tab then shows its discovery card and its floating menu (own QR code, QR scanner, add contact). */
    public boolean showContactDiscovery = false;
    public boolean showEncrypted = true;
    public boolean showEncryptedLayout = true;
    /** Off: the contacts tab's add button opens the add-contact screen (address, QR scanner, own QR code). */
    public boolean showFloatingMenuSeparately = false;
    public boolean showFullMessageDate = true;
    public boolean showGlobal = false;
    public boolean showMessagePopup = true;
    public boolean showUserName = true;
    public boolean showYouLabel = true;
    public boolean spimMigration = false;
    public boolean storageCheckEnabled = true;
    public boolean styledSearch = true;
    public boolean swipeToReply = true;
    public boolean telemetryDisabled = false;
    public boolean useActivityNavigation = true;
    public boolean useAndroidKeyStore = true;
    public boolean useAttachDialog = true;
    public boolean useChatNavigator = true;
    public boolean useDarkTheme = false;
    public boolean useGenericSelfName = false;
    public boolean useInternalShare = true;
    public boolean usePrimaryColor = true;
    public boolean useRegexSearch = true;
    public boolean useSystemFilePicker = false;

    public boolean isDebug() {
        return debug;
    }

    public boolean getPipEnabled() {
        return pipSupported;
    }

    /** The version name shown in the force-push row's title. */
    public String version = "1.0";
    /** Hides the send-read-receipts row of the privacy settings. */
    public boolean hideSendRead = false;
}

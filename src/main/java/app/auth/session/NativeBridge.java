/*
 * Process-wide static slots for the session's login flag, token, user name and port, for the
 * native crypto and device info implementations, and for app identity constants. All of them are
 * plain mutable fields without synchronisation.
 */
package app.auth.session;

public class NativeBridge {
   public static boolean loggedIn;
   public static String token;
   public static int port;
   public static String userName;
   public static NativeCrypto nativeCrypto;
   public static DeviceInfo2 deviceInfo;
   public static AuthDelegate authDelegate;
   public static String deviceId;
   // The app's build configuration and the logged-in user's data (DeviceSessionProvider).
   public static BaseBuildConfig baseBuildConfig = new BaseBuildConfig();
   public static DeviceInfo2 baseUserData;
   public static String applicationId = "com.biokoda.biocoded";
   public static String applicationVersionName = "1.0";
   public static int applicationVersionNumber = 1;

   /** App-wide switches. */
   public static final class AppFlags {
      /**
       * Copied once when AppFlags is first initialised, so a later swap of baseBuildConfig does
       * not change it.
       */
      public static String appName = baseBuildConfig.appName;
      public static boolean useSyvoVia = true;
      public static boolean useSmallLogo = false;
      public static boolean enabled = true;
   }
}

package app.auth.session;

/**
 * Process-wide state in static fields. Each field keeps its default value until assigned.
 */
public final class NativeBridge {
   public static boolean loggedIn;
   public static String token;
   public static int port;
   public static String userName;
   public static NativeCrypto nativeCrypto;
   public static DeviceInfo2 deviceInfo;
   public static AuthDelegate authDelegate;
   public static String deviceId;
}

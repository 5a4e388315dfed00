package app.auth.session;

/**
 * Process-wide slots for classes, listeners and resource ids. The Integer fields stay null until
 * assigned, so unboxing one earlier throws a NullPointerException.
 */
public final class ReflectCache {
   public static Class<?> launchClass;
   public static Class<?> loginClass;
   public static Class<?> mainClass;
   public static DelayListener delayListener;
   public static Class<?> lockClass;
   public static Class<?> setupClass;
   public static Class<?> settingsClass;
   public static Class<?> wipeClass;
   public static Class<?> errorClass;
   public static CompletionListener completionListener;
   public static Integer appNameRes;
   public static Integer appIconRes;
   public static Integer logoRes;
   public static Integer notificationIconRes;
   public static Integer notificationColorRes;
   public static Integer primaryColorRes;
   public static Integer accentColorRes;
   public static Integer backgroundColorRes;
   public static Integer themeRes;
   public static Integer splashLayoutRes;
   public static Integer toolbarLayoutRes;
   public static Integer channelNameRes;
   public static Integer channelIdRes;
   public static Integer privacyTextRes;
   public static Integer supportTextRes;
   public static Integer versionTextRes;
}

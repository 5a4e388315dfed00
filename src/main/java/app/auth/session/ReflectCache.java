/*
 * Process-wide registry of screen and service classes, listeners, resource ids and navigation
 * action ids, all assigned at run time. Every field starts null, so readers must check before use.
 * Unboxing a null Integer such as maxRetries or defaultTimeout throws NullPointerException.
 */
package app.auth.session;

public final class ReflectCache {
   public static Class<?> launchClass;
   public static Class<?> loginClass;
   public static Class<?> mainClass;
   /**
    * Receives delay updates through onDelayChanged(delay, active).
    */
   public static DelayListener delayListener;
   public static Class<?> lockClass;
   public static Class<?> setupClass;
   public static Class<?> settingsClass;
   public static Class<?> wipeClass;
   public static Class<?> errorClass;
   /**
    * Distinct from refreshListener, though both share the CompletionListener type.
    */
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
   // Filled by crypto.app.core.App at start: activities and services started by class
   public static Class<?> activityClass;
   public static Class<?> callActivity;
   public static Class<?> dbClass;
   public static Class<?> sessionClass;
   public static Class<?> deviceClass;
   public static Class<?> storageClass;
   public static Class<?> cryptoServiceClass;
   public static Class<?> conferenceServiceClass;
   public static Class<?> fenlerixServiceClass;
   public static Class<?> categoriesClass;
   /**
    * The process-wide refresh callback named in the CompletionListener doc.
    */
   public static CompletionListener refreshListener;
   // Navigation action ids of the main graph
   public static Integer loginCode;
   public static Integer wipeCode;
   public static Integer unlockCode;
   public static Integer resetCode;
   public static Integer successCode;
   public static Integer lockCode;
   public static Integer errorCode;
   public static Integer timeoutCode;
   public static Integer pendingCode;
   public static Integer cancelCode;
   public static Integer syncCode;
   public static Integer retryCode;
   public static Integer logoutCode;
   /**
    * Both stay null until set, so arithmetic on them needs a null check first.
    */
   public static Integer maxRetries;
   public static Integer defaultTimeout;
}

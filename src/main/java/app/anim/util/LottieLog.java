/*
 * Sends Lottie warnings to Android's log under the "LOTTIE" tag and remembers each message text in
 * LottieLogSet's shared set, so a repeated text is written only the first time. Each warn method
 * first checks that sharedInstance is a LottieLogSet.
 */
package app.anim.util;

import android.util.Log;

import com.airbnb.lottie.LottieLogger;

import java.util.Objects;
import java.util.Set;

// Writes each distinct warning to the log only once.
public class LottieLog {
  public static LottieLogger sharedInstance = new LottieLogSet();

  public static void ensureInstance(String message) {
    // The cast throws ClassCastException if sharedInstance has been replaced by a different
    // LottieLogger, and requireNonNull throws if it has been set to null.
    Objects.requireNonNull((LottieLogSet) sharedInstance);
  }

  public static void warnOnce(String message) {
    Objects.requireNonNull((LottieLogSet) sharedInstance);
    Set<String> warnings = LottieLogSet.loggedWarnings;
    // The exact message text is the key for duplicates, so "a" and "a " are logged separately.
    if (!warnings.contains(message)) {
      Log.w("LOTTIE", message, null);
      warnings.add(message);
    }
  }

  public static void warnOnceWithError(String message, Throwable error) {
    Objects.requireNonNull((LottieLogSet) sharedInstance);
    Set<String> warnings = LottieLogSet.loggedWarnings;
    // The error does not count toward duplicates: a second call with the same text but a different
    // Throwable writes nothing.
    if (!warnings.contains(message)) {
      Log.w("LOTTIE", message, error);
      warnings.add(message);
    }
  }
}

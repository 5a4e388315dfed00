package app.anim.util;

import android.util.Log;

import com.airbnb.lottie.LottieLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared by every LottieLog call; the set is synchronized.
 */
public class LottieLogSet implements LottieLogger {
  // Warnings that have already been written to the log.
  public static final Set<String> loggedWarnings = Collections.synchronizedSet(new HashSet<>());

  @Override
  public void debug(String message) {
    debug(message, null);
  }

  @Override
  public void debug(String message, Throwable error) {
    Log.d("LOTTIE", message, error);
  }

  @Override
  public void warning(String message) {
    LottieLog.warnOnce(message);
  }

  @Override
  public void warning(String message, Throwable error) {
    LottieLog.warnOnceWithError(message, error);
  }

  @Override
  public void error(String message, Throwable error) {
    Log.e("LOTTIE", message, error);
  }
}

package app.anim.util;

import com.airbnb.lottie.LottieLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared by every LottieLog call; HashSet is not synchronized.
 */
public class LottieLogSet implements LottieLogger {
  // Warnings that have already been written to the log.
  public static final Set<String> loggedWarnings = new HashSet<>();
}

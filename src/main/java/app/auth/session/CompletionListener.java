package app.auth.session;

/**
 * Held process-wide in ReflectCache.completionListener.
 */
public interface CompletionListener {
   void onCompleted();
}

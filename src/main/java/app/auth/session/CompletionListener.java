package app.auth.session;

/**
 * Held process-wide in ReflectCache.refreshListener.
 */
public interface CompletionListener {
   void onComplete();
}

package app.link;

/**
 * Implemented by BaseCryptoActivity, which hides its loading dialog on setLoadingState(0) and
 * records a backoff attempt in onLockRequested.
 */
public interface ViewCallbacks {
    void  setLoadingState(int state);
    void onLockRequested();
    /** Told before the chat list opens the new-chat screen; hosts with nothing to do keep this. */
    default void onStartNewChat() {
    }
}

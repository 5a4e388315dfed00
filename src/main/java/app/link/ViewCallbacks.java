package app.link;

/**
 * Implemented by BaseCryptoActivity, which ignores setLoadingState and records a backoff attempt
 * in onLockRequested.
 */
public interface ViewCallbacks {
    void  setLoadingState(int state);
    void onLockRequested();
}

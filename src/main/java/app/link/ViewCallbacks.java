package app.link;

/**
 * Implemented by BaseCryptoActivity, which hides its loading dialog on setLoadingState(0) and
 * records a backoff attempt in onLockRequested.
 */
public interface ViewCallbacks {
    void  setLoadingState(int state);
    void onLockRequested();
}

/*
 * Walks a throwable's cause chain to its deepest cause, stopping at a self-referencing cause; null
 * returns null.
 */
package app.camera.logo;

public final class RootCauseFinder {
    public static final Throwable getRootCause(Throwable throwable) {
        Throwable root = throwable;
        while ((root != null ? root.getCause() : null) != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }
}

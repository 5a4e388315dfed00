/*
 * Declares a single callback for pages that answer a parameterless action with a boolean result.
 */
package app.auth.page;

public interface ActionHandler {
    boolean onAction();
}

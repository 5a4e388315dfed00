/*
 * Common type for adapter rows; each one supplies a title string.
 */
package bottomsheet.menu;

public interface MenuEntry {
    String getTitle();
}

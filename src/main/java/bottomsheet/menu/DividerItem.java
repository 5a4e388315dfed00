/*
 * Separator row whose resId background replaces the default when nonzero; its title is empty.
 */
package bottomsheet.menu;

public class DividerItem implements MenuEntry {
    public int resId;

    public DividerItem(int resId) {
        this.resId = resId;
    }

    @Override
    public String getTitle() {
        return "";
    }
}

/*
 * Section heading row; text and color are assigned directly, and a color of 0 keeps the default.
 */
package bottomsheet.menu;

public class TitleItem implements MenuEntry {
    public String text;
    public int textColor;

    @Override
    public String getTitle() {
        return this.text;
    }
}

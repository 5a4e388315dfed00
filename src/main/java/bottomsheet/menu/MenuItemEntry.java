/*
 * Copies a MenuItem's icon, title, checkable and checked state once, at construction, so later
 * changes to the MenuItem are not seen. A tintColor other than -1 tints a wrapped, mutated icon,
 * which leaves the shared drawable state untouched.
 */
package bottomsheet.menu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import androidx.core.graphics.drawable.DrawableCompat;

public class MenuItemEntry implements MenuEntry {
    public boolean checkable;
    public boolean checked;
    public Drawable icon;
    public int order;
    public MenuItem menuItem;
    public String title;
    public int tintColor;
    public int groupId;

    public MenuItemEntry(MenuItem menuItem, int checkedTitleColor, int uncheckedBackground, int tintColor) {
        this.menuItem = menuItem;
        this.icon = menuItem.getIcon();
        menuItem.getItemId();
        // A MenuItem with a null title throws NullPointerException here.
        this.title = menuItem.getTitle().toString();
        this.checkable = menuItem.isCheckable();
        this.checked = menuItem.isChecked();
        // groupId holds the title color and order the background resource, the way MenuAdapter
        // reads them.
        this.groupId = checkedTitleColor;
        this.order = uncheckedBackground;
        this.tintColor = tintColor;
        Drawable drawable = this.icon;
        if (drawable != null && tintColor != -1) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            this.icon = drawable;
            drawable.setTint(this.tintColor);
        }
    }

    @Override
    public String getTitle() {
        return this.title;
    }
}

/*
 * Header row with leading and trailing icons, a label, a text color, a background resource and the
 * MenuItem reported on click. A tintColor of -1 leaves both drawables as given. Any other value
 * wraps and mutates each non-null drawable before tinting it, so the tint does not spread to other
 * users of the same drawable state.
 */
package bottomsheet.menu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import androidx.core.graphics.drawable.DrawableCompat;

public class IconItem implements MenuEntry {
    public int backgroundRes;
    public Drawable icon;
    public String label;
    public MenuItem menuItem;
    public int textColor;
    public int tintColor;
    public Drawable trailingIcon;

    public IconItem(MenuItem menuItem, Drawable icon, String label, Drawable trailingIcon, int textColor, int backgroundRes, int tintColor) {
        this.menuItem = menuItem;
        this.icon = icon;
        this.label = label;
        this.trailingIcon = trailingIcon;
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
        this.tintColor = tintColor;
        Drawable leading = this.icon;
        if (!(leading == null || tintColor == -1)) {
            leading = DrawableCompat.wrap(leading).mutate();
            this.icon = leading;
            leading.setTint(this.tintColor);
        }
        Drawable trailing = this.trailingIcon;
        if (trailing != null && this.tintColor != -1) {
            trailing = DrawableCompat.wrap(trailing).mutate();
            this.trailingIcon = trailing;
            trailing.setTint(this.tintColor);
        }
    }

    @Override
    public String getTitle() {
        return this.label;
    }
}

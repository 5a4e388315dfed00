/*
 * Holds the context, a mutable entry list that starts empty, and layoutId and menu fields assigned
 * elsewhere.
 */
package bottomsheet.menu;

import android.content.Context;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuData {
    public Context context;
    public List<MenuEntry> items;
    public int layoutId;
    public Menu menu;
    public MenuData(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }
}

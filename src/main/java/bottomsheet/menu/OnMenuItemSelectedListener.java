/*
 * Receives the MenuItem of a clicked checkable or icon row.
 */
package bottomsheet.menu;

import android.view.MenuItem;

public interface OnMenuItemSelectedListener {
    void onMenuItemSelected(MenuItem menuItem);
}

/*
 * Click handler for a toolbar action view that forwards the click to the fragment's menu item
 * listener, passing the menu item stored at construction. The fragment's menuItemListener must be
 * non-null when the click happens.
 */
package app.chat.thread;

import android.view.MenuItem;
import android.view.View;

import crypto.app.legacy.thread.ThreadFragment;

public final class MenuItemClickListener implements View.OnClickListener {
    public final ThreadFragment fragment;
    public final MenuItem item;

    public MenuItemClickListener(ThreadFragment fragment, MenuItem item, View toolbar) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        fragment.menuItemListener.onMenuItemClick(this.item);
    }
}

/*
 * Recolours the group-chat fragment's toolbar while a collapsible menu action view is open: white
 * when it expands, the primary colour again when it collapses. Both callbacks return true so the
 * menu item goes ahead with the expand or collapse.
 */
package app.chat.group;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.group.CreateGroupChatContactListFragment;

public final class ActionExpandListener implements MenuItem.OnActionExpandListener {

    public final CreateGroupChatContactListFragment fragment;

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        ViewGroup toolbar = this.fragment.toolbar;
        // requireContext throws when the fragment is detached, so this only works while the
        // fragment is attached.
        toolbar.setBackgroundColor(ContextCompat.getColor(this.fragment.requireContext(), R.color.crypto_primary));
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        ViewGroup toolbar = this.fragment.toolbar;
        toolbar.setBackgroundColor(ContextCompat.getColor(this.fragment.requireContext(), R.color.crypto_white));
        return true;
    }

    public ActionExpandListener(CreateGroupChatContactListFragment createGroupChatContactListFragment) {
        this.fragment = createGroupChatContactListFragment;
    }
}

package app.contacts.search;

import android.view.MenuItem;
import android.view.ViewGroup;

import com.biokoda.biocoded.R;

import j1.s.b.k;

/**
 * Toolbar colour tracks the search item: white while expanded, primary colour once collapsed. Both
 * handlers must stay in step.
 */
public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener {
    public final ConferenceAddUserDialog fragment;

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        k.g(menuItem, "item");
        ConferenceAddUserDialog conferenceAddUserDialog = this.fragment;
        ViewGroup viewGroup = conferenceAddUserDialog.toolbar;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(c1.j.c.a.b(conferenceAddUserDialog.N0(), R.color.crypto_primary));
            // Returning true lets the collapse go ahead.
            return true;
        }
        k.m("toolbar");
        // Without a toolbar the colour cannot be applied, so this throws a NullPointerException.
        throw null;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        k.g(menuItem, "item");
        ConferenceAddUserDialog conferenceAddUserDialog = this.fragment;
        ViewGroup viewGroup = conferenceAddUserDialog.toolbar;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(c1.j.c.a.b(conferenceAddUserDialog.N0(), R.color.crypto_white));
            // Returning true lets the expand go ahead.
            return true;
        }
        k.m("toolbar");
        throw null;
    }

    public ToolbarExpandListener(ConferenceAddUserDialog conferenceAddUserDialog) {
        this.fragment = conferenceAddUserDialog;
    }
}

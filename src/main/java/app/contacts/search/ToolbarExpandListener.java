/*
 * Recolors the add-user dialog's toolbar as a menu item's action view opens and closes: white
 * while expanded and the primary color once collapsed. Both callbacks read the dialog's toolbar
 * field, which must already be assigned.
 */
package app.contacts.search;

import android.view.MenuItem;
import android.view.ViewGroup;

import com.biokoda.biocoded.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener {
    public final ConferenceAddUserDialog fragment;

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        ConferenceAddUserDialog conferenceAddUserDialog = this.fragment;
        ViewGroup viewGroup = conferenceAddUserDialog.toolbar;
        // Returning true lets the collapse go ahead; if the toolbar is not yet assigned,
        // UninitializedPropertyAccessException is thrown instead.
        if (viewGroup != null) {
            // requireContext throws IllegalStateException if the dialog is no longer attached to a
            // context.
            viewGroup.setBackgroundColor(ContextCompat.getColor(conferenceAddUserDialog.requireContext(), R.color.crypto_primary));
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        ConferenceAddUserDialog conferenceAddUserDialog = this.fragment;
        ViewGroup viewGroup = conferenceAddUserDialog.toolbar;
        // Returning true lets the expansion go ahead; an unassigned toolbar throws just as it does
        // on collapse.
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(conferenceAddUserDialog.requireContext(), R.color.crypto_white));
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    public ToolbarExpandListener(ConferenceAddUserDialog conferenceAddUserDialog) {
        this.fragment = conferenceAddUserDialog;
    }
}

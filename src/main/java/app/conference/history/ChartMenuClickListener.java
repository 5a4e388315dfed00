/*
 * Handles toolbar menu clicks for the conference history fragment. The chart item reads the
 * fragment's current conference id and asks the contacts use case to navigate there with the
 * fragment's nav controller; any other item is left unhandled.
 */
package app.conference.history;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.biokoda.biocoded.R;

import crypto.app.conference.history.ConferenceHistoryFragment;

import app.core.ServiceProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ChartMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final ConferenceHistoryFragment fragment;

    public ChartMenuClickListener(ConferenceHistoryFragment conferenceHistoryFragment) {
        this.fragment = conferenceHistoryFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled;
        Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.action_chart) {
            String conferenceId = this.fragment.conferenceId;
            // A null id skips navigation, but the click is still reported as handled, so other
            // listeners do not receive it.
            if (conferenceId != null) {
                ServiceProvider.getContactsUseCase().navigateToConference(this.fragment.getNavController(), conferenceId);
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}

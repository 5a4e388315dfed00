/*
 * Click handler on the call log screen that opens the call-contact screen through the fragment's
 * navigation controller and then hides the floating menu.
 */
package app.calllog;

import android.view.View;

import androidx.navigation.NavController;

import com.biokoda.biocoded.R;

import crypto.app.legacy.calllog.CallLogFragment;

import app.core.ServiceProvider;

import app.ui.helpers.UiHelpers;

public final class CallContactClickListener implements View.OnClickListener {
    public final CallLogFragment fragment;

    public CallContactClickListener(CallLogFragment callLogFragment) {
        this.fragment = callLogFragment;
    }

    @Override
    public final void onClick(View view) {
        ServiceProvider.getContactsUseCase();
        NavController navController = this.fragment.getNavController();
        // With no navigation controller the navigation is skipped, but the floating menu is still
        // hidden below.
        if (navController != null) {
            UiHelpers.navigateToAction(R.id.action_to_call_contact_fragment, navController);
        }
        this.fragment.getMainViewModel().hideFloatingMenu();
    }
}

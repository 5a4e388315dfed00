/*
 * Confirms removal of an alias. On the positive dialog button it starts an AliasRemover for the
 * stored alias on the fragment's view model scope, then closes the dialog.
 */
package app.settings.account;

import android.content.DialogInterface;

import app.settings.AliasRemover;
import app.settings.CoroutineUtils;
import app.settings.PrivacyViewModel;

import crypto.app.settings.account.AccountAliasesSettingsFragment;
import androidx.lifecycle.ViewModelKt;

/*
 * Handles the positive delete alias button.
 */
public final class AliasConfirmListener implements DialogInterface.OnClickListener {

    public final AccountAliasesSettingsFragment fragment;
    public final String alias;

    public AliasConfirmListener(final AccountAliasesSettingsFragment fragment, final String alias) {
        this.fragment = fragment;
        this.alias = alias;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final PrivacyViewModel viewModel = fragment.getViewModel();
        // The removal is launched in viewModelScope, so it is tied to the view model and not to
        // the dialog. The dismissal on the next line does not wait for it to finish.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new AliasRemover(viewModel, alias, null), 3, null);
        dialog.dismiss();
    }

}

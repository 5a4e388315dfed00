/*
 * Opens the grid size picker in the development settings when invoked. It builds a ModeSelector
 * seeded with the stored max conference grid users and given a MaxGridUsersListener that points
 * back at this action. It then builds a light MaterialDialog offering "4", "6" and "8",
 * preselected at modeSelector.mode and answered by a MaxUsersListener over the same selector. On a
 * mode change, MaxGridUsersListener updates the fragment's grid size row.
 */
package app.settings.advanced.tasks;

import app.core.ServiceProvider;
import app.account.MaxUsersListener;
import app.account.ModeSelector;

import com.biokoda.biocoded.R;

import crypto.app.settings.advanced.DevelopmentSettingsFragment;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import androidx.fragment.app.FragmentActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.ui.helpers.UiHelpers;

public final class ShowGridSizeDialogAction extends Lambda implements Function0 {
  public final DevelopmentSettingsFragment fragment;

    public ShowGridSizeDialogAction(DevelopmentSettingsFragment developmentSettingsFragment) {
        super(0);
        this.fragment = developmentSettingsFragment;
    }

    @Override
    public final Object invoke() {
        // The activity serves as the context for both the selector and the dialog.
        FragmentActivity context = this.fragment.getActivity();

        ModeSelector modeSelector = new ModeSelector(
                context,
                new MaxGridUsersListener(this),
                ServiceProvider.getPrefsHelper().getMaxConferenceGridUsers()
        );

        MaterialDialog.Builder protoBuilder = new MaterialDialog.Builder(context);
        protoBuilder.theme(Theme.LIGHT);

        // Style calls run on the builder before items and show, so they apply to the dialog that
        // is built.
        UiHelpers.applyBuilderStyle(protoBuilder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.primary, R.color.primary);

        UiHelpers.applyBuilderStyleAndText(protoBuilder, R.color.primary, R.color.primary, R.color.primary, R.string.crypto_settings_user_grid_size);

        ArrayList<CharSequence> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, "4", "6", "8");

        protoBuilder.items(arrayList);
        // MaterialDialog takes modeSelector.mode as the preselected index into the three items;
        // for example, 1 selects "6".
        protoBuilder.itemsCallbackSingleChoice(modeSelector.mode, new MaxUsersListener(modeSelector));

        // The cancel label comes from the selector's context and is upper-cased with the default
        // locale.
        protoBuilder.negativeText(modeSelector.context.getString(R.string.crypto_dialog_button_cancel).toUpperCase());
        // show builds and displays the dialog, and invoke then returns Unit without waiting for a
        // choice.
        protoBuilder.show();

        return Unit.INSTANCE;
    }
}

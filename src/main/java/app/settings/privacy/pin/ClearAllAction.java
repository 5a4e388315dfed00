/*
 * Acts as a zero-argument function bound to a PrivacySettingsFragment under the name clearAll.
 * When invoked while the fragment's activity is alive, it shows a blocking progress dialog and
 * then asks AppController to clear all data.
 */
package app.settings.privacy.pin;

import android.app.Activity;

import app.core.AppController;

import com.biokoda.biocoded.R;

import crypto.app.settings.privacy.PrivacySettingsFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.ui.helpers.UiHelpers;

public final class ClearAllAction extends FunctionReferenceImpl implements Function0 {

  @Override
  public Object invoke() {
    // The constructor only accepts a PrivacySettingsFragment, so this cast always matches the
    // bound receiver.
    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.receiver;
    Activity activity = fragment.getActivity();
    if (activity != null) {
      if (!activity.isFinishing()) {
        // The dialog is built and stored in dialog before clearAllData starts, so the fragment
        // holds it while data is cleared. Nothing happens when the activity is missing or
        // finishing.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.requireContext());
        builder.theme(Theme.LIGHT);
        UiHelpers.applyBuilderStyle(builder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.primary, R.color.primary);
        UiHelpers.applyBuilderStyleAndText(builder, R.color.primary, R.color.primary, R.color.primary, R.string.crypto_dialog_wipe_title);
        // Indeterminate progress with a maximum of 0, so no percentage is shown.
        builder.progress(true, 0);
        builder.progressIndeterminateStyle(true);
        // Turning off cancel and outside-touch dismissal stops the user from closing the dialog
        // while data is being cleared.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        fragment.dialog = builder.show();
        AppController.Companion.getInstance().clearAllData(false);
      }
    }
    return Unit.INSTANCE;
  }

  public ClearAllAction(PrivacySettingsFragment fragment) {
    // Describes the referenced member: arity 0, the bound fragment, its class, the name clearAll,
    // JVM signature ()V and flags 0.
    super(0, fragment, PrivacySettingsFragment.class, "clearAll", "clearAll()V", 0);
  }
}

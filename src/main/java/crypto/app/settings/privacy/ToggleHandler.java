/*
 * Handles toggles on two switches: kind 0 for auto delete and kind 1 for the screenshot setting,
 * with fragment as the PrivacySettingsFragment and prefs as the CryptoPreferences helper. Turning
 * auto delete on opens a single-choice level dialog whose listeners share one DialogConfig, while
 * turning it off stores level -1 and redraws the row. Turning the screenshot switch on writes
 * flagSecure directly. Turning it off only opens a confirm dialog whose three buttons run
 * PrivacySettingsAction kinds 0, 1 and 2.
 */
package crypto.app.settings.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.ServiceProvider;
import app.account.ConfirmButtonListener;
import app.account.DialogConfig;
import app.account.DialogItemListener;
import app.account.DismissListener;
import app.camera.logo.CryptoPreferences;
import app.settings.privacy.pin.AutoDeleteLevelListener;
import app.settings.privacy.pin.PrivacyRefreshAction;

import com.biokoda.biocoded.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.PrivacySettingsAction;

/**
 * Change items which can invoke multiple follow-up actions
 */
public final class ToggleHandler
        extends Lambda implements Function1 {
    public final int kind;
    public final Object prefs;
    public final Object fragment;

    /**
     * The second argument becomes fragment and the third becomes prefs; populateItems passes the
     * fragment and then the preferences helper.
     */
    public ToggleHandler(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.fragment = obj;
        this.prefs = obj2;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                boolean isChecked = (Boolean) obj;
                // Runs for both directions, before either branch.
                ServiceProvider.getPrefsHelper().setPrivacyLevel(2);
                if (isChecked) {
                    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                    Context context = fragment.requireContext();
                    // One DialogConfig is shared by the item, negative-button and dismiss
                    // listeners. Its last argument, the current level, becomes the preselected
                    // item through dialogConfig.style.
                    final DialogConfig dialogConfig = new DialogConfig(context,
                            new AutoDeleteLevelListener(fragment),
                            new PrivacyRefreshAction(fragment),
                            ServiceProvider.getPrefsHelper().getAutoDeleteLevel());

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogConfig.context);
                    builder.theme(Theme.LIGHT);
                    builder.contentColorRes(R.color.crypto_grey_zambezi);
                    builder.backgroundColorRes(R.color.crypto_white);
                    builder.linkColorRes(R.color.primary);
                    builder.positiveColorRes(R.color.primary);
                    builder.neutralColorRes(R.color.primary);
                    builder.negativeColorRes(R.color.primary);
                    builder.widgetColorRes(R.color.primary);
                    builder.title(dialogConfig.context.getString(R.string.crypto_settings_auto_delete_title));
                    // The description names the app through baseBuildConfig.appName, so the config
                    // must be loaded or this throws.
                    BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
                    if (buildConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                        throw null;
                    }
                    builder.content(dialogConfig.context.getString(R.string.crypto_settings_auto_delete_desc,
                            new Object[]{buildConfig.appName}));
                    builder.items(R.array.crypto_auto_delete_array);
                    int selectedLevel = dialogConfig.style;
                    DialogItemListener itemListener = new DialogItemListener(dialogConfig);
                    builder.itemsCallbackSingleChoice(selectedLevel, itemListener);
                    builder.onNegative(new ConfirmButtonListener(dialogConfig));
                    builder.dismissListener(new DismissListener(dialogConfig));
                    String cancel = dialogConfig.context.getString(R.string.crypto_dialog_button_cancel);
                    builder.negativeText(cancel.toUpperCase());
                    // This branch changes neither the preference nor the row itself; any change
                    // comes through the listeners built above.
                    builder.show();
                } else {
                    ((CryptoPreferences) this.prefs).setAutoDeleteLevel(-1);
                    // Level -1 makes getAutoDeleteSummary return an empty string, so the subtitle
                    // is cleared before the switch is set off and the row is redrawn.
                    PrivacySettingsFragment.getAutoDeleteItem((PrivacySettingsFragment) this.fragment).subtitle = ((PrivacySettingsFragment) this.fragment).getAutoDeleteSummary();
                    PrivacySettingsFragment.getAutoDeleteItem((PrivacySettingsFragment) this.fragment).running = false;
                    ((PrivacySettingsFragment) this.fragment).refreshItem(PrivacySettingsFragment.getAutoDeleteItem((PrivacySettingsFragment) this.fragment));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean isChecked = (Boolean) obj;
                if (isChecked) {
                    // Only the on direction writes flagSecure here, and it writes true to
                    // cryptoPrefs.
                    CryptoPreferences prefs = (CryptoPreferences) this.prefs;
                    SharedPreferences.Editor editor = prefs.cryptoPrefs.edit();
                    editor.putBoolean("flagSecure", true);
                    editor.apply();
                } else if (! isChecked) {
                    // The off direction writes nothing itself. The positive, neutral and negative
                    // buttons run PrivacySettingsAction kinds 0, 1 and 2 with this fragment.
                    PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                    fragment.showConfirmDialog(new PrivacySettingsAction(0, fragment), new PrivacySettingsAction(1, fragment), new PrivacySettingsAction(2, fragment),
                            R.string.crypto_pref_title_enable_screenshot, R.string.crypto_pref_text_enable_screenshot, R.string.crypto_dialog_button_ok);
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}

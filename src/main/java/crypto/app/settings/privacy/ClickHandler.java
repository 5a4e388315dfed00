/*
 * Runs the click action of one privacy settings row, chosen by the kind number it was built with,
 * against the PrivacySettingsFragment held in fragment. PrivacySettingsFragment.populateItems
 * creates one instance per row: kind 0 for the PIN timeout row, 1 for clear calls, 2 for clear
 * messages and 3 for clear all. Each invoke only opens a dialog and returns Unit. The work itself
 * happens in the action and listener objects handed to those dialogs.
 */
package crypto.app.settings.privacy;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import app.account.ClickCallbackHolder;
import app.account.ListItemClickHandler;
import app.settings.privacy.pin.AutoDeleteOption;
import app.settings.privacy.pin.ClearAllAction;
import app.settings.privacy.pin.ClearCallsAction;
import app.settings.privacy.pin.ClearMessagesAction;
import app.settings.privacy.pin.PinTimeoutListener;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;

/**
 * Items which have complex onClick actions
 */
public final class ClickHandler
        extends Lambda implements Function0 {
    /**
     * Selects the branch of invoke. Only 0 to 3 are handled; any other value ends in a
     * NullPointerException from throw null.
     */
    public final int kind;
    /**
     * Held as Object but cast to PrivacySettingsFragment in every branch, so it must be that type
     * or invoke throws ClassCastException.
     */
    public final Object fragment;

    public ClickHandler(int i, Object obj) {
        super(0);
        this.kind = i;
        this.fragment = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PrivacySettingsFragment fragment = (PrivacySettingsFragment) this.fragment;
                FragmentActivity activity = fragment.getActivity();

                // Bundles the activity, the listener that receives the chosen timeout and the
                // fragment's current pinTimeoutIndex, so the dialog opens with the active timeout
                // preselected. The index must already have been set by populateItems.
                ClickCallbackHolder listenerHolder = new ClickCallbackHolder(activity,
                        new PinTimeoutListener(fragment),
                        fragment.pinTimeoutIndex);

                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.theme(Theme.LIGHT);
                builder.contentColorRes(R.color.crypto_grey_zambezi);
                builder.backgroundColorRes(R.color.crypto_white);
                builder.linkColorRes(R.color.primary);
                builder.positiveColorRes(R.color.primary);
                builder.neutralColorRes(R.color.primary);
                builder.negativeColorRes(R.color.primary);
                builder.widgetColorRes(R.color.primary);
                builder.title(R.string.crypto_pref_title_pin_timeout);
                // The entries come from the same array the fragment loads into pinTimeoutValues,
                // so a picked position lines up with pinTimeoutToSeconds and getPinTimeoutSummary.
                builder.items(R.array.crypto_pin_timeout_array);
                int selectedIndex = listenerHolder.index;
                ListItemClickHandler clickHandler = new ListItemClickHandler(listenerHolder);
                builder.itemsCallbackSingleChoice(selectedIndex, clickHandler);
                builder.negativeText(listenerHolder.context.getString(R.string.crypto_dialog_button_cancel).toUpperCase());
                builder.show();
                return Unit.INSTANCE;
            }
            case 1: { // clear calls
                // showClearDialog$default reads neither the two nulls nor the trailing 6. It
                // forwards ClearCallsAction as the confirm action of a dialog with no neutral or
                // negative action; kind 2 works the same way with ClearMessagesAction.
                PrivacySettingsFragment.showClearDialog$default((PrivacySettingsFragment) this.fragment, new ClearCallsAction((PrivacySettingsFragment) this.fragment),
                        null, null,
                        R.string.crypto_pref_title_clear_calls,
                        R.string.crypto_pref_clear_calls, R.string.crypto_clear_all,
                        6);
                return Unit.INSTANCE;
            }
            case 2: { // clear messages
                PrivacySettingsFragment.showClearDialog$default((PrivacySettingsFragment) this.fragment, new ClearMessagesAction((PrivacySettingsFragment) this.fragment),
                        null, null,
                        R.string.crypto_pref_title_clear_messages,
                        R.string.crypto_pref_clear_messages, R.string.crypto_clear_all,
                        6);
                return Unit.INSTANCE;
            }
            case 3: { //clear all data
                // Clear all uses an AutoDeleteOption dialog rather than the confirm dialog, with
                // ClearAllAction as its action and the fragment's own context.
                new AutoDeleteOption((PrivacySettingsFragment) this.fragment,
                        R.string.crypto_pref_clear_all, new ClearAllAction((PrivacySettingsFragment) this.fragment),
                        R.string.crypto_pref_title_clear_all, ((PrivacySettingsFragment) this.fragment).requireContext(),
                        R.string.crypto_pref_title_clear_all).show();
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}

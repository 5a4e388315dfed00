/*
 * Code-confirmation dialog whose message resource is the given itemId. Its positive button runs
 * the supplied action and its negative button does nothing.
 */
package app.settings.advanced.tasks;

import android.content.Context;

import app.account.ConfirmationCodeDialog;

import crypto.app.settings.advanced.AdvancedSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Confirmation dialog that runs the given action when confirmed.
 */
public final class ActionItem extends ConfirmationCodeDialog {

    public final int itemId;
    public final Function0<Unit> action;

    public ActionItem(final AdvancedSettingsFragment fragment, final int itemId, final Function0<Unit> action, final int code, final Context context, final int requestRes) {
        super(context, requestRes);
        this.itemId = itemId;
        this.action = action;
    }

    /**
     * itemId is returned as the message resource id shown in the dialog.
     */
    @Override
    public int getMessageRes() {
        return itemId;
    }

    @Override
    public void onNegativeClick() {
        // do nothing
    }

    /**
     * The action runs synchronously on the click.
     */
    @Override
    public void onPositiveClick() {
        action.invoke();
    }
}

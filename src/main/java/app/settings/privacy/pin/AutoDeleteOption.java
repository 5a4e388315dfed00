/*
 * A confirmation dialog for one auto-delete choice. The constructor keeps a level and an accept
 * callback, getMessageRes hands back that level, and only a positive click runs the callback.
 */
package app.settings.privacy.pin;

import android.content.Context;

import app.account.ConfirmationCodeDialog;

import crypto.app.settings.privacy.PrivacySettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AutoDeleteOption extends ConfirmationCodeDialog {
    public final int level;
    public final Function0<Unit> $onAcceptAction;

    public AutoDeleteOption(PrivacySettingsFragment fragment, int level, Function0<Unit> onAcceptAction, int option, Context context, int themeResId) {
        super(context, themeResId);
        this.level = level;
        this.$onAcceptAction = onAcceptAction;
    }

    @Override
    public int getMessageRes() {
        // Returns the stored level unchanged, so whatever int the constructor received is the
        // message resource the dialog asks for.
        return this.level;
    }

    @Override
    public void onPositiveClick() {
        this.$onAcceptAction.invoke();
    }

    @Override
    public void onNegativeClick() {
    }
}

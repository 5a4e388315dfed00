/*
 * Turns a single-choice pick into a contact visibility change. Position 0 means false and any
 * other position means true. A SetVisibilityCoroutine is launched in the config's scope with that
 * value and the position, and the optional onSelected callback then receives the position.
 */
package app.account;

import android.view.View;

import app.core.FileUtils;
import app.settings.CoroutineUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Toggles contact visibility from the selected item
 */
public final class ContactToggleListener implements MaterialDialog.ListCallbackSingleChoice {

    public final ContactPickerConfig config;

    public ContactToggleListener(ContactPickerConfig config) {
        this.config = config;
    }

    @Override
    public final boolean onSelection(MaterialDialog builder, View view, int position, CharSequence text) {
        boolean value;
        // Example: position 2 gives true; position 0 gives false.
        if (position != 0) {
            value = true;
        } else {
            value = false;
        }
        FileUtils.logActionTapped("toggle contact visibility " + value);
        // Launching returns without waiting, so onSelected below can run before the visibility
        // change finishes.
        CoroutineUtils.launch(config.scope, null, null, new SetVisibilityCoroutine(value, position, null), 3, null);
        Function1<? super Integer, Unit> onSelected = this.config.onSelected;
        if (onSelected != null) {
            Unit unit = onSelected.invoke(position);
        }
        return true;
    }

}

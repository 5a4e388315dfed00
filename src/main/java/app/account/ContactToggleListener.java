package app.account;

import android.view.View;

import app.core.FileUtils;
import app.settings.CoroutineUtils;

/**
 * Toggles contact visibility from the selected item
 */
public final class ContactToggleListener implements d1.a.a.g.d {

    public final ContactPickerConfig config;

    public ContactToggleListener(ContactPickerConfig config) {
        this.config = config;
    }

    @Override
    public final boolean a(d1.a.a.g builder, View view, int position, CharSequence text) {
        boolean value;
        // Position 0 maps to false and any other position to true. The value is logged and handed
        // to a coroutine on the config's scope, and then the optional callback runs.
        if (position != 0) {
            value = true;
        } else {
            value = false;
        }
        FileUtils.logActionTapped("toggle contact visibility " + value);
        CoroutineUtils.launch(config.scope, null, null, new SetVisibilityCoroutine(value, position, null), 3, null);
        j1.s.a.l<? super Integer, j1.m> onSelected = this.config.onSelected;
        if (onSelected != null) {
            j1.m unit = onSelected.n(position);
        }
        return true;
    }

}

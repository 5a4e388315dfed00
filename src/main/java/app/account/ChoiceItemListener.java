/*
 * Handles a pick in a single-choice list by storing the chosen position as the session timeout
 * through the shared preferences helper, then telling the optional callback in ChoiceConfig. The
 * list index is saved, not the item text.
 */
package app.account;

import android.content.Context;
import android.view.View;

import app.core.ServiceProvider;
import com.afollestad.materialdialogs.MaterialDialog;

public class ChoiceItemListener implements MaterialDialog.ListCallbackSingleChoice {

    public final ChoiceConfig config;

    public ChoiceItemListener(ChoiceConfig config) {
        this.config = config;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        Context context = config.context;
        ServiceProvider.getPrefsHelper().setSessionTimeout(position);

        if (config.callback != null) {
            config.callback.onSelected(position);
        }
        // Returning true accepts the selection in the list.
        return true;
    }
}

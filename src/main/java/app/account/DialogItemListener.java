/*
 * Records that the user picked an item by setting the shared cancelled flag, which stops
 * ConfirmButtonListener and DismissListener from running onDismiss. It then forwards the position
 * to the optional item callback.
 */
package app.account;

import android.view.View;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Item listener that marks the dialog as handled and forwards the selected position
 */
public final class DialogItemListener implements MaterialDialog.ListCallbackSingleChoice {
    public final DialogConfig config;

    public DialogItemListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public final boolean onSelection(MaterialDialog builder, View view, int position, CharSequence text) {
        // The flag is set before the callback runs, so a dismissal triggered from inside the
        // callback already sees it.
        config.cancelled = true;
        Function1<Integer, Unit> onItemSelected = config.onItemSelected;
        if (onItemSelected != null) {
            Unit unit = onItemSelected.invoke(position);
        }
        return true;
    }
}

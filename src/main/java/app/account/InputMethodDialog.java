/*
 * A BaseSimpleDialog that opens the system keyboard picker when it is dismissed.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the input method picker when dismissed
 */
public class InputMethodDialog extends BaseSimpleDialog {

    @Override
    public void onDismiss(final DialogInterface dialog) {
        Context context = getContext();
        // getContext is null once the fragment is detached. In that case the picker is skipped,
        // but the dismissal still completes.
        if (context != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showInputMethodPicker();
        }
        super.onDismiss(dialog);
    }

}

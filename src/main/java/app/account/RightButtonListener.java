/*
 * Click listener that passes a tap on the right button to the dialog's onRightClick, letting each
 * subclass choose the action.
 */
package app.account;

import android.view.View;

public class RightButtonListener implements View.OnClickListener {

    public final BaseSimpleDialog dialog;

    public RightButtonListener(BaseSimpleDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onRightClick(v);
    }
}

/*
 * Click listener that forwards a tap on the left button to the owning dialog's onLeftClick, so
 * subclasses decide what happens.
 */
package app.account;

import android.view.View;

public class LeftButtonListener implements View.OnClickListener {
    public final BaseSimpleDialog dialog;

    public LeftButtonListener(BaseSimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onLeftClick(v);
    }
}

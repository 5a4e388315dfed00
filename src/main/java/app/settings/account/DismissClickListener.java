/*
 * Stateless click listener, shared through INSTANCE, that closes whichever dialog it is attached
 * to, whatever button was pressed.
 */
package app.settings.account;

import android.content.DialogInterface;

/*
 * Dismiss dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

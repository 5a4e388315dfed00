/*
 * Forwards the position of each list selection to the holder's listener, if one is set.
 */
package app.account;

import android.view.View;
import com.afollestad.materialdialogs.MaterialDialog;

public class ListItemClickHandler implements MaterialDialog.ListCallbackSingleChoice {
    public final ClickCallbackHolder owner;
    public ListItemClickHandler(ClickCallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence charSequence) {
        if (owner.listener != null) {
            owner.listener.onSelect(position);
        }

        // Returning true lets MaterialDialogs accept every selection, even when no listener is
        // set.
        return true;
    }
}

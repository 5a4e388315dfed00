/*
 * Applies the picked position as the text size through FontSizeUtil, using the context from
 * SelectionConfig, then passes the position to the optional callback. The list index is passed on,
 * not the item text.
 */
package app.account;

import android.content.Context;
import android.view.View;

import app.camera.logo.FontSizeUtil;
import com.afollestad.materialdialogs.MaterialDialog;

public class SelectionItemListener implements MaterialDialog.ListCallbackSingleChoice {

    public final SelectionConfig config;

    public SelectionItemListener(SelectionConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        Context context = config.context;
        FontSizeUtil.setTextSize(context, position);

        if (config.callback != null) {
            config.callback.onSelected(position);
        }
        // Returning true accepts the selection in the list.
        return true;
    }
}

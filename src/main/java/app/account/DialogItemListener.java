package app.account;

import android.view.View;

/**
 * Item listener that marks the dialog as handled and forwards the selected position
 */
public final class DialogItemListener implements d1.a.a.g.d {
    public final DialogConfig config;

    public DialogItemListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public final boolean a(d1.a.a.g builder, View view, int position, CharSequence text) {
        // This is set before forwarding, so the dismiss and confirm listeners sharing this config
        // skip onDismiss.
        config.cancelled = true;
        j1.s.a.l<Integer, j1.m> onItemSelected = config.onItemSelected;
        if (onItemSelected != null) {
            j1.m unit = onItemSelected.n(position);
        }
        return true;
    }
}

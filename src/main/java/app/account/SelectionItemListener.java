package app.account;

import android.content.Context;
import android.view.View;

import app.camera.logo.FontSizeUtil;

public class SelectionItemListener implements d1.a.a.g.d {

    public final SelectionConfig config;

    public SelectionItemListener(SelectionConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean a(d1.a.a.g dialog, View itemView, int position, CharSequence text) {
        Context context = config.context;
        // The tapped position is stored as the text size before the optional callback receives it.
        FontSizeUtil.setTextSize(context, position);

        if (config.callback != null) {
            config.callback.onSelected(position);
        }
        return true;
    }
}

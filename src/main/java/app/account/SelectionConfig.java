package app.account;

import android.content.Context;

/**
 * Holds context, callback and selection index for the option picker dialog
 */
public class SelectionConfig {
    public Context context;
    public Callback callback;
    /**
     * Stored by the caller. SelectionItemListener reads only context and callback, not this.
     */
    public int selection;

    public SelectionConfig(Context context, Callback callback, int selection)
    {
        this.context = context;
        this.callback = callback;
        this.selection = selection;
    }

    public interface Callback {
        public void onSelected(int item);
    }

}

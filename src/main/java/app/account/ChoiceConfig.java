package app.account;

import android.content.Context;

/**
 * Holds context, callback and selection index for the option picker dialog
 */
public class ChoiceConfig {
    public Context context;
    public Callback callback;
    /**
     * Stored by the caller. ChoiceItemListener reads only context and callback, not this.
     */
    public int selection;

    public ChoiceConfig(Context context, Callback callback, int selection) {
        this.context = context;
        this.callback = callback;
        this.selection = selection;
    }

    public interface Callback {
        void onSelected(int item);
    }
}

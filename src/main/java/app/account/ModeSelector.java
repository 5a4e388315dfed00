/*
 * Maps an incoming mode code to a small index: 6 becomes 1, 8 becomes 2, and any other value, for
 * example 7, becomes 0.
 */
package app.account;

import android.content.Context;

public class ModeSelector {

    public interface OnModeChangeListener {

        void onModeChange(int newMode);
    }


    public int mode = 0;

    public OnModeChangeListener listener;
    public Context context;

    public ModeSelector(Context context, OnModeChangeListener listener, int mode)
    {
        this.context = context;
        // The listener is stored but not called by the constructor.
        this.listener = listener;
        if (mode == 6)
        {
            this.mode = 1;
        } else if (mode == 8)
        {
            this.mode = 2;
        } else
        {
            this.mode = 0;
        }

    }


}

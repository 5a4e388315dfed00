package app.account;

import android.content.Context;

/**
 * Settings and callbacks for an item chooser dialog
 */
public final class DialogConfig {
    /**
     * Starts false. Once an item is picked it becomes true, and the dismiss and confirm listeners
     * stop calling onDismiss.
     */
    public boolean cancelled;
    public final j1.s.a.l<Integer, j1.m> onItemSelected;
    public final j1.s.a.a<j1.m> onDismiss;
    public final Context context;
    public final int style;

    public DialogConfig(Context context, j1.s.a.l<? super Integer, j1.m> listener, j1.s.a.a<j1.m> dismiss, int arg) {
        j1.s.b.k.g(context, "mContext");
        j1.s.b.k.g(dismiss, "onDismiss");
        this.context = context;
        // May be null. The listeners check it before invoking.
        this.onItemSelected = (j1.s.a.l<Integer, j1.m>) listener;
        this.onDismiss = dismiss;
        this.style = arg;
    }
}

/*
 * Shared state for an item chooser. DialogItemListener sets cancelled when an item is picked, and
 * ConfirmButtonListener and DismissListener read it to decide whether to run onDismiss. Context
 * and onDismiss are checked as non-null at construction; the item listener may be null.
 */
package app.account;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Settings and callbacks for an item chooser dialog
 */
public final class DialogConfig {
    /**
     * Starts false, and none of the listeners that share the config resets it, so a config serves
     * a single dialog.
     */
    public boolean cancelled;
    public final Function1<Integer, Unit> onItemSelected;
    public final Function0<Unit> onDismiss;
    public final Context context;
    public final int style;

    public DialogConfig(Context context, Function1<? super Integer, Unit> listener, Function0<Unit> dismiss, int arg) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(dismiss, "onDismiss");
        this.context = context;
        this.onItemSelected = (Function1<Integer, Unit>) listener;
        this.onDismiss = dismiss;
        this.style = arg;
    }
}

package app.settings.privacy.pin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the dismiss callback, if one is set, and then always calls dismiss() on the dialog
 * fragment.
 */
public final class DeferredPinCallback implements Runnable {
    public final PinSettingsDialogFragment this$0;

    public DeferredPinCallback(PinSettingsDialogFragment dialogFragment) {
        this.this$0 = dialogFragment;
    }

    @Override
    public final void run() {
        Function0<Unit> callback = this.this$0.onDismissCallback;
        if (callback != null) {
            callback.invoke();
        }
        this.this$0.dismiss();
    }
}

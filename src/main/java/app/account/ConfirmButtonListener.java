package app.account;

/**
 * Button callback that runs onDismiss unless an item was selected
 */
public final class ConfirmButtonListener implements d1.a.a.g.f_2 {
    public final DialogConfig config;

    public ConfirmButtonListener(DialogConfig config) {
        this.config = config;
    }

    @Override
    public final void a(d1.a.a.g dialog, d1.a.a.b which) {
        j1.s.b.k.g(dialog, "dialog");
        j1.s.b.k.g(which, "which");
        // Skipped once an item was picked, because DialogItemListener sets cancelled first.
        if (!this.config.cancelled) {
            this.config.onDismiss.d();
        }
    }
}

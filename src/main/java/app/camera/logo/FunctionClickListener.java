package app.camera.logo;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to the wrapped callback.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final j1.s.a.l callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        j1.s.b.k.f(this.callback.n(view), "invoke(...)");
    }

    public FunctionClickListener(j1.s.a.l callback) {
        this.callback = callback;
    }
}

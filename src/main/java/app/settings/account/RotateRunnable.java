package app.settings.account;

import android.view.View;

/*
 * Rotate the view by 180 degrees when flipped, back to 0 otherwise.
 */
public final class RotateRunnable implements Runnable {
    public final View view;
    public final boolean flipped;

    public RotateRunnable(final View view, final boolean flipped) {
        this.view = view;
        this.flipped = flipped;
    }

    @Override
    public final void run() {
        // The rotation is absolute, so running this twice with the same flag changes nothing.
        view.setRotation(flipped ? 180 : 0);
    }
}

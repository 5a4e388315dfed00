/*
 * On a click, gives the target view the colors view's color click listener, which replaces this
 * listener, so later clicks go to that listener instead.
 */
package app.camera.colorpicker;

import android.view.View;

import crypto.app.camera.draw.DrawColorsView;

public final class AttachClickListener implements View.OnClickListener {
    public final View target;
    public final DrawColorsView colorsView;

    public AttachClickListener(View view, DrawColorsView drawColorsView) {
        this.target = view;
        this.colorsView = drawColorsView;
    }

    @Override
    public final void onClick(View view) {
        target.setOnClickListener(colorsView.colorClickListener);
    }
}

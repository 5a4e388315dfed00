package app.camera.colorpicker;

import android.view.View;

import crypto.app.camera.draw.DrawColorsView;

import j1.m;

public final class OpenColorPickerListener implements View.OnClickListener {
    public final DrawColorsView drawColorsView;

    public OpenColorPickerListener(DrawColorsView drawColorsView) {
        this.drawColorsView = drawColorsView;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when no open-picker callback is set on the view.
        j1.s.a.a<m> onOpenColorPicker = drawColorsView.getOnOpenColorPicker();
        if (onOpenColorPicker != null) {
            m unit = onOpenColorPicker.d();
        }
    }
}

/*
 * On a click, asks the DrawColorsView for its onOpenColorPicker callback and runs it; when no
 * callback is set, the click does nothing.
 */
package app.camera.colorpicker;

import android.view.View;

import crypto.app.camera.draw.DrawColorsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenColorPickerListener implements View.OnClickListener {
    public final DrawColorsView drawColorsView;

    public OpenColorPickerListener(DrawColorsView drawColorsView) {
        this.drawColorsView = drawColorsView;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> onOpenColorPicker = drawColorsView.getOnOpenColorPicker();
        if (onOpenColorPicker != null) {
            Unit unit = onOpenColorPicker.invoke();
        }
    }
}

/*
 * A single listener class serves both buttons of ColorPickerDialog, told apart by the index given
 * at construction.
 */
package app.camera.colorpicker;

import android.graphics.Color;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorPickerClickListener implements View.OnClickListener {
    // 0: confirm the picked color, 1: close the dialog
    public final int index;
    /**
     * Kept as Object and cast to ColorPickerDialog at each use.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {

        if (this.index != 0) {
            if (this.index != 1) {
                throw null;
            }
            ((ColorPickerDialog) this.target).dismiss();
            return;
        }

        // Converts the wheel's active HSV color to an int color, passes it to onColorPicked when a
        // callback is set, and then dismisses the dialog whether or not one was.
        int color = Color.HSVToColor(((ColorPickerDialog) this.target).colorWheel.getActiveColor());
        Function1 onColorPicked = ((ColorPickerDialog) this.target).onColorPicked;
        if (onColorPicked != null) {
            Unit unit = (Unit) onColorPicked.invoke(color);
        }
        ((ColorPickerDialog) this.target).dismiss();
    }

    public ColorPickerClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}

package crypto.app.camera.draw;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click on one of DrawColorsView's colour circles: the circle's tag holds its colour, which
 * becomes the active colour and is reported to the colour-selected callback, when one is set.
 */
public final class ColorCircleClickListener implements View.OnClickListener {
    public final DrawColorsView colorsView;

    public ColorCircleClickListener(DrawColorsView colorsView) {
        this.colorsView = colorsView;
    }

    @Override
    public void onClick(View view) {
        int color = (Integer) view.getTag();
        DrawColorsView.applyActiveColor(colorsView, color);
        Function1<Integer, Unit> onColorSelected = colorsView.getOnColorSelected();
        if (onColorSelected != null) {
            onColorSelected.invoke(color);
        }
    }
}

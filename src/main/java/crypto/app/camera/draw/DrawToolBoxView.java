/*
 * Shows the drawing toolbar: a color swatch plus undo, redo and clear buttons on a dark
 * background. Each click is passed to a ToolBoxClickListener that receives an action code and this
 * view, and the five callback slots are stored here for reading through the getters. setColor
 * repaints the swatch so it shows the current drawing color.
 */
package crypto.app.camera.draw;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ToolBoxClickListener;

public final class DrawToolBoxView extends ConstraintLayout {
    public Function1<? super Integer, Unit> colorSelectedListener;
    public Function0<Unit> clearListener;
    public Function0<Unit> undoListener;
    public Function0<Unit> redoListener;
    public Function0<Unit> toggleColorSelectorListener;
    public View colorPickerView;
    public ImageView redoButton;
    public ImageView undoButton;
    public ImageView clearButton;

    public DrawToolBoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated into this view itself, so the lookups below search its children.
        View inflate = View.inflate(getContext(), R.layout.crypto_camera_draw_toolbox_view, this);
        inflate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_primary_dark));

        // The swatch is a plain View; the three buttons are cast to ImageView and fail at runtime
        // if the layout gives them another type.
        this.colorPickerView = inflate.findViewById(R.id.draw_color_picker);
        this.redoButton = (ImageView) inflate.findViewById(R.id.draw_redo);
        this.undoButton = (ImageView) inflate.findViewById(R.id.draw_undo);
        this.clearButton = (ImageView) inflate.findViewById(R.id.draw_clear);

        // The first argument selects the action: 0 color picker, 1 undo, 2 redo, 3 clear.
        this.colorPickerView.setOnClickListener(new ToolBoxClickListener(0, this));
        this.undoButton.setOnClickListener(new ToolBoxClickListener(1, this));
        this.redoButton.setOnClickListener(new ToolBoxClickListener(2, this));
        this.clearButton.setOnClickListener(new ToolBoxClickListener(3, this));
    }

    /**
     * Builds a new filled, anti-aliased oval each call and makes it the swatch background.
     */
    public final void setColor(int i) {
        View view = this.colorPickerView;
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(i);
        paint.setAntiAlias(true);
        view.setBackground(shapeDrawable);
    }

    public final Function0<Unit> getOnClear() {
        // Null until setOnClear has been called; the same holds for each getter here.
        return this.clearListener;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnColorSelected() {
        // The cast only narrows the wildcard type of the stored callback.
        return (Function1<Integer, Unit>) this.colorSelectedListener;
    }

    public final Function0<Unit> getOnRedo() {
        return this.redoListener;
    }

    public final Function0<Unit> getOnToggleColorSelector() {
        return this.toggleColorSelectorListener;
    }

    public final Function0<Unit> getOnUndo() {
        return this.undoListener;
    }

    public final void setOnClear(Function0<Unit> listener) {
        this.clearListener = listener;
    }

    public final void setOnColorSelected(Function1<? super Integer, Unit> listener) {
        // Takes the chosen color as an Integer.
        this.colorSelectedListener = listener;
    }

    public final void setOnRedo(Function0<Unit> listener) {
        this.redoListener = listener;
    }

    public final void setOnToggleColorSelector(Function0<Unit> listener) {
        // The swatch click carries action code 0.
        this.toggleColorSelectorListener = listener;
    }

    public final void setOnUndo(Function0<Unit> listener) {
        this.undoListener = listener;
    }
}

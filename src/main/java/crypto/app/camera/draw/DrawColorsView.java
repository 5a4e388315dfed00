/*
 * Shows a strip of five preset color circles and a rainbow picker circle, with a dot placed under
 * the one that is active. Each circle keeps its color as a tag, and clicks go to listener objects
 * that receive this view; the color-selected and open-picker callbacks are stored here and read
 * through getters. The dot is moved by editing a ConstraintSet cloned from the inflated layout and
 * applying it again, reachable from outside through the static applyActiveColor.
 */
package crypto.app.camera.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.biokoda.biocoded.R;

import app.camera.colorpicker.AttachClickListener;
import app.camera.colorpicker.ColorPickerClickListener;
import app.camera.colorpicker.OpenColorPickerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DrawColorsView extends ConstraintLayout {
    public final int colorOrange;
    public final int colorPurple;
    public final int colorYellow;
    public final int colorBlue;
    public final int colorRed;
    /**
     * Holds the layout's constraints once cloned; setActiveColor edits only the dot's horizontal
     * anchors in it.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    public View activeDot;
    public View picker;
    public View color1;
    public View color2;
    public View color3;
    public View color4;
    public View color5;
    /**
     * One listener object is shared by circles 2 to 5, which it can tell apart by their tags.
     */
    public final View.OnClickListener colorClickListener = new ColorCircleClickListener(this);
    /**
     * Null until set; it takes the chosen color as an Integer.
     */
    public Function1<? super Integer, Unit> colorSelectedCallback;
    public Function0<Unit> openColorPickerCallback;

    public DrawColorsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.colorOrange = Color.parseColor("#FF9333");
        this.colorPurple = Color.parseColor("#9013fe");
        this.colorYellow = Color.parseColor("#ffec4e");
        this.colorBlue = Color.parseColor("#009fe9");
        this.colorRed = Color.parseColor("#FF0004");
        // The layout is inflated into this view itself, so the lookups below search its children.
        View inflate = View.inflate(getContext(), R.layout.crypto_camera_draw_colors_view, this);
        inflate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.crypto_primary_dark));

        this.activeDot = inflate.findViewById(R.id.circle_color_active_dot);
        this.picker = inflate.findViewById(R.id.circle_color_picker);
        this.color1 = inflate.findViewById(R.id.circle_color_1);
        this.color2 = inflate.findViewById(R.id.circle_color_2);
        this.color3 = inflate.findViewById(R.id.circle_color_3);
        this.color4 = inflate.findViewById(R.id.circle_color_4);
        this.color5 = inflate.findViewById(R.id.circle_color_5);

        // Cloning must follow inflation so the copy holds the children's constraints; cloning
        // earlier would capture none of them.
        this.constraintSet.clone(this);

        // MEASURED_STATE_MASK has only its top byte set, so as a color it is opaque black.
        this.activeDot.setBackground(createCircleDrawable(ViewCompat.MEASURED_STATE_MASK));
        View view = this.picker;
        view.setBackground(getHSVDrawable());
        // Opens the full picker instead of choosing a preset color.
        view.setOnClickListener(new OpenColorPickerListener(this));

        // Each color circle carries its color as tag.
        View view1 = this.color1;
        view1.setBackground(createCircleDrawable(this.colorOrange));
        view1.setTag(Integer.valueOf(this.colorOrange));
        // The first circle gets its own listener, given the circle itself, instead of the shared
        // one.
        view1.setOnClickListener(new AttachClickListener(view1, this));

        View view2 = this.color2;
        view2.setBackground(createCircleDrawable(this.colorPurple));
        view2.setTag(Integer.valueOf(this.colorPurple));
        view2.setOnClickListener(this.colorClickListener);

        View view3 = this.color3;
        view3.setBackground(createCircleDrawable(this.colorYellow));
        view3.setTag(Integer.valueOf(this.colorYellow));
        view3.setOnClickListener(this.colorClickListener);

        View view4 = this.color4;
        view4.setBackground(createCircleDrawable(this.colorBlue));
        view4.setTag(Integer.valueOf(this.colorBlue));
        view4.setOnClickListener(this.colorClickListener);

        View view5 = this.color5;
        view5.setBackground(createCircleDrawable(this.colorRed));
        view5.setTag(Integer.valueOf(this.colorRed));
        view5.setOnClickListener(this.colorClickListener);
    }

    public final Drawable createCircleDrawable(int i) {
        // Creates a new filled, anti-aliased oval for each call, so circles never share one
        // drawable.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(i);
        paint.setAntiAlias(true);
        return shapeDrawable;
    }

    private final Drawable getHSVDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is an oval and gradient type 2 a sweep around its center.
        gradientDrawable.setShape(1);
        gradientDrawable.setGradientType(2);
        // The first and last colors are equal, so the sweep closes without a seam.
        gradientDrawable.setColors(new int[]{-65536, -65281, -16776961, -16711681, -16711936, -256, -65536});
        return gradientDrawable;
    }

    // Moves the active dot under the chosen circle (anchors 6 = start, 7 = end); unknown colors go to the picker.
    private final void setActiveColor(int i) {
        // Exact int compare: a preset color with any other alpha is unequal and goes to the
        // picker.
        if (i == this.colorOrange) {
            // Both horizontal anchors are cleared first so the old target cannot stay linked
            // beside the new one.
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.color1.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.color1.getId(), 7);
            // Applying writes the edited constraints to the children; the layout request makes the
            // dot move on the next pass.
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        } else if (i == this.colorPurple) {
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.color2.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.color2.getId(), 7);
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        } else if (i == this.colorYellow) {
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.color3.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.color3.getId(), 7);
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        } else if (i == this.colorBlue) {
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.color4.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.color4.getId(), 7);
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        } else if (i == this.colorRed) {
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.color5.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.color5.getId(), 7);
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        } else {
            // Any other color, including one chosen in the full picker, puts the dot under the
            // picker circle.
            this.constraintSet.clear(this.activeDot.getId(), 7);
            this.constraintSet.clear(this.activeDot.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 6, this.picker.getId(), 6);
            this.constraintSet.connect(this.activeDot.getId(), 7, this.picker.getId(), 7);
            this.constraintSet.applyTo(this);
            setConstraintSet(null);
            requestLayout();
        }
    }

    public static final void applyActiveColor(DrawColorsView drawColorsView, int i) {
        // Lets code outside the class, such as the click listeners, reach the private
        // setActiveColor.
        drawColorsView.setActiveColor(i);
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnColorSelected() {
        // The cast only narrows the wildcard type; the result is null if no callback was set.
        return (Function1<Integer, Unit>) this.colorSelectedCallback;
    }

    public final Function0<Unit> getOnOpenColorPicker() {
        // Null until setOnOpenColorPicker has been called.
        return this.openColorPickerCallback;
    }

    public final void setOnColorSelected(Function1<? super Integer, Unit> callback) {
        this.colorSelectedCallback = callback;
    }

    public final void setOnOpenColorPicker(Function0<Unit> callback) {
        this.openColorPickerCallback = callback;
    }
}

/*
 * Lets the user pick a color by dragging a plus-shaped thumb over a wheel painted by a child view.
 * The view measures itself square, and onSizeChanged derives the center and a radius that leaves
 * room for the thumb; both must be set before moveThumbTo or getActiveColor give useful results.
 * Touches move the thumb, clamped to that radius, and store its center in activePoint, which
 * getActiveColor turns into hue and saturation.
 */
package crypto.app.camera.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.biokoda.biocoded.R;

import app.camera.colorpicker.ColorWheelPainter;

import app.core.FileUtils;

import kotlin.ranges.RangesKt;

public final class ColorWheelView extends FrameLayout {
    public float centerX;
    public float centerY;
    public ImageView thumb;
    public final int margin;
    public float radius;
    public final int size;
    public final PointF activePoint = new PointF();

    public ColorWheelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // The thumb is 45 dp square; margin, half of it, insets the wheel so the thumb's center
        // can reach the rim without the thumb being cut off.
        int pxInt = FileUtils.dpToPxInt(45, context);
        this.size = pxInt;
        this.margin = pxInt / 2;

        int i = this.margin;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        layoutParams.setMargins(i, i, i, i);
        addView(new ColorWheelPainter(context, null, 0, 6), layoutParams);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.crypto_ic_plus_vector);
        this.thumb = imageView;
        addView(imageView, new FrameLayout.LayoutParams(this.size, this.size));
    }

    // Moves the thumb to the given point, keeping it inside the wheel's radius.
    public final void moveThumbTo(float f, float f2) {
        // Example: center (100,100), radius 50, touch at (200,100) gives distance 100 > 50 and
        // scale 0.5, so the point becomes (150,100) on the rim.
        float f3 = f - this.centerX;
        float f4 = f2 - this.centerY;
        double sqrt = Math.sqrt((double) ((f4 * f4) + (f3 * f3)));
        double d = (double) this.radius;
        if (sqrt > d) {
            float f5 = (float) (d / sqrt);
            f3 *= f5;
            f4 *= f5;
        }
        this.activePoint.x = f3 + this.centerX;
        this.activePoint.y = f4 + this.centerY;
        // Subtracting half the thumb size puts the thumb's center, not its corner, on the point.
        this.thumb.setX(this.activePoint.x - ((float) this.margin));
        this.thumb.setY(this.activePoint.y - ((float) this.margin));
    }

    // Returns HSV: hue from the angle around the center, saturation from the distance to it.
    public final float[] getActiveColor() {
        float f = this.activePoint.x - this.centerX;
        float f2 = this.activePoint.y - this.centerY;
        double sqrt = Math.sqrt((double) ((f2 * f2) + (f * f)));
        float[] fArr = {0.0f, 0.0f, 1.0f};

        // Degrees fall in (-180,180], so hue lands in [0,360): straight right of center gives 180
        // and hue 0, straight left gives 0 and hue 180. Value stays 1.0.
        float degrees = (float) (Math.atan2((double) f2, (double) (-f)) / Math.PI * 180.0f);
        fArr[0] = 360 - (degrees + 180);
        fArr[1] = RangesKt.coerceAtLeast(0.0f, RangesKt.coerceAtMost(1.0f, (float) (sqrt / ((double) this.radius))));
        return fArr;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Returning true keeps the rest of the gesture coming to this view.
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_MOVE) {
            moveThumbTo(motionEvent.getX(), motionEvent.getY());
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onMeasure(int i, int i2) {
        int size2 = View.MeasureSpec.getSize(i);
        int size3 = View.MeasureSpec.getSize(i2);
        if (size2 > size3) {
            size2 = size3;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size2, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        int i5 = i - this.size;
        int i6 = i2 - this.size;
        // Half the smaller side after removing the thumb size; e.g. 300 px with a 90 px thumb
        // gives 105. A view smaller than the thumb gives a negative radius and keeps the old
        // center.
        this.radius = ((float) (i5 > i6 ? i6 : i5)) * 0.5f;
        if (this.radius < 0.0f) {
            return;
        }
        this.centerX = ((float) i) * 0.5f;
        this.centerY = ((float) i2) * 0.5f;
        // Starting at the center makes the first color's saturation 0.
        moveThumbTo(this.centerX, this.centerY);
    }
}

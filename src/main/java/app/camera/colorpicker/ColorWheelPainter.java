/*
 * Custom view that draws a circular color wheel as two filled circles of equal radius: a sweep
 * gradient of hues around the center, with a radial gradient drawn over it. onSizeChanged sizes
 * the circle to fit the padded area and builds both shaders, and onDraw only paints with them, so
 * nothing shows until a size with a positive radius has been set.
 */
package app.camera.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ColorWheelPainter extends View {

    public final Paint sweepPaint;
    public final Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float centerX;
    public float radius;
    public float centerY;

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.sweepPaint);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.radialPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int paddingLeft = (w - getPaddingLeft()) - getPaddingRight();
        int paddingTop = (h - getPaddingTop()) - getPaddingBottom();
        // Radius is half the shorter padded side; for example, a 300x200 view with 10 px padding
        // on every side gives min(280, 180) * 0.5 = 90.
        this.radius = Math.min(paddingLeft, paddingTop) * 0.5f;
        if (this.radius > 0.0f) {
            // The center comes from the full view size, not from the padded area.
            this.centerX = w * 0.5f;
            this.centerY = h * 0.5f;
            // Seven stops at sixth-turn steps; the first and last colors match, so the sweep
            // closes without a seam.
            this.sweepPaint.setShader(new SweepGradient(this.centerX, this.centerY, new int[]{-65536, -256, -16711936, -16711681, -16776961, -65281, -65536}, new float[]{0.0f, 0.166f, 0.333f, 0.499f, 0.666f, 0.833f, 0.999f}));
            // Fades from the center to the rim and is clamped beyond the radius; because onDraw
            // draws it second, it lies over the sweep.
            this.radialPaint.setShader(new RadialGradient(this.centerX, this.centerY, this.radius, -1, 16777215, Shader.TileMode.CLAMP));
        }
    }

    // Kotlin default-argument constructor: bit 4 of the mask selects the default style
    public ColorWheelPainter(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}

/*
 * Oval drawable, filled with a given color, that draws a resource icon over its middle half.
 * newBuilder returns a builder holding a context, an icon resource id (kept in its textColor
 * field) and a fill color. createDrawable switches the builder's shape to an oval and builds the
 * drawable. draw paints the oval through ShapeDrawable, then draws the icon with the alpha and
 * color filter last set on this drawable.
 */
package app.ui.drag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class CircleLetterDrawable extends ShapeDrawable {
    public final Paint fillPaint;
    public final Paint strokePaint;
    /**
     * Both are -1, so this drawable reports no intrinsic size and draw takes its size from the
     * bounds.
     */
    public final int intrinsicWidth;
    public final int intrinsicHeight;
    public final int color;
    public final int iconRes;
    public final RectShape shape;
    public Context context;

    private CircleLetterDrawable(Builder builder) {
        super(builder.shape);
        this.context = builder.context;
        this.shape = builder.shape;
        this.intrinsicWidth = -1;
        this.intrinsicHeight = -1;
        this.iconRes = builder.textColor;
        this.color = builder.borderColor;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(Color.WHITE);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTextAlign(Paint.Align.CENTER);
        float strokeWidth = 0.0F;
        this.fillPaint.setStrokeWidth(strokeWidth);
        this.strokePaint = new Paint();
        // Each channel of the fill color is scaled to 90%, so rgb(200,100,50) becomes
        // rgb(180,90,45). Color.rgb makes the result fully opaque.
        this.strokePaint.setColor(Color.rgb((int)((float)Color.red(this.color) * 0.9F), (int)((float)Color.green(this.color) * 0.9F), (int)((float)Color.blue(this.color) * 0.9F)));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(strokeWidth);
        // ShapeDrawable's own paint fills the oval with color.
        this.getPaint().setColor(this.color);
    }

    public static CircleLetterDrawable.ShapeBuilder newBuilder(Context context) {
        return new CircleLetterDrawable.Builder(context);
    }

    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, meaning the drawable may contain partly transparent
        // pixels.
        return -3;
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = this.getBounds();
        int count = canvas.save();
        canvas.translate((float)r.left, (float)r.top);
        int width = this.intrinsicWidth < 0?r.width():this.intrinsicWidth;
        int height = this.intrinsicHeight < 0?r.height():this.intrinsicHeight;
        // The icon fills the middle half of the bounds, measured from the translated origin. For
        // 80 x 80 bounds the inset is 20, so the icon spans 20 to 60 on each axis.
        int inset = width / 4;
        int inset2 = height / 4;
        Drawable draw2 = this.context.getResources().getDrawable(this.iconRes);
        draw2.setBounds(inset, inset2, inset * 3, inset2 * 3);
        // mutate keeps the alpha change from reaching other drawables loaded from the same
        // resource.
        draw2.mutate().setAlpha(this.fillPaint.getAlpha());
        draw2.setColorFilter(this.fillPaint.getColorFilter());
        draw2.draw(canvas);
        canvas.restoreToCount(count);
    }

    public void setAlpha(int alpha) {
        // Alpha and color filter go both to the shape paint through super and to fillPaint, whose
        // values draw then applies to the icon.
        super.setAlpha(alpha);
        this.fillPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        this.fillPaint.setColorFilter(cf);
    }

    public int getIntrinsicWidth() {
        return this.intrinsicWidth;
    }

    public int getIntrinsicHeight() {
        return this.intrinsicHeight;
    }

    public static class Builder implements CircleLetterDrawable.ShapeBuilder {
        public int borderColor;
        public RectShape shape;
        public Context context;
        public int textColor;

        private Builder(Context context) {
            this.context = context;
            this.textColor = 0;
            // Defaults only: the constructor is private and only createDrawable builds a drawable,
            // and it overwrites the shape, textColor and borderColor first.
            this.borderColor = -7829368;
            this.shape = new RectShape();
        }

        /**
         * textColor becomes the drawable's icon resource id, and borderColor becomes its fill
         * color.
         */
        public CircleLetterDrawable createDrawable(int textColor, int borderColor) {
            this.shape = new OvalShape();
            this.borderColor = borderColor;
            this.textColor = textColor;
            return new CircleLetterDrawable(this);
        }
    }

    public interface ShapeBuilder {
    }
}

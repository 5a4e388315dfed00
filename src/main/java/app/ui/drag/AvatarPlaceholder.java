/*
 * Draws a placeholder: ShapeDrawable paints the builder's shape filled with color, then the text
 * is drawn on top, centred, in a white, bold, anti-aliased paint. All values are copied from a
 * Builder once in the constructor, and only the text size is recomputed on each draw, from the
 * current bounds.
 */
package app.ui.drag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Avatar shown until a contact's picture loads: the shape filled with color, with the text (the
 * initials) drawn white in the middle at half the height of the bounds.
 */
public class AvatarPlaceholder extends ShapeDrawable {
    public final Paint textPaint;
    public final String text;
    public final int color;
    public final boolean round;

    public AvatarPlaceholder(Builder builder) {
        super(builder.shape);
        this.text = builder.text;
        this.color = builder.color;
        this.round = builder.round;
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // The fill colour goes on the ShapeDrawable's own paint, so super.draw fills the shape
        // with it.
        this.getPaint().setColor(this.color);
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // With null text, only the filled shape is drawn.
        if (this.text == null) return;
        Rect r = this.getBounds();
        // The text size is half the shorter side; for example, bounds of 80 by 60 give a text size
        // of 30.
        this.textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs' middle sits on the centre line; for example, ascent -28 and descent 7
        // give centerY + 10.5.
        float baseline = r.exactCenterY() - (this.textPaint.descent() + this.textPaint.ascent()) / 2f;
        // With Align.CENTER, x marks the horizontal middle of the text.
        canvas.drawText(this.text, r.exactCenterX(), baseline, this.textPaint);
    }

    public static class Builder {
        public boolean round;
        /**
         * By default the placeholder is a gray rectangle with no text.
         */
        public RectShape shape = new RectShape();
        public int color = Color.GRAY;
        public String text;
    }
}

/*
 * Mutable set of brush settings (color, stroke width, alpha and eraser flag) with value equality
 * over all four fields. The no-argument constructor passes mask 15, so every field takes its
 * default.
 */
package app.camera.colorpicker;



public final class PaintOptions {
    public int alpha;
    public int color;
    public boolean isEraserOn;
    public float strokeWidth;

    public PaintOptions(int color, float strokeWidth, int alpha, boolean isEraserOn) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        this.isEraserOn = isEraserOn;
    }

    public PaintOptions() {
        // Mask 15 sets all four low bits, which gives color -65536, stroke width 15, alpha 255 and
        // the eraser off; the zero arguments are ignored.
        this(0, 0.0f, 0, false, 15);
    }

    // Kotlin default-argument constructor: each set bit of the mask selects that parameter's default
    public PaintOptions(int color, float strokeWidth, int alpha, boolean isEraserOn, int mask) {
        color = (mask & 1) != 0 ? -65536 : color;
        strokeWidth = (mask & 2) != 0 ? 15.0f : strokeWidth;
        alpha = (mask & 4) != 0 ? 255 : alpha;
        isEraserOn = (mask & 8) != 0 ? false : isEraserOn;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        this.isEraserOn = isEraserOn;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Stroke width is compared with Float.compare, so NaN equals NaN and 0.0 differs from
            // -0.0.
            return (obj instanceof PaintOptions) && this.color == ((PaintOptions) obj).color && Float.compare(this.strokeWidth, ((PaintOptions) obj).strokeWidth) == 0 && this.alpha == ((PaintOptions) obj).alpha && this.isEraserOn == ((PaintOptions) obj).isEraserOn;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields as ((strokeBits + color*31)*31 + alpha)*31 + eraser; for example,
        // color 1, width 0.0 (bits 0), alpha 2 and eraser on give ((0+31)*31+2)*31+1 = 29854.
        int floatToIntBits = (((Float.floatToIntBits(this.strokeWidth) + (this.color * 31)) * 31) + this.alpha) * 31;
        boolean z = this.isEraserOn;
        if (z) {
            z = true;
        }
        return floatToIntBits + (z ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PaintOptions(color=");
        builder.append(this.color);
        builder.append(", strokeWidth=");
        builder.append(this.strokeWidth);
        builder.append(", alpha=");
        builder.append(this.alpha);
        builder.append(", isEraserOn=");
        return builder.append(this.isEraserOn).append(")").toString();
    }
}

/*
 * Records finger strokes as smoothed paths and draws them, each with the color, width, alpha and
 * eraser flag it had when finished. Finished strokes live in completedPaths in drawing order; undo
 * moves the newest into redoPaths, redo moves it back, and clear parks everything in undoPaths
 * until the next stroke begins. One Paint object is shared and re-set from each stroke's options
 * right before that stroke is drawn. getBitmap renders the result over white.
 */
package crypto.app.camera.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.camera.colorpicker.PaintOptions;
import app.camera.colorpicker.RecordingPath;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CryptoDrawView extends View {
    /**
     * Insertion order of these maps is the drawing order, and the last key is the newest stroke.
     */
    public LinkedHashMap<RecordingPath, PaintOptions> completedPaths = new LinkedHashMap<>();
    public LinkedHashMap<RecordingPath, PaintOptions> redoPaths = new LinkedHashMap<>();
    public LinkedHashMap<RecordingPath, PaintOptions> undoPaths = new LinkedHashMap<>();
    public Paint paint = new Paint();
    public RecordingPath currentPath = new RecordingPath();
    public PaintOptions currentStroke = new PaintOptions(0, 0.0f, 0, false, 15);
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;

    public CryptoDrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.paint.setColor(this.currentStroke.color);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.currentStroke.strokeWidth);
        this.paint.setAntiAlias(true);
    }

    public final void applyPaintOptions(PaintOptions paintOptions) {
        // The eraser paints opaque white (-1), the same white getBitmap fills behind the strokes.
        this.paint.setColor(paintOptions.isEraserOn ? -1 : paintOptions.color);
        this.paint.setStrokeWidth(paintOptions.strokeWidth);
    }

    public final int getSelectedColor() {
        return this.currentStroke.color;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
            this.currentPath.reset();
            this.currentPath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
            // A new stroke drops any strokes held from a clear, so undo can no longer restore
            // them.
            this.undoPaths.clear();
        } else if (action == MotionEvent.ACTION_UP) {
            // Finishes the curve at the last touched point, since the quadratic segments stop at
            // midpoints.
            this.currentPath.lineTo(this.lastX, this.lastY);
            float f = this.downX;
            float f2 = this.lastX;
            if (f == f2) {
                float f3 = this.downY;
                float f4 = this.lastY;
                if (f3 == f4) {
                    // A tap without movement: draw a tiny square so a dot becomes visible.
                    this.currentPath.lineTo(f2, f4 + 2.0f);
                    this.currentPath.lineTo(this.lastX + 1.0f, this.lastY + 2.0f);
                    this.currentPath.lineTo(this.lastX + 1.0f, this.lastY);
                }
            }
            // The stroke keeps this options object; the copy made next lets later setColor,
            // setAlpha or setStrokeWidth calls change only strokes still to come.
            this.completedPaths.put(this.currentPath, this.currentStroke);
            this.currentPath = new RecordingPath();
            PaintOptions paintOptions = this.currentStroke;
            this.currentStroke = new PaintOptions(paintOptions.color, paintOptions.strokeWidth, paintOptions.alpha, paintOptions.isEraserOn);
        } else if (action == MotionEvent.ACTION_MOVE) {
            RecordingPath recordingPath = this.currentPath;
            float f5 = this.lastX;
            float f6 = this.lastY;
            // The previous point is the control point and the midpoint is the end, smoothing the
            // line; e.g. last (10,10), new (20,30) gives quadTo(10,10,15,20).
            recordingPath.quadTo(f5, f6, (x + f5) / ((float) 2), (y + f6) / ((float) 2));
            this.lastX = x;
            this.lastY = y;
        }
        invalidate();
        // Returning true keeps move and up events coming for this gesture.
        return true;
    }

    public final void setAlpha(int i) {
        // Takes a percentage; integer math maps 50 to 127 and 100 to 255. Re-setting the color
        // writes the new alpha into it.
        this.currentStroke.alpha = (i * 255) / 100;
        setColor(this.currentStroke.color);
    }

    public final void setColor(int i) {
        // Replaces the alpha byte of the given color with the stroke's current alpha.
        this.currentStroke.color = ColorUtils.setAlphaComponent(i, this.currentStroke.alpha);
    }

    public final void setStrokeWidth(float f) {
        this.currentStroke.strokeWidth = f;
    }

    /**
     * Empties the drawing. The strokes are kept in undoPaths until the next stroke starts, so undo
     * can bring them back.
     */
    public final void clear() {
        this.undoPaths.clear();
        this.undoPaths.putAll(this.completedPaths);
        this.completedPaths.clear();
        // Also drops a stroke that is in progress.
        this.currentPath.reset();
        invalidate();
    }

    /** Takes back the last stroke (into redoPaths), or a clear when nothing has been drawn since. */
    public final void undo() {
        // When the canvas is empty right after a clear, undo restores the cleared strokes instead
        // of taking one back; with nothing in either map it only redraws.
        if (this.completedPaths.isEmpty() && !this.undoPaths.isEmpty()) {
            this.completedPaths.putAll(this.undoPaths);
            this.undoPaths.clear();
        } else if (!this.completedPaths.isEmpty()) {
            RecordingPath last = null;
            // The scan finds the newest entry, since LinkedHashMap offers no direct access to its
            // last key.
            for (RecordingPath path : this.completedPaths.keySet()) {
                last = path;
            }
            this.redoPaths.put(last, this.completedPaths.remove(last));
        }
        invalidate();
    }

    /** Puts back the stroke undone last. */
    public final void redo() {
        if (!this.redoPaths.isEmpty()) {
            RecordingPath last = null;
            for (RecordingPath path : this.redoPaths.keySet()) {
                last = path;
            }
            // The newest entry in redoPaths is the stroke undone most recently; it goes back on
            // top.
            this.completedPaths.put(last, this.redoPaths.remove(last));
            invalidate();
        }
    }

    public final Bitmap getBitmap() {
        // Throws if the view has no size yet, so call it only after layout.
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(-1);
        draw(canvas);
        return createBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Map.Entry<RecordingPath, PaintOptions> entry : this.completedPaths.entrySet()) {
            RecordingPath key = entry.getKey();
            PaintOptions value = entry.getValue();
            // Each stroke re-sets the shared paint before it is drawn; the stroke in progress is
            // drawn last, on top.
            applyPaintOptions(value);
            canvas.drawPath(key, this.paint);
        }
        applyPaintOptions(this.currentStroke);
        canvas.drawPath(this.currentPath, this.paint);
    }

    /** The finished strokes, as the toolbox actions (UndoRedoAction) name them. */
    public final LinkedHashMap<RecordingPath, PaintOptions> getPaths() {
        return this.completedPaths;
    }

    public final void setPaths(LinkedHashMap<RecordingPath, PaintOptions> paths) {
        // Replaces the map itself, so later strokes and undo steps act on the passed map.
        this.completedPaths = paths;
    }

    /** The strokes a clear took away, which an undo right after brings back. */
    public final LinkedHashMap<RecordingPath, PaintOptions> getSavedPaths() {
        return this.undoPaths;
    }

    public final void setSavedPaths(LinkedHashMap<RecordingPath, PaintOptions> savedPaths) {
        // Replaces the held map; the next stroke clears whatever map is set here.
        this.undoPaths = savedPaths;
    }

    /** The strokes taken back by undo, which redo puts back. */
    public final LinkedHashMap<RecordingPath, PaintOptions> getUndonePaths() {
        return this.redoPaths;
    }
}

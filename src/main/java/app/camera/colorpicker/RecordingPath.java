/*
 * Path that logs each moveTo, lineTo and quadTo as a serializable op in operations before drawing
 * it, and clears the log on reset, so the list follows the strokes made since the last reset.
 */
package app.camera.colorpicker;

import android.graphics.Path;

import java.io.Serializable;
import java.util.LinkedList;

public final class RecordingPath extends Path implements Serializable {
    public final LinkedList<Object> operations = new LinkedList<>();

    @Override
    public void lineTo(float x, float y) {
        this.operations.add(new LineToOp(x, y));
        super.lineTo(x, y);
    }

    @Override
    public void moveTo(float x, float y) {
        this.operations.add(new MoveToOp(x, y));
        super.moveTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        this.operations.add(new QuadToOp(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void reset() {
        this.operations.clear();
        super.reset();
    }
}

/*
 * Serializable record of a lineTo step, kept in RecordingPath's operation list.
 */
package app.camera.colorpicker;

import java.io.Serializable;

public final class LineToOp implements Serializable {
    public LineToOp(float x, float y) {
    }
}

/*
 * Serializable record of a quadTo step, kept in RecordingPath's operation list.
 */
package app.camera.colorpicker;

import java.io.Serializable;

public final class QuadToOp implements Serializable {
    public QuadToOp(float x1, float y1, float x2, float y2) {
    }
}

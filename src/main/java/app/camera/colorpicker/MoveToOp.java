/*
 * Serializable record of a moveTo step, kept in RecordingPath's operation list.
 */
package app.camera.colorpicker;

import java.io.Serializable;

public final class MoveToOp implements Serializable {
    public MoveToOp(float x, float y) {
    }
}

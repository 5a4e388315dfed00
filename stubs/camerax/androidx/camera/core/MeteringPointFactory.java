// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

public abstract class MeteringPointFactory {
    /** The point of the camera image at x, y of the factory's surface. */
    public final MeteringPoint createPoint(float x, float y) {
        float[] point = convertPoint(x, y);
        return new MeteringPoint(Math.max(0f, Math.min(1f, point[0])), Math.max(0f, Math.min(1f, point[1])));
    }

    protected abstract float[] convertPoint(float x, float y);
}

// Stand-in for CameraX (androidx.camera, not served at any version here; a camera is a device).
package androidx.camera.core;

import android.view.Surface;

/** Work done with a camera; it runs while it is bound to a camera whose lifecycle is started. */
public abstract class UseCase {
    private int targetRotation;
    private Camera camera;
    private boolean active;

    UseCase(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /** One of Surface.ROTATION_0/90/180/270. */
    public void setTargetRotation(int rotation) {
        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90
                && rotation != Surface.ROTATION_180 && rotation != Surface.ROTATION_270) {
            throw new IllegalArgumentException("Unsupported rotation " + rotation);
        }
        targetRotation = rotation;
    }

    synchronized Camera boundCamera() {
        return camera;
    }

    synchronized boolean isActive() {
        return active;
    }

    /** Stand-in hook for ProcessCameraProvider: the camera this use case is bound to. */
    public final synchronized void bindToStandInCamera(Camera camera) {
        if (this.camera != null && this.camera != camera) {
            throw new IllegalStateException("Use case " + this + " already bound to a different camera.");
        }
        this.camera = camera;
    }

    /** Stand-in hook for ProcessCameraProvider: the camera's lifecycle started or stopped. */
    public final void setStandInActive(boolean active) {
        synchronized (this) {
            if (this.active == active || (active && camera == null)) {
                return;
            }
            this.active = active;
        }
        onActiveChanged(active);
    }

    /** Stand-in hook for ProcessCameraProvider: unbound from its camera. */
    public final void unbindFromStandInCamera() {
        setStandInActive(false);
        synchronized (this) {
            camera = null;
        }
    }

    abstract void onActiveChanged(boolean active);
}

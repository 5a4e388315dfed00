/*
 * Runs when CameraX releases a preview surface. It frees the Surface and its SurfaceTexture,
 * forgets the texture if it is still the renderer's current one, and decrements the surface count
 * that PreviewSurfaceProvider increments.
 */
package app.conference.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;
import androidx.core.util.Consumer;

public final class SurfaceCleanupCallback implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;
    public final OpenGLRenderer renderer;

    public SurfaceCleanupCallback(OpenGLRenderer openGLRenderer, Surface surface, SurfaceTexture surfaceTexture) {
        this.renderer = openGLRenderer;
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object object) {
        OpenGLRenderer renderer = this.renderer;
        Surface surface = this.surface;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        SurfaceRequest.Result result = (SurfaceRequest.Result) object;
        Objects.requireNonNull(renderer);
        surface.release();
        surfaceTexture.release();
        // A texture that a newer request has already replaced leaves the renderer's field alone,
        // so FrameListener keeps the newer one.
        if (surfaceTexture == renderer.surfaceTexture) {
            renderer.surfaceTexture = null;
        }
        // Example: two requests raise the count to 2. The first release drops it to 1, so the
        // thread keeps running even after ContextReleaseTask; the second release reaches 0 and
        // quits it.
        int surfacesInUse = --renderer.textureRotation;
        // Stop the render thread once the renderer is released and the last surface is gone
        if (renderer.contextReady && surfacesInUse == 0) {
            renderer.timestampListeners = null;
            renderer.renderExecutor.handlerThread.quitSafely();
        }
    }
}

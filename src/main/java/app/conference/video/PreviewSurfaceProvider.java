/*
 * Called on the render thread when CameraX asks for a surface. It makes sure the main GL context
 * exists, wraps that context's texture in a new SurfaceTexture sized to the requested resolution,
 * and provides a Surface over it. textureRotation counts each surface handed out until
 * SurfaceCleanupCallback takes it back.
 */
package app.conference.video;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.Preview;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;

// Supplies the camera preview with a surface backed by the renderer's input texture.
public final class PreviewSurfaceProvider implements Preview.SurfaceProvider {
    public final OpenGLRenderer renderer;

    public PreviewSurfaceProvider(OpenGLRenderer openGLRenderer) {
        this.renderer = openGLRenderer;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        OpenGLRenderer renderer = this.renderer;
        if (!renderer.contextReady) {
            if (renderer.lastRenderNanos == 0) {
                renderer.lastRenderNanos = OpenGLRenderer.initContext();
            }
            if (renderer.lastRenderNanos != 0) {
                Size resolution = request.getResolution();
                renderer.viewSize = resolution;
                SurfaceTexture previousTexture = renderer.surfaceTexture;
                if (previousTexture != null) {
                    // The previous SurfaceTexture is detached from the GL context before a new one
                    // is created on the texture name from getTexName.
                    previousTexture.detachFromGLContext();
                }
                renderer.surfaceTexture = new SurfaceTexture(OpenGLRenderer.getTexName(renderer.lastRenderNanos));
                renderer.surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                // Frame callbacks go to the render thread's handler, so FrameListener runs on the
                // thread that owns the contexts.
                renderer.surfaceTexture.setOnFrameAvailableListener(new FrameListener(renderer),
                        renderer.renderExecutor.handler);
                // A new camera resolution flags activeState so its matrices are recomputed on the
                // next frame.
                if (!Objects.equals(resolution, renderer.outputSize)) {
                    OpenGLRenderer.RenderState activeState = renderer.activeState;
                    if (activeState != null) {
                        activeState.enabled = true;
                    }
                }
                renderer.outputSize = resolution;
                SurfaceTexture surfaceTexture = renderer.surfaceTexture;
                Surface surface = new Surface(surfaceTexture);
                // The render thread is quit only after this count drops back to zero.
                renderer.textureRotation++;
                // The cleanup callback runs on the render thread once CameraX is done with the
                // surface.
                request.provideSurface(surface, renderer.renderExecutor, new SurfaceCleanupCallback(renderer, surface, surfaceTexture));
                return;
            }
        }
        // Reached after release or when no context could be created; CameraX is told that no
        // surface will come.
        request.willNotProvideSurface();
    }
}

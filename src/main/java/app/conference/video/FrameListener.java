/*
 * Runs on the render thread's handler for each new camera frame. It throttles frames by
 * frameIntervalNanos, refreshes orientation and matrices when a state is flagged, and draws into
 * the main context and, if one is bound, the second context. It reads the activeState and
 * pendingState filled by ContextSurfaceTask and AdditionalContextSurfaceTask. After a successful
 * main draw it hands the frame timestamp to the executor and consumer stored by ListenerSetTask.
 * pendingFrames records which context was drawn last and feeds into both draw calls.
 */
package app.conference.video;

import android.graphics.SurfaceTexture;
import android.util.Size;

import crypto.app.conference.video.OpenGLRenderer;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import androidx.core.util.Consumer;
import androidx.core.util.Pair;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final OpenGLRenderer renderer;

    public FrameListener(OpenGLRenderer openGLRenderer) {
        this.renderer = openGLRenderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        OpenGLRenderer renderer = this.renderer;
        // Frames from a SurfaceTexture that PreviewSurfaceProvider has since replaced, and frames
        // arriving after release, are ignored.
        if (surfaceTexture == renderer.surfaceTexture && !renderer.contextReady) {
            OpenGLRenderer.makeCurrent(renderer.lastRenderNanos);
            // The main context is made current first because updateTexImage latches the frame into
            // the texture of the GL context current on this thread.
            surfaceTexture.updateTexImage();
            // With no output surface attached, activeState is null, so the frame is latched and
            // then dropped without drawing.
            if (renderer.activeState != null) {
                long timestamp = renderer.surfaceTexture.getTimestamp();
                // Drop frames that arrive faster than the configured frame interval
                if (timestamp >= renderer.lastFrameNanos + renderer.frameIntervalNanos) {
                    // Example: with frameIntervalNanos 40,000,000 and lastFrameNanos
                    // 1,000,000,000, a frame at 1,030,000,000 is dropped, while one at
                    // 1,040,000,000 is drawn and becomes the new baseline.
                    renderer.lastFrameNanos = timestamp;
                    // The transform of this frame is copied into both states so each draw uses it.
                    renderer.surfaceTexture.getTransformMatrix(renderer.activeState.textureMatrix);
                    OpenGLRenderer.RenderState pendingState = renderer.pendingState;
                    if (pendingState != null) {
                        renderer.surfaceTexture.getTransformMatrix(pendingState.textureMatrix);
                    }
                    // A rotation that differs from the stored sensorOrientation flags the state so
                    // its matrices are rebuilt before drawing.
                    int activeRotation = renderer.computeRotation(renderer.activeState);
                    OpenGLRenderer.RenderState activeState = renderer.activeState;
                    if (activeRotation != activeState.sensorOrientation) {
                        activeState.enabled = true;
                    }
                    activeState.sensorOrientation = activeRotation;
                    OpenGLRenderer.RenderState sidesState = renderer.pendingState;
                    if (sidesState != null) {
                        int sidesRotation = renderer.computeRotation(sidesState);
                        OpenGLRenderer.RenderState currentSidesState = renderer.pendingState;
                        if (sidesRotation != currentSidesState.sensorOrientation) {
                            currentSidesState.enabled = true;
                        }
                        currentSidesState.sensorOrientation = sidesRotation;
                    }
                    OpenGLRenderer.RenderState mainState = renderer.activeState;
                    // Only the main state's matrices are rebuilt here; the second state's are
                    // rebuilt just before its own draw below.
                    if (mainState.enabled) {
                        renderer.updateMatrices(mainState);
                    }
                    Size bufferSize = renderer.activeState.bufferSize;
                    boolean rendered;
                    // bufferSize is null when binding the surface failed, and then the main draw
                    // is skipped and rendered stays false.
                    if (bufferSize != null) {
                        OpenGLRenderer.setViewPort(bufferSize.getWidth(), renderer.activeState.bufferSize.getHeight());
                        long contextHandle = renderer.lastRenderNanos;
                        OpenGLRenderer.RenderState renderState = renderer.activeState;
                        // The boolean argument is true when the matrices changed or when the last
                        // draw went to the second context (pendingFrames 2), that is, whenever
                        // this context was not the one drawn last.
                        rendered = OpenGLRenderer.renderTexture(contextHandle, timestamp, renderState.mvpMatrix,
                                renderState.enabled || renderer.pendingFrames != 1, renderState.textureMatrix,
                                OpenGLRenderer.getTexName(contextHandle));
                        // Clearing enabled after the draw means the matrices are rebuilt again
                        // only on the next change.
                        renderer.activeState.enabled = false;
                        renderer.pendingFrames = 1;
                    } else {
                        rendered = false;
                    }
                    OpenGLRenderer.RenderState previewState = renderer.pendingState;
                    // The second context draws only when a pendingState exists with a bound size.
                    // Making it current here is why the main context is made current again at the
                    // start of each frame.
                    if (previewState != null && previewState.bufferSize != null) {
                        if (previewState.enabled) {
                            renderer.updateMatrices(previewState);
                        }
                        OpenGLRenderer.makeCurrent(renderer.lastSwapNanos);
                        OpenGLRenderer.setViewPort(renderer.pendingState.bufferSize.getWidth(),
                                renderer.pendingState.bufferSize.getHeight());
                        long additionalContextHandle = renderer.lastSwapNanos;
                        OpenGLRenderer.RenderState renderState = renderer.pendingState;
                        OpenGLRenderer.renderTexture(additionalContextHandle, timestamp, renderState.mvpMatrix,
                                renderState.enabled || renderer.pendingFrames != 2, renderState.textureMatrix,
                                OpenGLRenderer.getTexName(additionalContextHandle));
                        // Marks the second context as drawn last, so the next main draw gets a
                        // true flag.
                        renderer.pendingFrames = 2;
                        renderer.pendingState.enabled = false;
                    }
                    // Only the main draw's result decides notification; the second draw's result
                    // is ignored.
                    if (rendered) {
                        Pair listeners = renderer.timestampListeners;
                        if (listeners != null) {
                            // The consumer runs on the executor that ListenerSetTask stored, not
                            // on the render thread.
                            Executor executor = (Executor) listeners.first;
                            Objects.requireNonNull(executor);
                            Consumer<Long> listener = renderer.timestampListeners.second;
                            Objects.requireNonNull(listener);
                            try {
                                executor.execute(new CompleterCallTask(listener, timestamp));
                            } catch (RejectedExecutionException e) {
                                // Listener executor is shut down; the timestamp is dropped.
                            }
                        }
                    }
                }
            }
        }
    }
}

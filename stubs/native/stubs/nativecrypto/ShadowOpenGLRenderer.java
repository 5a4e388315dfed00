/*
 * Plain stand-in for the native OpenGL renderer (opengl_renderer_jni) behind
 * crypto.app.conference.video.OpenGLRenderer: a Robolectric shadow that keeps contexts, their
 * texture names and the view port, and draws nothing.
 */
package stubs.nativecrypto;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Contexts and texture numbers come from two counters that reset() leaves alone, so an id is not
 * handed out twice; makeCurrent, renderTexture and setWindowSurface only check that the context is
 * still open, and getTexName gives 0 once it is closed.
 */
@Implements(className = "crypto.app.conference.video.OpenGLRenderer")
public class ShadowOpenGLRenderer {
    private static final Map<Long, Integer> textures = new HashMap<>();
    private static long nextContext = 1;
    private static int nextTexture = 1;
    static int viewWidth, viewHeight;

    @Resetter
    public static synchronized void reset() {
        textures.clear();
        viewWidth = viewHeight = 0;
    }

    @Implementation
    protected static synchronized long initContext() {
        textures.put(nextContext, nextTexture++);
        return nextContext++;
    }

    /** A context sharing with givenCtx; 0 when that one does not exist. */
    @Implementation
    protected static synchronized long initAdditionalContext(long givenCtx) {
        return textures.containsKey(givenCtx) ? initContext() : 0;
    }

    @Implementation
    protected static synchronized void closeContext(long ctx) {
        textures.remove(ctx);
    }

    @Implementation
    protected static synchronized void closeAdditionalContext(long ctx) {
        textures.remove(ctx);
    }

    @Implementation
    protected static synchronized boolean setWindowSurface(long ctx, Surface outputSurface) {
        return textures.containsKey(ctx) && outputSurface != null;
    }

    @Implementation
    protected static synchronized boolean makeCurrent(long ctx) {
        return textures.containsKey(ctx);
    }

    @Implementation
    protected static synchronized void setViewPort(int w, int h) {
        viewWidth = w;
        viewHeight = h;
    }

    @Implementation
    protected static synchronized boolean renderTexture(long ctx, long texName, float[] transformMatrix, boolean vflip,
                                                        float[] mvpMatrix, int nativeSize) {
        return textures.containsKey(ctx);
    }

    @Implementation
    protected static synchronized int getTexName(long ctx) {
        return textures.getOrDefault(ctx, 0);
    }
}

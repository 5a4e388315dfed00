/*
 * Bundles both objects so their release can be posted as one Runnable. The surface is released
 * before its texture; a null texture is skipped, while a null surface throws.
 */
package app.conference.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

// Releases a surface and, when present, its texture.
public final class SurfaceReleaseRunnable implements Runnable {
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceReleaseRunnable(Surface variantSurface, SurfaceTexture nullableTexture) {
        this.surface = variantSurface;
        this.texture = nullableTexture;
    }

    @Override
    public final void run() {
        this.surface.release();
        SurfaceTexture surfaceTexture = this.texture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }
}

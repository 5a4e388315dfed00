/*
 * Stand-in for the device's hardware video encoder: Robolectric's MediaCodec (ShadowMediaCodec) has no
 * input surface, so an encoder hands out a plain Surface (over a SurfaceTexture) for the renderer to draw
 * into. Nothing is encoded from it; the rest stays Robolectric's. Registered in robolectric.properties.
 */
package stubs.videoencoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    @Implementation
    protected Surface createInputSurface() {
        return new Surface(new SurfaceTexture(0));
    }
}

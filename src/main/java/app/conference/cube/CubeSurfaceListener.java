/*
 * Keeps a video cube in step with its TextureView surface. When the surface appears, it is stored
 * on the view and bound to the current cube data. When it is destroyed, the stream is stopped
 * first and then the stored texture is cleared.
 */
package app.conference.cube;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class CubeSurfaceListener implements TextureView.SurfaceTextureListener {

  public final VideoCubeView cubeView;

  public CubeSurfaceListener(VideoCubeView cubeView) {
    this.cubeView = cubeView;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    cubeView.surfaceTexture = surfaceTexture;
    cubeView.bindSurfaceTexture(cubeView.getCubeData(), surfaceTexture);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    cubeView.stopVideoStream(cubeView.getCubeData());
    cubeView.surfaceTexture = null;
    // Returning true lets TextureView release the surface itself, since nothing renders into it
    // after the stream is stopped.
    return true;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {
  }
}

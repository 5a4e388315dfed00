/*
 * On a click of the fullscreen icon, asks the cube's toggle callback for the opposite of the
 * current fullscreen flag, then flips the flag on the view.
 */
package app.conference.cube;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Handles fullscreen toggle click action on cube view */
public final class CubeToggleClickListener implements View.OnClickListener {

  public final VideoCubeView cubeView;

  public CubeToggleClickListener(VideoCubeView videoCubeView) {
    this.cubeView = videoCubeView;
  }

  @Override
  public final void onClick(View view) {
    Function1<Boolean, Unit> toggleUserFullscreen = cubeView.getToggleUserFullscreen();
    if (toggleUserFullscreen != null) {
      toggleUserFullscreen.invoke(!cubeView.userInFullscreen);
    }
    CubeView cubeView2 = cubeView;
    // The flag is flipped even without a callback. It is flipped only after the callback ran, so
    // the callback still sees the old value on the view.
    cubeView2.setUserInFullscreen(!cubeView2.userInFullscreen);
  }
}

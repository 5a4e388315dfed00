/*
 * A one-argument function bound to one video cube, its grid and its data. True puts that cube into
 * the grid's fullscreen, and false makes the grid leave fullscreen for it using the stored data;
 * the function returns Unit in both cases.
 */
package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Hanldes visibility of fullscreen for selected cube view */
public final class CubeVisibilityHandler extends Lambda implements Function1 {

  public final VideoCubeView cubeView;
  public final CubeData cubeData;
  public final ConferenceGridView gridView;

  public CubeVisibilityHandler(VideoCubeView videoCubeView, ConferenceGridView conferenceGridView, CubeData cubeData2) {
    super(1);
    this.cubeView = videoCubeView;
    this.gridView = conferenceGridView;
    this.cubeData = cubeData2;
  }

  @Override
  public Object invoke(Object inFullscreen) {
    // The argument must be a non-null Boolean; anything else fails the cast or the unboxing.
    boolean booleanValue = ((Boolean) inFullscreen).booleanValue();
    if (booleanValue) {
      this.gridView.setFullscreen(this.cubeView);
      return Unit.INSTANCE;
    }
    if (!booleanValue) {
      this.gridView.exitFullscreen(this.cubeView, this.cubeData);
    }
    return Unit.INSTANCE;
  }
}

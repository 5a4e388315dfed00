/*
 * A one-argument function bound to the grid's own cube (a CubeMeView), the grid and its data. True
 * puts that cube into the grid's fullscreen, and false makes the grid leave fullscreen for it
 * using the stored data; it returns Unit in both cases.
 */
package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Hanldes change of fullscreen visibility of the grid view */
public final class ParentVisibilityHandler extends Lambda implements Function1 {

  public final CubeMeView cubeContainer;
  public final CubeData cubeData;
  public final ConferenceGridView gridView;

  public ParentVisibilityHandler(CubeMeView cubeMeView, ConferenceGridView conferenceGridView, CubeData cubeData2) {
    super(1);
    this.cubeContainer = cubeMeView;
    this.gridView = conferenceGridView;
    this.cubeData = cubeData2;
  }

  @Override
  public Object invoke(Object inFullscreen) {
    // The argument must be a non-null Boolean, or the cast or the unboxing throws.
    boolean booleanValue = ((Boolean) inFullscreen).booleanValue();
    if (booleanValue) {
      this.gridView.setFullscreen(this.cubeContainer);
      return Unit.INSTANCE;
    }
    if (!booleanValue) {
      this.gridView.exitFullscreen(this.cubeContainer, this.cubeData);
    }
    return Unit.INSTANCE;
  }
}

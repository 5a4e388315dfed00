/*
 * A no-argument function that calls the grid's call-controls toggle callback if one is set, read
 * at call time. It does the same work as the click listener, for places that take a Function0.
 */
package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Toggles controls visibility of call screen */
public final class ToggleControlsHandler extends Lambda implements Function0 {

  public final ConferenceGridView gridView;

  public ToggleControlsHandler(ConferenceGridView conferenceGridView, CubeData cubeData) {
    super(0);
    this.gridView = conferenceGridView;
  }

  @Override
  public Object invoke() {
    Function0<Unit> onToggleCallControls = this.gridView.getOnToggleCallControls();
    if (onToggleCallControls != null) {
      onToggleCallControls.invoke();
    }
    return Unit.INSTANCE;
  }
}

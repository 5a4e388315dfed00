/*
 * Forwards a click to the grid view's call-controls toggle callback. The callback is read at click
 * time, so one set or cleared later is used, and a click does nothing when none is set.
 */
package app.conference.cube;

import android.view.View;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** On call controls fullscreen toggle click */
public final class ControlsToggleClickListener implements View.OnClickListener {

  public final ConferenceGridView gridView;

  public ControlsToggleClickListener(ConferenceGridView conferenceGridView) {
    this.gridView = conferenceGridView;
  }

  @Override
  public final void onClick(View view) {
    Function0<Unit> onToggleCallControls = this.gridView.getOnToggleCallControls();
    if (onToggleCallControls != null) {
      onToggleCallControls.invoke();
    }
  }
}

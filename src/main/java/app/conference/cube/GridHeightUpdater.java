/*
 * A one-shot layout listener that records the grid's measured height and passes it to the grid's
 * own cube, if there is one.
 */
package app.conference.cube;

import android.view.View;

import crypto.app.conference.grid.ConferenceGridView;

public final class GridHeightUpdater implements View.OnLayoutChangeListener {

  public final ConferenceGridView gridView;

  public GridHeightUpdater(ConferenceGridView conferenceGridView) {
    this.gridView = conferenceGridView;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Removing itself first makes later layout passes of this view skip the listener, so the
    // height is captured once.
    view.removeOnLayoutChangeListener(this);
    this.gridView.gridHeight = this.gridView.getHeight();
    CubeMeView myCubeOf = this.gridView.getMyCube();
    if (myCubeOf != null) {
      myCubeOf.setNewParentHeight(this.gridView.gridHeight);
    }
  }
}

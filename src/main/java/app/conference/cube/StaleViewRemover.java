package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import j1.s.b.k;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the grid and the entry list it checks against. With an empty list, every view passed in is
 * removed.
 */
public final class StaleViewRemover extends j1.s.b.l implements j1.s.a.l {
  public final ConferenceGridView $gridView;
  public final List $views;

  public StaleViewRemover(ConferenceGridView conferenceGridView, List list) {
    super(1);
    this.$gridView = conferenceGridView;
    this.$views = list;
  }

  // Removes the view from the grid when no entry of the list belongs to its user.
  @Override
  public Object n(Object obj) {
    CubeView cubeView2 = (CubeView) obj;
    k.g(cubeView2, "cubeView");
    CubeData cubeData = null;
    Iterator it = this.$views.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      Object next = it.next();
      // Matching is by user id only, and the first match ends the scan.
      if (k.c(((CubeData) next).user.id, cubeView2.getUserId())) {
        cubeData = (CubeData) next;
        break;
      }
    }
    // The result is true exactly when the view was removed.
    boolean z = cubeData == null;
    if (z) {
      this.$gridView.removeView(cubeView2);
    }
    return z;
  }
}

/*
 * A predicate run on each cube view of a conference grid. It searches the given list for an entry
 * whose user id equals the view's, and on finding none removes the view from the grid and returns
 * true.
 */
package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StaleViewRemover extends Lambda implements Function1 {
  public final ConferenceGridView $gridView;
  public final List $views;

  public StaleViewRemover(ConferenceGridView conferenceGridView, List list) {
    super(1);
    this.$gridView = conferenceGridView;
    this.$views = list;
  }

  // Removes the view from the grid when no entry of the list belongs to its user.
  @Override
  public Object invoke(Object obj) {
    CubeView cubeView2 = (CubeView) obj;
    Intrinsics.checkNotNullParameter(cubeView2, "cubeView");
    CubeData cubeData = null;
    Iterator it = this.$views.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      Object next = it.next();
      // areEqual treats two null ids as a match, so a view with no id is kept when any entry also
      // lacks one.
      if (Intrinsics.areEqual(((CubeData) next).user.cryptoUserId, cubeView2.getUserId())) {
        cubeData = (CubeData) next;
        break;
      }
    }
    boolean z = cubeData == null;
    if (z) {
      this.$gridView.removeView(cubeView2);
    }
    return z;
  }
}

/*
 * A one-argument function that passes the given user to the grid's open-call-info callback. The
 * callback is read when invoked, nothing happens when none is set, and it returns Unit.
 */
package app.conference.cube;

import crypto.app.conference.grid.ConferenceGridView;

import app.conference.data.ConferenceUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Opens info drawer for selected cube view */
public final class OpenCallInfoHandler extends Lambda implements Function1 {

  public final ConferenceGridView gridView;

  public OpenCallInfoHandler(ConferenceGridView conferenceGridView, CubeData cubeData) {
    super(1);
    this.gridView = conferenceGridView;
  }

  @Override
  public Object invoke(Object user) {
    // The argument must be a ConferenceUser or null, or the cast throws.
    ConferenceUser conferenceUser = (ConferenceUser) user;
    Function1<ConferenceUser, Unit> openCallInfo = this.gridView.getOpenCallInfo();
    if (openCallInfo != null) {
      openCallInfo.invoke(conferenceUser);
    }
    return Unit.INSTANCE;
  }
}

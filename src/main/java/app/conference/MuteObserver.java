package app.conference;

import app.conference.data.ConferenceNotificationData;

/**
 * Replaces only the third field with the muted value. Mask 3 keeps the call and the second field.
 */
public final class MuteObserver<T> implements c1.r.d0 {
  public final c1.r.a0 liveData;

  public MuteObserver(c1.r.a0 liveData) {
    this.liveData = liveData;
  }

  @Override
  public void a(Object o) {
    Boolean muted = (Boolean) o;
    c1.r.a0 target = this.liveData;
    ConferenceNotificationData state =
        (ConferenceNotificationData) target.d();
    boolean mutedValue = muted;
    ConferenceNotificationData data =
        state != null ? ConferenceNotificationData.copy$default(state, null, false, mutedValue, 3) : null;
    target.k(data);
  }
}

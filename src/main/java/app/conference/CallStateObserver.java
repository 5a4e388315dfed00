package app.conference;

import app.conference.data.ConferenceNotificationData;

/**
 * Replaces only the call in the current notification data. A null call is ignored and leaves the
 * data unchanged.
 */
public final class CallStateObserver<T> implements c1.r.d0 {
  public final c1.r.a0 liveData;

  public CallStateObserver(c1.r.a0 liveData) {
    this.liveData = liveData;
  }

  @Override
  public void a(Object o) {
    ConferenceCall call = (ConferenceCall) o;
    if (call != null) {
      c1.r.a0 target = this.liveData;
      ConferenceNotificationData data =
          (ConferenceNotificationData) target.d();
      if (data != null) {
        // Mask 6 keeps both flags from the existing data and takes only the new call.
        data = ConferenceNotificationData.copy$default(data, call, false, false, 6);
      } else {
        data = new ConferenceNotificationData(call, false, false);
      }
      target.k(data);
    }
  }

}

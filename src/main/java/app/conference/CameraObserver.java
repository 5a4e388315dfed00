package app.conference;

import app.conference.data.ConferenceNotificationData;

/**
 * Sets the second flag to true for any camera mode other than OFF. Mask 5 keeps the call and the
 * third field.
 */
public final class CameraObserver<T> implements c1.r.d0 {
  public final c1.r.a0 liveData;

  public CameraObserver(c1.r.a0 liveData) {
    this.liveData = liveData;
  }

  @Override
  public void a(Object o) {
    CameraStreamController.CameraMode camera = (CameraStreamController.CameraMode) o;
    c1.r.a0 target = this.liveData;
    ConferenceNotificationData state =
        (ConferenceNotificationData) target.d();
    ConferenceNotificationData notificationData =
        state != null ? ConferenceNotificationData.copy$default(state, null,
            camera != CameraStreamController.CameraMode.OFF, false, 5) : null;
    target.k(notificationData);
  }
}

/*
 * Turns camera mode changes into the second flag of the shared notification data: true for any
 * mode other than OFF. This happens only once a call has created the data.
 */
package app.conference;

import app.conference.data.ConferenceNotificationData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public final class CameraObserver<T> implements Observer {
  public final LiveData liveData;

  public CameraObserver(LiveData liveData) {
    this.liveData = liveData;
  }

  @Override
  public void onChanged(Object o) {
    CameraMode camera = (CameraMode) o;
    LiveData target = this.liveData;
    ConferenceNotificationData state =
        (ConferenceNotificationData) target.getValue();
    // Mask 5 keeps the call and the third value. With no data yet, null is written back and
    // nothing is created.
    ConferenceNotificationData notificationData =
        state != null ? ConferenceNotificationData.copy$default(state, null,
            camera != CameraMode.OFF, false, 5) : null;
    ((MutableLiveData) target).setValue(notificationData);
  }
}

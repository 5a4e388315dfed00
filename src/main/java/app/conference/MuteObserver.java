/*
 * Writes the observed mute Boolean into the third value of the shared notification data, keeping
 * the call and camera flag.
 */
package app.conference;

import app.conference.data.ConferenceNotificationData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public final class MuteObserver<T> implements Observer {
  public final LiveData liveData;

  public MuteObserver(LiveData liveData) {
    this.liveData = liveData;
  }

  @Override
  public void onChanged(Object o) {
    Boolean muted = (Boolean) o;
    LiveData target = this.liveData;
    ConferenceNotificationData state =
        (ConferenceNotificationData) target.getValue();
    // Unboxing throws if the observed value is null.
    boolean mutedValue = muted;
    // Mask 3 keeps the call and the second value. Without existing data, null is written back.
    ConferenceNotificationData data =
        state != null ? ConferenceNotificationData.copy$default(state, null, false, mutedValue, 3) : null;
    ((MutableLiveData) target).setValue(data);
  }
}

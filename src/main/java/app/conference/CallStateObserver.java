/*
 * Copies each non-null ConferenceCall into the shared notification LiveData. The first call
 * creates the data with both flags false; later calls replace only the call and keep the flags.
 */
package app.conference;

import app.conference.data.ConferenceNotificationData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public final class CallStateObserver<T> implements Observer {
  public final LiveData liveData;

  public CallStateObserver(LiveData liveData) {
    this.liveData = liveData;
  }

  @Override
  public void onChanged(Object o) {
    ConferenceCall call = (ConferenceCall) o;
    if (call != null) {
      LiveData target = this.liveData;
      ConferenceNotificationData data =
          (ConferenceNotificationData) target.getValue();
      if (data != null) {
        // Mask 6 marks the second and third arguments as defaults, so both flags keep their
        // current values.
        data = ConferenceNotificationData.copy$default(data, call, false, false, 6);
      } else {
        data = new ConferenceNotificationData(call, false, false);
      }
      ((MutableLiveData) target).setValue(data);
    }
  }

}

package app.auth.session;

import androidx.lifecycle.MutableLiveData;

/**
 * The core service's state, process-wide. AppController marks it stopped when logout stops the
 * service.
 */
public final class ServiceStateStore {
   public static final MutableLiveData<ServiceStateStore.State> state = new MutableLiveData<>();

   public static void setState(ServiceStateStore.State newState) {
      state.postValue(newState);
   }

   public enum State {
      Stopped
   }
}

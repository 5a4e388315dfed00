/*
 * A view model holding one event stream of ConferenceEvent values for the conference screen. Reset
 * is the only event subtype here, and it has one shared instance that can be posted.
 */
package app.conference.call;

import androidx.lifecycle.ViewModel;

import app.camera.logo.SingleLiveEvent;

public final class ConferenceActionViewModel extends ViewModel {
    public final SingleLiveEvent<ConferenceEvent> events = new SingleLiveEvent<>();

    public static abstract class ConferenceEvent {
        public ConferenceEvent() {
        }

        public final static class Reset extends ConferenceEvent {
            /**
             * A shared instance, so posting a reset does not need a new object each time.
             */
            public static final Reset instance = new Reset();

            public Reset() {
                super();
            }
        }
    }
}

/*
 * Publishes the phone's call state as LiveData. While the LiveData has active observers,
 * phoneStateListener is registered with telephonyManager, and each state it reports is mapped
 * through toCallState and set as the value. When the last observer leaves, the listener is
 * unregistered. The callActive flag keeps registration and unregistration paired.
 */
package app.conference;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class CallStateLiveData extends LiveData<CallStateLiveData.CallState> {

    /**
     * Source of call-state callbacks, and of the state read directly on each activation.
     */
    public final TelephonyManager telephonyManager;
    /**
     * Built once in the constructor and reused for every register and unregister, so the
     * LISTEN_NONE call removes the same listener that was added.
     */
    public final PhoneStateListener phoneStateListener;
    /**
     * True while phoneStateListener is registered. It does not tell whether a phone call is in
     * progress.
     */
    public boolean callActive;

    @Override
    public final void onActive() {
        if (!callActive) {
            android.telephony.TelephonyManager v = telephonyManager;

             v.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
             callActive = true;
        }

        // This runs on every activation, even when the listener is already registered, so a new
        // observer gets the current state at once instead of waiting for the next change.
        setValue(toCallState(telephonyManager.getCallState()));
    }

    @Override
    public final void onInactive() {
        if (callActive) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            callActive = false;
        }
    }

    public final CallState toCallState(int state) {
        switch (state) {
            // Any code other than 1 or 2 falls through to IDLE. For example, 7 maps to IDLE, and 1
            // maps to RINGING.
            default:
            case 0:
                return CallState.IDLE;
            case 1:
                return CallState.RINGING;
            case 2:
                return CallState.OFFHOOK;
        }
    }

    public CallStateLiveData(TelephonyManager telephonyManager) {
        super();
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        this.telephonyManager = telephonyManager;

        this.phoneStateListener = (new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                // setValue must run on the main thread. A PhoneStateListener built with the
                // no-argument constructor delivers on the looper of the thread that built it, so
                // this object should be created on the main thread.
                setValue(toCallState(state));
            }
        });
    }

    public static enum CallState {
        IDLE,
        RINGING,
        OFFHOOK;

    }
}

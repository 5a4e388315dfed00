/*
 * Chooses and tracks where call audio plays: earpiece, wired headset, speaker, or a Bluetooth
 * headset over SCO. setAudioMode records the wanted route and switches speakerphone and SCO. The
 * helper listeners for focus, conference state, Bluetooth broadcasts and the headset profile write
 * into this object's public fields and call back into it. After most changes, publishState$default
 * recomputes mute, active route and supported routes and hands a ConferenceAudioState to
 * ConferenceCallStore.
 */
package app.conference.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

import app.conference.ConferenceCallStore;
import app.conference.data.ConferenceState;

import androidx.lifecycle.Observer;

import crypto.app.conference.ConferenceCallService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import timber.log.Timber;

public final class AudioRouter {
  public final AudioManager audioManager;
  public final BluetoothAdapter bluetoothAdapter;
  public final Observer<ConferenceState> audioModeObserver = new AudioModeObserver(this);
  public final AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusListener(this);
  public final BluetoothStateReceiver headsetReceiver = new BluetoothStateReceiver(this);
  public final BluetoothProfileListener profileListener = new BluetoothProfileListener(this);
  /**
   * Set by the profile listener on connect and cleared on disconnect. While it is null, SCO start
   * and stop skip the AudioManager calls.
   */
  public BluetoothHeadset headset;
  /**
   * Holds a BluetoothHeadset audio state. It starts as disconnected and is updated from
   * audio-state broadcasts and from the profile listener.
   */
  public int scoAudioState;
  public final boolean bluetoothAllowed;
  public final LiveData<ConferenceState> conferenceState;
  public final ConferenceCallService context;
  /**
   * The last request built on Android O and later, kept so that the same object can be abandoned.
   */
  public AudioFocusRequest focusRequest;
  /**
   * Holds a BluetoothProfile connection state written by the broadcast receiver and the profile
   * listener. It defaults to 0, which is STATE_DISCONNECTED.
   */
  public int headsetState;
  public boolean initialized;
  public boolean muteRequested;
  public boolean endTonePlayed;
  /**
   * The route picked through setAudioMode. While it is null, a connecting headset auto-starts SCO
   * and publishState picks the route by availability.
   */
  public AudioRoute requestedMode;
  public boolean routeLocked;
  public boolean scoActive;
  public boolean scoStarting;
  /**
   * The elapsedRealtime stamp of the last SCO start, read by the grace window in isScoConnected.
   */
  public long scoStartTime;
  public final boolean speakerOnDefault;

  /**
   * Returns the wired headset when one is plugged in, and the earpiece otherwise, including when
   * no AudioManager exists.
   */
  public final AudioRoute defaultRoute() {
    AudioManager audioManager = this.audioManager;
    if (audioManager == null || !audioManager.isWiredHeadsetOn()) {
      return AudioRoute.EARPIECE;
    }
    return AudioRoute.WIRED_HEADSET;
  }

  /**
   * Any exception from setMode is logged and swallowed, so callers carry on with the mode
   * unchanged.
   */
  public final void setAudioManagerMode(AudioManager audioManager, int i) {
    try {
      audioManager.setMode(i);
    } catch (Exception e) {
      Timber.w(e, "Error setting AudioManager mode", new Object[0]);
    }
  }

  /**
   * Returns false only when SCO is asked for and no headset is known. Otherwise it starts or stops
   * SCO only when that differs from isScoConnected, and returns true even if nothing changed.
   */
  public final boolean setBluetoothOn(boolean z) {
    if (z && !hasBluetoothDevice()) {
      Timber.e("Asking to turn on bluetooth, but there is no bluetooth availabled.", new Object[0]);
      return false;
    }
    boolean isScoConnected = isScoConnected();
    if (z && !isScoConnected) {
      startBluetoothSco();
    } else if (!z && isScoConnected) {
      stopBluetoothSco();
    }
    return true;
  }

  public final void setSpeakerphone(boolean z) {
    AudioManager audioManager = this.audioManager;
    if (audioManager != null) {
      audioManager.getMode();
    }
    try {
      AudioManager audioManager2 = this.audioManager;
      if (audioManager2 != null) {
        audioManager2.setSpeakerphoneOn(z);
      }
    } catch (Exception e) {
      // Failures of setSpeakerphoneOn are logged, not thrown.
      Timber.w(e, "Error setting AudioManager mode", new Object[0]);
    }
  }

  public final void setAudioMode(AudioRoute audioRoute) {
    Intrinsics.checkNotNullParameter(audioRoute, "audioMode");
    // The route is stored before switching, so the recursive fallback below overwrites it.
    this.requestedMode = audioRoute;
    int ordinal = audioRoute.ordinal();
    // EARPIECE and WIRED_HEADSET both turn SCO and speaker off, SPEAKER turns SCO off and speaker
    // on, and BLUETOOTH turns speaker off and SCO on.
    if (ordinal == 0) {
      setBluetoothOn(false);
      setSpeakerphone(false);
    } else if (ordinal != 1) {
      if (ordinal != 2) {
        if (ordinal == 3) {
          setBluetoothOn(false);
          setSpeakerphone(true);
        }
      } else {
        setBluetoothOn(false);
        setSpeakerphone(false);
      }
    } else {
      // With no Bluetooth device, this recurses with the fallback route. That call overwrites
      // requestedMode and publishes the fallback route itself.
      setSpeakerphone(false);
      if (!setBluetoothOn(true)) {
        setAudioMode(defaultRoute());
        return;
      }
    }
    // Mask 5 sets bits 1 and 4: mute and supported routes are recomputed, while the given route is
    // published unchanged as active.
    publishState$default(this, false, audioRoute, null, 5);
  }

  public final void startBluetoothSco() {
    // When SCO already counts as connected, nothing is done.
    if (isScoConnected()) {
      return;
    }
    if (this.headset != null) {
      AudioManager audioManager = this.audioManager;
      // The AudioManager calls run only with a headset proxy and when SCO is available off call.
      // The starting flag and timestamp below are set regardless, so isScoConnected reports true
      // for the next 5 seconds.
      if (audioManager != null && audioManager.isBluetoothScoAvailableOffCall()) {
        this.scoActive = true;
        this.audioManager.setBluetoothScoOn(true);
        this.audioManager.startBluetoothSco();
      }
    }
    this.scoStarting = true;
    this.scoStartTime = SystemClock.elapsedRealtime();
  }

  public final void stopBluetoothSco() {
    if (this.headset != null) {
      AudioManager audioManager = this.audioManager;
      if (audioManager != null) {
        audioManager.stopBluetoothSco();
        this.audioManager.setBluetoothScoOn(false);
      }
    }
    // Clearing the flag ends any grace window, even when no headset proxy exists.
    this.scoStarting = false;
  }

  /**
   * True when the last known connection state is connected, or else when the headset proxy lists
   * at least one connected device.
   */
  public final boolean hasBluetoothDevice() {
    BluetoothHeadset bluetoothHeadset;
    if (this.headsetState != BluetoothProfile.STATE_CONNECTED) {
      bluetoothHeadset = this.headset;
      if (bluetoothHeadset == null) {
        return false;
      }
      Collection<BluetoothDevice> connectedDevices = bluetoothHeadset.getConnectedDevices();
      return (connectedDevices == null || connectedDevices.isEmpty()) ^ true;
    }
    return true;
  }

  public AudioRouter(ConferenceCallService conferenceCallService, boolean z, LiveData liveData, boolean z2, int i) {
    // Bit 8 of the mask means the last flag was left at its default.
    if ((i & 8) != 0) {
      z2 = false;
    }
    Intrinsics.checkNotNullParameter(conferenceCallService, "context");
    Intrinsics.checkNotNullParameter(liveData, "conferenceState");
    this.context = conferenceCallService;
    this.bluetoothAllowed = z;
    this.conferenceState = liveData;
    this.speakerOnDefault = z2;
    // getSystemService may return null, which is why every use of audioManager is null-checked.
    this.audioManager = (AudioManager) conferenceCallService.getSystemService("audio");
    Object systemService2 = conferenceCallService.getSystemService("bluetooth");
    BluetoothManager bluetoothManager = systemService2 instanceof BluetoothManager ? (BluetoothManager) systemService2 : null;
    // Without a BluetoothManager, the adapter stays null.
    this.bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    this.scoAudioState = BluetoothHeadset.STATE_AUDIO_DISCONNECTED;
  }

  /**
   * Only the proxy's first connected device is checked. The result is false with no proxy, no
   * devices, or no audio link on that device.
   */
  public final boolean isHeadsetAudioConnected() {
    BluetoothDevice bluetoothDevice;
    List<BluetoothDevice> connectedDevices;
    BluetoothHeadset bluetoothHeadset = this.headset;
    if (bluetoothHeadset != null && (connectedDevices = bluetoothHeadset.getConnectedDevices()) != null) {
      bluetoothDevice = CollectionsKt.firstOrNull(connectedDevices);
    } else {
      bluetoothDevice = null;
    }
    boolean z = false;
    if (bluetoothDevice != null) {
      BluetoothHeadset bluetoothHeadset2 = this.headset;
      if (bluetoothHeadset2 != null) {
        z = bluetoothHeadset2.isAudioConnected(bluetoothDevice);
      }
    }
    return z;
  }

  // A started SCO connection counts as connected for 5 seconds while it comes up.
  public final boolean isScoConnected() {
    if (isHeadsetAudioConnected()) {
      return true;
    }
    if (this.scoStarting) {
      // Example: with SCO started at 10,000 ms, a check at 14,999 still returns true. At 15,000
      // the flag is cleared, and later calls return false until SCO is started again.
      if (SystemClock.elapsedRealtime() - this.scoStartTime < 5000) {
        boolean z = this.speakerOnDefault;
        return true;
      } else {
        boolean z2 = this.speakerOnDefault;
        this.scoStarting = false;
        return false;
      }
    } else {
      boolean z3 = this.speakerOnDefault;
      return false;
    }
  }

  public final boolean isSpeakerOn() {
    AudioManager audioManager = this.audioManager;
    if (audioManager != null) {
      // False when no AudioManager exists.
      return audioManager.isSpeakerphoneOn();
    }
    return false;
  }

  public final void requestAudioFocus(AudioManager audioManager, int i) {
    // On Android O and later, this builds a voice-communication speech request with gain and no
    // delayed gain, then stores it for abandoning. The stream type i is used only on older
    // versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioAttributes build = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
      AudioFocusRequest build2 = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(build).setOnAudioFocusChangeListener(this.focusChangeListener).setAcceptsDelayedFocusGain(false).build();
      this.focusRequest = build2;
      Intrinsics.checkNotNull(build2);
      audioManager.requestAudioFocus(build2);
      return;
    }
    audioManager.requestAudioFocus(this.focusChangeListener, i, AudioManager.AUDIOFOCUS_GAIN);
  }

  // Bits 1, 2 and 4 of the mask recompute mute, active route and supported routes.
  public static void publishState$default(AudioRouter audioRouter, boolean z, AudioRoute audioRoute, List list, int i) {
    AudioRoute audioRoute2 = AudioRoute.SPEAKER;
    AudioRoute audioRoute3 = AudioRoute.BLUETOOTH;
    if ((i & 1) != 0) {
      AudioManager audioManager = audioRouter.audioManager;
      // Mute mirrors the microphone mute state, and is false without an AudioManager.
      z = audioManager != null ? audioManager.isMicrophoneMute() : false;
    }
    List supportedList = null;
    if ((i & 2) != 0) {
      AudioRoute audioRoute4 = audioRouter.requestedMode;
      if (audioRoute4 != null) {
        // BLUETOOTH stays only while headset audio is connected, and SPEAKER only while the
        // speaker is on; a failed check clears requestedMode and falls back to defaultRoute.
        // EARPIECE and WIRED_HEADSET are always re-derived from defaultRoute, keeping
        // requestedMode.
        int ordinal = audioRoute4.ordinal();
        if (ordinal == 1) {
          if (!audioRouter.isHeadsetAudioConnected()) {
            audioRouter.requestedMode = null;
            audioRoute4 = audioRouter.defaultRoute();
          }
        } else if (ordinal == 3) {
          if (!audioRouter.isSpeakerOn()) {
            audioRouter.requestedMode = null;
            audioRoute4 = audioRouter.defaultRoute();
          }
        } else {
          audioRoute4 = audioRouter.defaultRoute();
        }
      } else if (audioRouter.isHeadsetAudioConnected()) {
        audioRoute4 = audioRoute3;
      } else if (audioRouter.isSpeakerOn()) {
        audioRoute4 = audioRoute2;
      } else {
        audioRoute4 = audioRouter.defaultRoute();
      }
      audioRoute = audioRoute4;
    }
    if ((i & 4) != 0) {
      // Always holds defaultRoute and SPEAKER, plus BLUETOOTH when a device is known. For example,
      // a plugged wired headset with a connected Bluetooth headset gives [WIRED_HEADSET, SPEAKER,
      // BLUETOOTH].
      supportedList = CollectionsKt.mutableListOf(new AudioRoute[]{audioRouter.defaultRoute(), audioRoute2});
      if (audioRouter.hasBluetoothDevice()) {
        supportedList.add(audioRoute3);
      }
    }
    Objects.requireNonNull(audioRouter);
    // Callers in these files pass mask 7 to recompute all three fields, or mask 5 to keep the
    // route they supply.
    ConferenceCallStore conferenceCallStore = ConferenceCallStore.INSTANCE;
    ConferenceAudioState conferenceAudioState = new ConferenceAudioState(z, audioRoute, supportedList);
    Intrinsics.checkNotNullParameter(conferenceAudioState, "state");
    ConferenceCallStore.INSTANCE.getVideoSharingState().setValue(conferenceAudioState);
  }
}

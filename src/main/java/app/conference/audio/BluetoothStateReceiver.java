/*
 * Handles three broadcasts for the router: headset connection state, headset audio state and wired
 * headset plug. Each handler stores the new state in the router's fields, may start or stop SCO,
 * and ends with a full state publish. Any other action returns without publishing.
 */
package app.conference.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothStateReceiver extends BroadcastReceiver {
  public final AudioRouter this$0;

  public BluetoothStateReceiver(AudioRouter audioRouter) {
    this.this$0 = audioRouter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    AudioRouter audioRouter;
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    String action = intent.getAction();
    if (action == null) {
      action = "";
    }
    // Dispatches on the action's hash first and confirms with equals, so an unrelated action whose
    // hash collides still returns.
    int hashCode = action.hashCode();
    if (hashCode != -1676458352) {
      if (hashCode != -1435586571) {
        if (hashCode == 545516589 && action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
          // A missing extra counts as disconnected.
          this.this$0.headsetState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", BluetoothProfile.STATE_DISCONNECTED);
          AudioRouter audioRouter2 = this.this$0;
          boolean z = audioRouter2.speakerOnDefault;
          AudioRouter audioRouter3 = this.this$0;
          if (audioRouter3.headsetState == BluetoothProfile.STATE_CONNECTED) {
            // SCO auto-starts only when no route was chosen and the audio link is not already up.
            if ((audioRouter3.requestedMode == null) && audioRouter3.headsetState == BluetoothProfile.STATE_CONNECTED && audioRouter3.scoAudioState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
              audioRouter3.startBluetoothSco();
            }
          } else if (audioRouter3.headsetState == BluetoothProfile.STATE_DISCONNECTED && audioRouter3.scoAudioState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
            audioRouter3.stopBluetoothSco();
          }
          audioRouter = this.this$0;
        } else {
          return;
        }
      } else if (action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
        // Only the audio state is stored here, and no SCO call is made before publishing.
        this.this$0.scoAudioState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
        AudioRouter audioRouter4 = this.this$0;
        boolean z2 = audioRouter4.speakerOnDefault;
        audioRouter = audioRouter4;
      } else {
        return;
      }
    } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
      if (this.this$0.speakerOnDefault) {
        intent.getIntExtra("state", 0);
        intent.getStringExtra("name");
      }
      audioRouter = this.this$0;
    } else {
      return;
    }
    // Mask 7 recomputes mute, active route and supported routes from the router's current fields.
    AudioRouter.publishState$default(audioRouter, false, null, null, 7);
  }
}

/*
 * Receives the Bluetooth headset profile proxy for the router. On connection it stores the proxy
 * and copies the first connected device's connection and audio states into the router. It then
 * starts SCO when no route was chosen and the headset is connected without audio, and publishes a
 * full state. On disconnection it clears the proxy and publishes again.
 */
package app.conference.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
  public final AudioRouter this$0;

  public BluetoothProfileListener(AudioRouter audioRouter) {
    this.this$0 = audioRouter;
  }

  @Override
  public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
    AudioRouter audioRouter = this.this$0;
    // A proxy of any other profile type is stored as null.
    if (!(bluetoothProfile instanceof BluetoothHeadset)) {
      bluetoothProfile = null;
    }
    audioRouter.headset = (BluetoothHeadset) bluetoothProfile;
    BluetoothHeadset bluetoothHeadset = this.this$0.headset;
    if (bluetoothHeadset != null) {
      List<BluetoothDevice> connectedDevices = bluetoothHeadset.getConnectedDevices();
      Intrinsics.checkNotNullExpressionValue(connectedDevices, "connectedDevices");
      BluetoothDevice bluetoothDevice = CollectionsKt.firstOrNull(connectedDevices);
      // With no connected device, the router's states stay as they were and nothing is published.
      if (bluetoothDevice != null) {
        this.this$0.headsetState = bluetoothHeadset.getConnectionState(bluetoothDevice);
        this.this$0.scoAudioState = bluetoothHeadset.isAudioConnected(bluetoothDevice) ? BluetoothHeadset.STATE_AUDIO_CONNECTED : BluetoothHeadset.STATE_AUDIO_DISCONNECTED;
        AudioRouter audioRouter2 = this.this$0;
        if ((audioRouter2.requestedMode == null) && audioRouter2.headsetState == BluetoothProfile.STATE_CONNECTED && audioRouter2.scoAudioState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
          audioRouter2.startBluetoothSco();
        }
        AudioRouter.publishState$default(this.this$0, false, null, null, 7);
      }
    }
  }

  @Override
  public void onServiceDisconnected(int i) {
    this.this$0.headset = null;
    AudioRouter.publishState$default(this.this$0, false, null, null, 7);
  }
}

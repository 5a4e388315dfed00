/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming data message is logged, and its
 * "message" value is handed to PushHandler. Each new registration token is wrapped in a Bundle
 * under "pushToken" and sent to the BIOCODED service target with a refresh-token action.
 */
package crypto.app.legacy.push;

import android.os.Bundle;

import app.push.events.PushHandler;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import timber.log.Timber;

public class BkdFcmListenerService extends FirebaseMessagingService {

  @Override public void onMessageReceived(RemoteMessage message) {
    // "from" is read on its own because the data map leaves that key out.
    String from = message.getFrom();
    Map<String, String> data = message.getData();
    // This is null when the payload has no "message" key, and it is forwarded to PushHandler
    // unchanged either way.
    String msg = data.get("message");
    Timber.d("Push From: %s", from);
    Timber.d("Push Message: %s", data.toString());
    PushHandler.handlePush(this, msg);
  }

  @Override
  public void onNewToken(String token) {
    Timber.d("onTokenRefresh");
    Bundle bundle = new Bundle();
    bundle.putString("pushToken", token);
    PushHandler.startService(this, "crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN",
        PushHandler.ServiceTarget.BIOCODED, bundle);
  }
}

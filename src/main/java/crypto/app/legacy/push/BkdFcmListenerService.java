package crypto.app.legacy.push;

import android.os.Bundle;

import app.push.events.PushHandler;

import c1.f.a;

import com.google.firebase.messaging.FirebaseMessagingService;

import d1.j.d.p.b;

import java.util.Map;

/**
 * Handles incoming push messages and token refreshes, passing both on to PushHandler.
 */
public class BkdFcmListenerService extends FirebaseMessagingService {

  @Override public void e(b message) {
    // "from" is read from the raw bundle because the loop below leaves that key out of the data
    // map.
    String from = message.f.getString("from");
    // Build the data map from the message bundle once, skipping internal keys
    if (message.g == null) {
      Bundle bundle = message.f;
      a<String, String> map = new a<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String) {
          String stringValue = (String) value;
          // Only String values are kept, and keys for transport metadata are skipped. Values of
          // other types are dropped silently.
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
              && !key.equals("message_type") && !key.equals("collapse_key")) {
            map.put(key, stringValue);
          }
        }
      }
      message.g = map;
    }
    Map<String, String> data = message.g;
    String msg = data.get("message");
    p1.a.a.d.e("Push From: %s", from);
    p1.a.a.d.e("Push Message: %s", data.toString());
    // Only the "message" entry is forwarded. It is null when the payload has no such key.
    PushHandler.handlePush(this, msg);
  }

  @Override
  public void g(String token) {
    p1.a.a.d.e("onTokenRefresh");
    Bundle bundle = new Bundle();
    // The new token goes to the service under the "pushToken" key.
    bundle.putString("pushToken", token);
    PushHandler.startService(this, "crypto.app.ACTION_REFRESH_GCM_PUSH_TOKEN",
        PushHandler.ServiceTarget.BIOCODED, bundle);
  }
}

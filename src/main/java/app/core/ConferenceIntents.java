package app.core;

import android.content.Context;
import android.content.Intent;

import app.auth.session.ReflectCache;

/** Intents for the conference call service (ReflectCache.conferenceServiceClass). */
public final class ConferenceIntents {

    /**
     * Tells the call service that keys of room chatId arrived ("roomKeyReceived"); null when the
     * build has no conference service.
     */
    public Intent newKeysIntent(Context context, String chatId) {
        Class<?> serviceClass = ReflectCache.conferenceServiceClass;
        if (serviceClass == null) {
            return null;
        }
        Intent intent = new Intent("roomKeyReceived", null, context, serviceClass);
        intent.putExtra("roomId", chatId);
        return intent;
    }
}

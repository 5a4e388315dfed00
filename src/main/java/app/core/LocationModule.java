/*
 * Contract for location sharing. It covers support and permission checks, permission requests and
 * share start reported through completion listeners, binding to a group chat, adding and removing
 * stored items, and dispatch of incoming intents. Seen from Java, awaitReady is a Kotlin
 * suspending function: it takes a Continuation and returns either the result or a suspension
 * marker.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.data.model.StoredItem;

import crypto.app.proto.GroupChatInfo;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface LocationModule {
    boolean isSupported(Context context);

    void bindGroupChat(GroupChatInfo groupChatInfo);

    void start();

    void addItem(StoredItem item);

    void destroy();

    void handleIntent(Context context, Intent intent);

    /** The core service's ACTION_LOCATION_UPDATE_PLAY: a location update from the fused provider. */
    void onUpdatePlay(Context context, Intent intent);

    /** The core service's ACTION_LOCATION_UPDATE_LOST: location updates stopped arriving. */
    void onUpdateLost(Context context, Intent intent);

    Object awaitReady(Continuation<? super Unit> continuation);

    void removeItem(StoredItem item);

    /**
     * The outcome arrives later through the listener's completion callback, not as a return value.
     */
    void requestPermission(Context context, OnCompleteListener<Boolean> task);

    boolean isPermissionGranted(Context context);

    void startLocationShare(Context context, OnCompleteListener<Boolean> task);

    void open(Context context, Intent intent);

    void showDialog(Activity activity, Function0<Unit> onCancel, Function1<? super Boolean, Unit> onResult);

    /**
     * An empty singleton, passed as the first constructor argument of ResolutionListener and
     * StartIntentClickListener.
     */
    final class Instance {
        public static final Instance INSTANCE = new Instance();
    }
}

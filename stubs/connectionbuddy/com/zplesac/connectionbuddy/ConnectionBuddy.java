// Stand-in for ConnectionBuddy (com.zplesac:connectionbuddy, not served): reports the changes that
// Android's ConnectivityManager announces for the default network to each registered listener, on
// the main thread.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener;
import com.zplesac.connectionbuddy.models.ConnectivityEvent;
import com.zplesac.connectionbuddy.models.ConnectivityState;

import java.util.HashMap;
import java.util.Map;

public class ConnectionBuddy {
    private static ConnectionBuddy instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Object, ConnectivityManager.NetworkCallback> callbacks = new HashMap<>();

    public static synchronized ConnectionBuddy getInstance() {
        if (instance == null) {
            instance = new ConnectionBuddy();
        }
        return instance;
    }

    /** Registers listener under object; with notifyImmediately the present state comes first. */
    public synchronized void registerForConnectivityEvents(Object object, boolean notifyImmediately,
                                                           ConnectivityChangeListener listener) {
        unregisterFromConnectivityEvents(object);
        ConnectivityManager manager = connectivityManager(object);
        if (notifyImmediately) {
            post(listener, hasConnection(manager) ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED);
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                post(listener, ConnectivityState.CONNECTED);
            }

            @Override
            public void onLost(Network network) {
                post(listener, ConnectivityState.DISCONNECTED);
            }
        };
        manager.registerDefaultNetworkCallback(callback);
        callbacks.put(object, callback);
    }

    public synchronized void unregisterFromConnectivityEvents(Object object) {
        ConnectivityManager.NetworkCallback callback = callbacks.remove(object);
        if (callback != null) {
            connectivityManager(object).unregisterNetworkCallback(callback);
        }
    }

    private void post(ConnectivityChangeListener listener, ConnectivityState state) {
        mainHandler.post(() -> listener.onConnectionChange(new ConnectivityEvent(state)));
    }

    private static boolean hasConnection(ConnectivityManager manager) {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The registering object's own context, else the running application's. */
    private static ConnectivityManager connectivityManager(Object object) {
        Context context = object instanceof Context ? (Context) object : currentApplication();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context for ConnectionBuddy", e);
        }
    }
}

/*
 * Receives connectivity and Wi-Fi broadcasts for one identifier and listener, reads the live
 * connected flag from the NetworkMonitor singleton, and notifies only when that flag differs from
 * the one cached for its key in the shared StateCache.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.network.listener.NetworkListener;

public class ConnectivityReceiver extends BroadcastReceiver {
    public Object key;
    public NetworkListener listener;

    public ConnectivityReceiver(Object key, NetworkListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean currentConnectedStatus = NetworkMonitor.getInstance().isConnected();
        StateCache stateCache = NetworkMonitor.getInstance().config.stateCache;

        // Both branches amount to the cached flag differing from the current one; an absent key
        // reads as true, so a connected broadcast for a key with no cached entry sends nothing.
        if ((currentConnectedStatus && (stateCache.getStateOrDefault(this.key) != currentConnectedStatus)) ||
                (!currentConnectedStatus && (stateCache.getStateOrDefault(this.key) != currentConnectedStatus))) {
            stateCache.putState(this.key, currentConnectedStatus);
            NetworkMonitor.getInstance().notifyStatus(currentConnectedStatus, listener);
        }
    }
}

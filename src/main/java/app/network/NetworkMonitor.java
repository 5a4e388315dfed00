/*
 * Singleton that tracks device connectivity per identifier and turns Android network state into
 * NetworkStatus callbacks. register caches the current connected flag in the shared StateCache,
 * optionally reports it at once, and attaches a ConnectivityReceiver whose broadcasts lead back
 * into isConnected and notifyStatus. notifyStatus builds the status from the active network: the
 * connection state, a WLAN or WWAN type, and a signal strength taken from Wi-Fi RSSI or the mobile
 * subtype. Connected statuses pass through notifyListener, which filters them by type and by the
 * configured minimum signal, while disconnected ones go straight to the listener. config must be
 * assigned before any of these methods run.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.network.listener.NetworkListener;
import app.network.model.ConnectionState;
import app.network.model.NetworkStatus;
import app.network.model.NetworkType;
import app.network.model.SignalStrength;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class NetworkMonitor {
    /**
     * volatile makes the instance written inside the synchronized block of getInstance visible to
     * threads that read it without taking the lock.
     */
    public static volatile NetworkMonitor instance;
    public NetworkConfig config;
    /**
     * Receivers are keyed by the identifier's toString, so identifiers with equal strings replace
     * each other here and also share one cached flag in StateCache.
     */
    public Map<String, ConnectivityReceiver> receivers = new HashMap<String, ConnectivityReceiver>();
    /**
     * Executor that posts each runnable to a Handler on the main looper instead of running it on
     * the caller's thread.
     */
    public Executor mainExecutor = new Executor() {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    /**
     * This method initializes network connectivity listener for the specified component.
     *
     * @param identifier An identifier to help distinguish between network change receivers.
     * @param immediate A flag that indicates if network state should be known before any
     *                  connectivity change occurs.
     * @param listener An instance of {@link NetworkListener} to listen for network change events.
     */
    public void register(Object identifier, boolean immediate, NetworkListener listener) {
        // The flag is cached before the receiver is registered, so the receiver's first broadcast
        // compares against it rather than against StateCache's default of true.
        boolean connected = isConnected();
        StateCache stateCache = config.stateCache;

        // A cached flag equal to the current one triggers nothing, even when immediate is set; for
        // example, cached true with connected true gives no callback.
        if (stateCache.hasState(identifier) && stateCache.getStateOrDefault(identifier) != connected) {
            stateCache.putState(identifier, connected);
            if (immediate) notifyStatus(connected, listener);
        } else if (!stateCache.hasState(identifier)) {
            stateCache.putState(identifier, connected);
            if (immediate) notifyStatus(connected, listener);
        }

        // The receiver hears both general connectivity broadcasts and Wi-Fi enabled or disabled
        // changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(identifier, listener);
        // The map keeps the latest receiver stored under a key string. unregister looks up and
        // removes only that one, so an earlier receiver under the same key is unregistered here.
        ConnectivityReceiver previousReceiver = receivers.put(identifier.toString(), connectivityReceiver);
        if (previousReceiver != null) config.context.unregisterReceiver(previousReceiver);

        config.context.registerReceiver(connectivityReceiver, filter);
    }

    /**
     * This method unregisters network connectivity listener for the specified component.
     *
     * @param identifier An identifier to help distinguish between network change receivers.
     */
    public void unregister(Object identifier) {
        // Looks the receiver up by the same toString key that register used, and drops the map
        // entry only after the system registration is removed.
        ConnectivityReceiver connectivityReceiver = receivers.get(identifier.toString());
        config.context.unregisterReceiver(connectivityReceiver);

        receivers.remove(identifier.toString());
    }

    /**
     * This method checks the connected status of the device.
     *
     * @return If there is a connection, true will be returned otherwise false
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = config.connectivityManager;
        // Throws instead of guessing when config carries no ConnectivityManager.
        if (connectivityManager == null) {
            throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected, the same as an active network that is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Builds a NetworkStatus for the given flag and passes it toward the listener. The flag is the
     * caller's earlier reading, but the network is queried again here, so type and signal reflect
     * the moment of this call.
     */
    public void notifyStatus(boolean connected, NetworkListener listener) {
        if (connected) {
            ConnectionState connectionState = new ConnectionState(ConnectionState.CONNECTED);

            // UNKNOWN survives only when the active network is connected but is neither mobile nor
            // Wi-Fi, and notifyListener then drops that status.
            NetworkType networkType = new NetworkType(NetworkType.UNKNOWN);
            ConnectivityManager connectivityManager = config.connectivityManager;
            if (connectivityManager == null) {
                throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // If the network dropped after the flag was read, the type becomes NONE while the
            // state stays CONNECTED, and notifyListener drops that status as well.
            if ((activeNetwork == null) || (!activeNetwork.isConnected())) {
                networkType = new NetworkType(NetworkType.NONE);
            } else {
                switch (activeNetwork.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = new NetworkType(NetworkType.WWAN);
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = new NetworkType(NetworkType.WLAN);
                        break;
                }
            }

            // The signal starts as UNKNOWN and is replaced only for a connected Wi-Fi or mobile
            // network.
            SignalStrength signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
            ConnectivityManager signalConnectivityManager = config.connectivityManager;
            if (signalConnectivityManager == null) {
                throw new IllegalStateException("Connectivity manager is null, library was not properly initialized!");
            }
            NetworkInfo mobileNetwork = signalConnectivityManager.getActiveNetworkInfo();
            if ((mobileNetwork == null) || (!mobileNetwork.isConnected())) {
                signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
            } else if (mobileNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) (this.config.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // RSSI is bucketed into three levels, 0 to 2, which map in order to POOR, GOOD
                    // and EXCELLENT.
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 3);

                    switch (level) {
                        case 0:
                            signalStrength = new SignalStrength(SignalStrength.POOR);
                            break;
                        case 1:
                            signalStrength = new SignalStrength(SignalStrength.GOOD);
                            break;
                        case 2:
                            signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                            break;
                        default:
                            signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
                            break;
                    }
                } else {
                    signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
                }
            } else if (mobileNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile signal is estimated from the radio technology rather than measured: EDGE,
                // GPRS, CDMA, 1xRTT and iDEN count as POOR, EVDO revisions 0 and A as GOOD, and
                // the HSPA family, UMTS, eHRPD, EVDO revision B and LTE as EXCELLENT; any other
                // subtype is UNKNOWN.
                switch (mobileNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        signalStrength = new SignalStrength(SignalStrength.POOR);
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        signalStrength = new SignalStrength(SignalStrength.POOR);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        signalStrength = new SignalStrength(SignalStrength.POOR);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        signalStrength = new SignalStrength(SignalStrength.GOOD);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        signalStrength = new SignalStrength(SignalStrength.GOOD);
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        signalStrength = new SignalStrength(SignalStrength.POOR);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        signalStrength = new SignalStrength(SignalStrength.POOR);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        signalStrength = new SignalStrength(SignalStrength.EXCELLENT);
                        break;
                    default:
                        signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
                        break;
                }
            } else {
                signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
            }

            NetworkStatus networkStatus = new NetworkStatus(connectionState, networkType, signalStrength);
            notifyListener(networkStatus, listener);
        } else {
            // Disconnected statuses skip notifyListener, so they reach the listener whatever the
            // type and the signal threshold.
            ConnectionState connectionState = new ConnectionState(ConnectionState.DISCONNECTED);
            NetworkType networkType = new NetworkType(NetworkType.NONE);
            SignalStrength signalStrength = new SignalStrength(SignalStrength.UNKNOWN);
            NetworkStatus networkStatus = new NetworkStatus(connectionState, networkType, signalStrength);
            listener.onNetworkChanged(networkStatus);
        }
    }


    /**
     * Delivers a status only if its signal is at least config.defaultSignal and its type is WLAN
     * or WWAN. The signal constants compare as numbers, UNKNOWN -1 through EXCELLENT 2: with the
     * default of UNKNOWN every signal passes, while with GOOD a Wi-Fi status at POOR (0 < 1) is
     * dropped.
     */
    public final void notifyListener(NetworkStatus status, NetworkListener listener) {
        if (status.signalStrength.value >= config.defaultSignal.value) {
            if (status.networkType.value == NetworkType.WWAN || status.networkType.value == NetworkType.WLAN) {
                listener.onNetworkChanged(status);
            }
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating an instance.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) instance = new NetworkMonitor();
            }
        }

        return instance;
    }
}

/*
 * Holds the shared settings built from a ConfigBuilder: the application context, the system
 * ConnectivityManager looked up from it, the minimum signal for connected callbacks, and the one
 * StateCache that NetworkMonitor and every receiver read and write.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import app.network.model.SignalStrength;

public class NetworkConfig {
    public Context context;
    public ConnectivityManager connectivityManager;
    public int retryLimit;

    public SignalStrength defaultSignal;
    public StateCache stateCache;

    public NetworkConfig(ConfigBuilder builder) {
        context = builder.context;
        defaultSignal = builder.defaultSignal;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        retryLimit = 4;
        stateCache = new StateCache();
    }

    public static class ConfigBuilder {
        public Context context;
        public SignalStrength defaultSignal = new SignalStrength(SignalStrength.UNKNOWN);

        public ConfigBuilder(Context context) {
            // The application context is stored rather than the context passed in, so the config
            // does not depend on the caller's lifetime.
            this.context = context.getApplicationContext();
        }
    }
}

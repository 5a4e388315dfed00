package app.network.listener;

import app.network.model.NetworkStatus;

/**
 * Disconnections are always delivered; connected states only if they pass the monitor's filter.
 */
public interface NetworkListener {
    /**
     * This method is fired each time there is a change in network state.
     * @param status current network status including connection state, network type and signal strength.
     */
    void onNetworkChanged(NetworkStatus status);
}

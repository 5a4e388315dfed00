// Stand-in for ConnectionBuddy (com.zplesac:connectionbuddy, not served): one change of the
// device's connection.
package com.zplesac.connectionbuddy.models;

public class ConnectivityEvent {
    private final ConnectivityState state;

    public ConnectivityEvent(ConnectivityState state) {
        this.state = state;
    }

    public ConnectivityState getState() {
        return state;
    }
}

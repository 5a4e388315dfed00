// Stand-in for ConnectionBuddy (com.zplesac:connectionbuddy, not served): whether the device has a
// network connection.
package com.zplesac.connectionbuddy.models;

public enum ConnectivityState {
    UNDEFINED(-1),
    DISCONNECTED(0),
    CONNECTED(1);

    private final int value;

    ConnectivityState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

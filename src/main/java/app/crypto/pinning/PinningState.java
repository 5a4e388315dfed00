/*
 * Optional edge node plus a writable flag that starts enabled only when a node is given.
 */
package app.crypto.pinning;

import app.api.endpoint.EdgeNode;

public final class PinningState {
    public final EdgeNode pinConfig;
    public boolean enabled;

    public PinningState(EdgeNode pinConfig) {
        this.pinConfig = pinConfig;
        enabled = pinConfig != null;
    }
}

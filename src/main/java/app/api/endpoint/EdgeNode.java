/*
 * Immutable host and port pair with value equality, so two EdgeNode objects with equal host
 * strings and the same port are equal and hash alike.
 */
package app.api.endpoint;

import kotlin.jvm.internal.Intrinsics;

public final class EdgeNode {
    public final String host;
    public final int port;

    public EdgeNode(String host, int port) {
        Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EdgeNode)) {
            return false;
        }
        EdgeNode other = (EdgeNode) o;
        return Intrinsics.areEqual(host, other.host) && port == other.port;
    }

    @Override
    public int hashCode() {
        // For port 443 the hash is host.hashCode() * 31 + 443, with int overflow wrapping
        // silently.
        return (host != null ? host.hashCode() : 0) * 31 + port;
    }

    @Override
    public String toString() {
        return "EdgeNode(host=" + host + ", port=" + port + ")";
    }
}

/*
 * Contract for a web socket factory and a call factory built around a PinningInterceptor.
 */
package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import okhttp3.Call;

public interface SeraCallFactory {
    okhttp3.WebSocket.Factory buildWebSocketFactory();

    Call.Factory buildCallFactory(PinningInterceptor cryptoInterceptor);
}

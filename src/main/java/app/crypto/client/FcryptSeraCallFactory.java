/*
 * SeraCallFactory whose constructor takes a context, preferences, a coroutine scope, a pin
 * validator, a trust manager and a defaults flag but stores only the scope. Both factory methods
 * throw UnsupportedOperationException, so a ClientConfig.SeraClient holding this implementation
 * cannot build web socket or call factories.
 */
package app.crypto.client;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.pinning.PinningInterceptor;
import app.network.verify.PinValidator;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sera calls are unsupported in the Fcrypt build; every call throws.
 */
public final class FcryptSeraCallFactory implements SeraCallFactory {
    public final CoroutineScope scope;

    public FcryptSeraCallFactory(Context context, SharedPreferences prefs, CoroutineScope scope, PinValidator listener,
            X509TrustManager trustManager, int defaults) {
        this.scope = scope;
    }

    @Override
    public okhttp3.WebSocket.Factory buildWebSocketFactory() {
        throw new UnsupportedOperationException("SeraCallFactory not supported in Fcrypt");
    }

    @Override
    public Call.Factory buildCallFactory(PinningInterceptor cryptoInterceptor) {
        throw new UnsupportedOperationException("SeraCallFactory not supported in Fcrypt");
    }
}

package app.crypto.client;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.pinning.PinningInterceptor;
import app.network.verify.PinValidator;

import javax.net.ssl.X509TrustManager;

import r0.g;
import r0.p0;

import app.coroutines.g0;

/**
 * Sera calls are unsupported in the Fcrypt build; every call throws.
 */
public final class FcryptSeraCallFactory implements SeraCallFactory {
    public final g0 scope;

    public FcryptSeraCallFactory(Context context, SharedPreferences prefs, g0 scope, PinValidator listener,
            X509TrustManager trustManager, int defaults) {
        this.scope = scope;
    }

    @Override
    public p0.a createBuilder() {
        throw new UnsupportedOperationException("SeraCallFactory not supported in Fcrypt");
    }

    @Override
    public g.a newCall(PinningInterceptor cryptoInterceptor) {
        throw new UnsupportedOperationException("SeraCallFactory not supported in Fcrypt");
    }
}

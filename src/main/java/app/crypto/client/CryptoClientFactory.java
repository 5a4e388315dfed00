package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import r0.g;
import r0.i;
import r0.p0;

public interface CryptoClientFactory {
    p0.a createBuilder();

    g.a newCall(String domain, PinningInterceptor cryptoInterceptor, i connectionSpec, r0.a.b trustManager);
}

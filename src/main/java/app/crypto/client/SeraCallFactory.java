package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import r0.g;
import r0.p0;

public interface SeraCallFactory {
    p0.a createBuilder();

    g.a newCall(PinningInterceptor cryptoInterceptor);
}

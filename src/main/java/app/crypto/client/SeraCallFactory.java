package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import okhttp3.Call;
import r0.p0;

public interface SeraCallFactory {
    okhttp3.WebSocket.Factory createBuilder();

    Call.Factory newCall(PinningInterceptor cryptoInterceptor);
}

package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import r0.p0;
import okhttp3.tls.HandshakeCertificates;

public interface CryptoClientFactory {
    okhttp3.WebSocket.Factory createBuilder();

    Call.Factory newCall(String domain, PinningInterceptor cryptoInterceptor, ConnectionSpec connectionSpec, HandshakeCertificates trustManager);
}

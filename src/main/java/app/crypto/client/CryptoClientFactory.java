/*
 * Contract for OkHttp web socket and call factories; each call factory is built for one domain
 * with an interceptor, an optional pinner and handshake certificates.
 */
package app.crypto.client;

import app.crypto.pinning.PinningInterceptor;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.tls.HandshakeCertificates;

public interface CryptoClientFactory {
    okhttp3.WebSocket.Factory createWebSocketFactory();

    Call.Factory createCallFactory(String domain, PinningInterceptor cryptoInterceptor, CertificatePinner certificatePinner, HandshakeCertificates trustManager);
}

/*
 * Builds OkHttp clients whose TLS trust depends on the target domain and on the build flavor read
 * from NativeBridge.baseBuildConfig. createCallFactory picks a trust provider and turns its
 * HandshakeCertificates into an SSL socket factory. It then applies an optional certificate pinner
 * and installs the caller's PinningInterceptor ahead of a shared logging interceptor. Each call
 * factory replaces the stored client. createWebSocketFactory copies whichever client is stored at
 * that moment, so calling it after createCallFactory gives a socket factory with that call
 * factory's TLS and pinning settings.
 */
package app.crypto.client;

import app.auth.session.NativeBridge;
import app.crypto.pinning.PinningInterceptor;
import app.network.tls.TlsConfigProvider;
import app.tls.trust.CloudCaTrust;
import app.tls.trust.CompanyRootCa;
import app.tls.trust.ExternalRootCa;
import app.tls.trust.PartnerCaRoot;
import app.tls.trust.RegionalCaTrust;
import app.tls.trust.TestCaRoot;

import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.internal.platform.Platform;
import kotlin.text.StringsKt;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.tls.HandshakeCertificates;
import timber.log.Timber;

public final class DefaultCryptoClientFactory implements CryptoClientFactory {
    /**
     * Passed unchanged into every trust provider; for example defaults = 1 gives false whatever
     * was passed, while defaults = 2 keeps the argument.
     */
    public final boolean allowUntrusted;
    public final HttpLoggingInterceptor loggingInterceptor;
    /**
     * Starts as a plain default client and is overwritten by each createCallFactory call.
     */
    public OkHttpClient client;

    public DefaultCryptoClientFactory(boolean allowUntrusted, int defaults) {
        // bit 0 of defaults selects the default value (false) for allowUntrusted
        this.allowUntrusted = (defaults & 1) != 0 ? false : allowUntrusted;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE means the interceptor is installed on every client but records nothing.
        logging.level(HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor = logging;
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        client = new OkHttpClient(builder);
    }

    @Override
    public okhttp3.WebSocket.Factory createWebSocketFactory() {
        OkHttpClient.Builder builder = client.newBuilder();
        // Clearing first drops a crypto interceptor copied from a client built by
        // createCallFactory, so the socket factory carries logging only.
        builder.interceptors().clear();
        builder.addInterceptor(loggingInterceptor);
        return new OkHttpClient(builder);
    }

    @Override
    public Call.Factory createCallFactory(String domain, PinningInterceptor cryptoInterceptor, CertificatePinner certificatePinner, HandshakeCertificates trustManager) {
        // Each call factory starts from a fresh default builder, so nothing from the stored client
        // carries over.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        TlsConfigProvider trustLib;
        // The branches are tried in order and the first match wins, so the domain checks take
        // precedence over the flavor checks; an empty domain gets no custom trust.
        if (domain.length() == 0) {
            trustLib = null;
        } else if ("onyx.service.example".equals(domain)
                && NativeBridge.baseBuildConfig.customTrust.length() == 0) {
            Timber.w("trusting onyx", new Object[0]);
            trustLib = new CompanyRootCa(allowUntrusted);
        } else if (StringsKt.endsWith(domain, "int.company.example", false)
                && !("simod".equals(NativeBridge.baseBuildConfig.flavor)
                && StringsKt.contains(domain, "staging.int.company.example", false))) {
            // Reached for domains with the internal suffix, except a staging host under the simod
            // flavor, which falls through to the simod test root below.
            Timber.w("trusting company ca", new Object[0]);
            trustLib = new CompanyRootCa(allowUntrusted);
        } else if ("simod".equals(NativeBridge.baseBuildConfig.flavor)) {
            if (StringsKt.contains(domain, "staging.int.company.example", false)) {
                Timber.w("trusting simod test", new Object[0]);
                trustLib = new TestCaRoot(allowUntrusted);
            } else {
                Timber.w("trusting simod", new Object[0]);
                trustLib = new PartnerCaRoot(allowUntrusted);
            }
        } else if ("triglav".equals(NativeBridge.baseBuildConfig.flavor)) {
            Timber.w("trusting triglav", new Object[0]);
            trustLib = new CloudCaTrust(allowUntrusted);
        } else if ("unicode".equals(NativeBridge.baseBuildConfig.flavor)) {
            Timber.w("trusting unicode", new Object[0]);
            trustLib = new RegionalCaTrust(allowUntrusted);
        } else if ("rawcyber".equals(NativeBridge.baseBuildConfig.flavor)) {
            Timber.w("trusting rawcyber", new Object[0]);
            trustLib = new ExternalRootCa(allowUntrusted);
        } else {
            // Other flavors with a non-internal domain keep OkHttp's default platform trust.
            Timber.d("no custom cert is trusted", new Object[0]);
            trustLib = null;
        }

        HandshakeCertificates trustConfig = null;
        if (trustLib != null) {
            // Checked exceptions from buildConfig escape through sneakyThrow with their original
            // type.
            try { trustConfig = trustLib.buildConfig(); } catch (Exception e) { throw sneakyThrow(e); }
        }

        if (trustConfig != null) {
            SSLContext sslContext = Platform.Companion.get().newSSLContext();
            try {
                // Both the key manager and the trust manager from the handshake certificates go
                // into the context, so the handshake uses the provider's trust anchors and any
                // certificate it holds.
                sslContext.init(new KeyManager[]{trustConfig.keyManager()}, new TrustManager[]{trustConfig.trustManager()}, new SecureRandom());
            } catch (KeyManagementException e) {
                throw sneakyThrow(e);
            }
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // OkHttp requires the trust manager that backs the socket factory to be supplied
            // together with it.
            builder.sslSocketFactory(sslSocketFactory, trustConfig.trustManager());
        }

        // A null pinner leaves OkHttp's default pinner, which pins nothing.
        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner);
        }

        // Application interceptors run in the order added, so logging sees the request after the
        // crypto interceptor has added headers or changed the host.
        builder.interceptors().clear();
        builder.addInterceptor(cryptoInterceptor);
        builder.addInterceptor(loggingInterceptor);

        client = new OkHttpClient(builder);
        return client;
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so checked exceptions are thrown without a
        // throws clause; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}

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

import r0.e0;
import r0.g;
import r0.i;
import r0.p0;
import r0.r0.k.h;

public final class DefaultCryptoClientFactory implements CryptoClientFactory {
    public final boolean allowUntrusted;
    public final r0.s0.a loggingInterceptor;
    public e0 client;

    public DefaultCryptoClientFactory(boolean allowUntrusted, int defaults) {
        // bit 0 of defaults selects the default value (false) for allowUntrusted
        this.allowUntrusted = (defaults & 1) != 0 ? false : allowUntrusted;
        r0.s0.a logging = new r0.s0.a(null, 1);
        logging.b_4 = r0.s0.a.a_2.NONE;
        loggingInterceptor = logging;
        e0.a builder = new e0().d();
        client = new e0(builder);
    }

    @Override
    public p0.a createBuilder() {
        e0.a builder = client.d();
        builder.c.clear();
        builder.a(loggingInterceptor);
        return new e0(builder);
    }

    @Override
    public g.a newCall(String domain, PinningInterceptor cryptoInterceptor, i connectionSpec, r0.a.b trustManager) {
        e0.a builder = new e0().d();

        TlsConfigProvider trustLib;
        if (domain.length() == 0) {
            trustLib = null;
        } else if ("onyx.service.example".equals(domain)
                && NativeBridge.baseBuildConfig.customTrust.length() == 0) {
            p1.a.a.d.i("trusting onyx", new Object[0]);
            trustLib = new CompanyRootCa(allowUntrusted);
        } else if (j1.x.i.d(domain, "int.company.example", false, 2)) {
            p1.a.a.d.i("trusting company ca", new Object[0]);
            trustLib = new CompanyRootCa(allowUntrusted);
        } else if ("simod".equals(NativeBridge.baseBuildConfig.flavor)) {
            if (j1.x.i.b(domain, "staging.int.company.example", false, 2)) {
                p1.a.a.d.i("trusting simod test", new Object[0]);
                trustLib = new TestCaRoot(allowUntrusted);
            } else {
                p1.a.a.d.i("trusting simod", new Object[0]);
                trustLib = new PartnerCaRoot(allowUntrusted);
            }
        } else if ("triglav".equals(NativeBridge.baseBuildConfig.flavor)) {
            p1.a.a.d.i("trusting triglav", new Object[0]);
            trustLib = new CloudCaTrust(allowUntrusted);
        } else if ("unicode".equals(NativeBridge.baseBuildConfig.flavor)) {
            p1.a.a.d.i("trusting unicode", new Object[0]);
            trustLib = new RegionalCaTrust(allowUntrusted);
        } else if ("rawcyber".equals(NativeBridge.baseBuildConfig.flavor)) {
            p1.a.a.d.i("trusting rawcyber", new Object[0]);
            trustLib = new ExternalRootCa(allowUntrusted);
        } else {
            p1.a.a.d.e("no custom cert is trusted", new Object[0]);
            trustLib = null;
        }

        r0.a.b trustConfig = null;
        if (trustLib != null) {
            trustConfig = trustLib.buildConfig();
        }

        if (trustConfig != null) {
            SSLContext sslContext = h.a_4.l();
            try {
                sslContext.init(new KeyManager[]{trustConfig.a_4}, new TrustManager[]{trustConfig.b}, new SecureRandom());
            } catch (KeyManagementException e) {
                throw sneakyThrow(e);
            }
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.c(sslSocketFactory, trustConfig.b);
        }

        if (connectionSpec != null) {
            builder.b(connectionSpec);
        }

        builder.c.clear();
        builder.a(cryptoInterceptor);
        builder.a(loggingInterceptor);

        client = new e0(builder);
        return client;
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.network.tls.trust;

import app.network.tls.TlsConfigProvider;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class SecondPinnedRootCa extends TlsConfigProvider {
    public final boolean strict;

    public SecondPinnedRootCa(boolean strict) {
        this.strict = strict;
    }

    // Bundled root CA certificate, decoded from PEM
    public final X509Certificate certificate = l1.b.a.d.h("" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "" +
            "");

    @Override
    public r0.a.b buildConfig() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        r0.a.b.a builder;
        if (!strict) {
            builder = new r0.a.b.a();
            builder.b(certificate);
        } else if (strict) {
            builder = new r0.a.b.a();
            builder.b(certificate);
            builder.a();
        } else {
            throw new j1.e();
        }
        return builder.c();
    }
}

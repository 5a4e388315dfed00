/*
 * Builds OkHttp HandshakeCertificates around one certificate bundled as PEM text, decoded during
 * construction so that a decoding failure throws from the constructor. The strict flag, set once,
 * decides in buildConfig whether the device's default trusted roots are accepted beside that
 * certificate.
 */
package app.tls.trust;

import app.network.tls.TlsConfigProvider;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import kotlin.NoWhenBranchMatchedException;
import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;

public final class ExternalRootCa extends TlsConfigProvider {
    /**
     * Set once in the constructor; buildConfig is its only reader.
     */
    public final boolean strict;

    public ExternalRootCa(boolean strict) {
        this.strict = strict;
    }

    // Bundled root CA certificate, decoded from PEM
    public final X509Certificate certificate = Certificates.decodeCertificatePem("" +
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
    public HandshakeCertificates buildConfig() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        HandshakeCertificates.Builder builder;
        // With strict false, the bundled certificate is the sole trust anchor, and handshakes with
        // servers chaining to any other root fail.
        if (!strict) {
            builder = new HandshakeCertificates.Builder();
            builder.addTrustedCertificate(certificate);


        } else if (strict) {
            // With strict true, the system's trusted roots are added too, so a server chaining to
            // either set is accepted.
            builder = new HandshakeCertificates.Builder();
            builder.addTrustedCertificate(certificate);
            builder.addPlatformTrustedCertificates();


        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Each call creates a new HandshakeCertificates for an OkHttp client's socket factory and
        // trust manager.
        return builder.build();
    }
}

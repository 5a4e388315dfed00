/*
 * Supplies a TLS trust set built from two certificates bundled as PEM text; both are decoded while
 * the object is constructed, so a decoding failure in either surfaces from the constructor.
 * buildConfig registers both as trusted roots in OkHttp HandshakeCertificates, and withExtras
 * decides whether the device's own trusted roots join them.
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

public final class CompanyRootCa extends TlsConfigProvider {
  /**
   * Fixed at construction and read only by buildConfig.
   */
  public final boolean withExtras;

  public CompanyRootCa(boolean withExtras) {
    this.withExtras = withExtras;
  }

  /**
   * First bundled certificate, decoded once per instance as the object is built.
   */
  public final X509Certificate firstCertificate = Certificates.decodeCertificatePem("" +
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
      ""
  );

  /**
   * Second bundled certificate. buildConfig adds it before the first, but both end up as equal
   * trust anchors.
   */
  public final X509Certificate secondCertificate = Certificates.decodeCertificatePem("" +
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
      "" +
      "" +
      ""
  );

  @Override
  public HandshakeCertificates buildConfig() throws IOException, KeyStoreException,
      NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
    HandshakeCertificates.Builder builder;
    // When withExtras is false, only the two bundled certificates are trusted, and a chain ending
    // anywhere else is rejected.
    if (!withExtras) {
      builder = new HandshakeCertificates.Builder();
      builder.addTrustedCertificate(secondCertificate);
      builder.addTrustedCertificate(firstCertificate);
    } else if (withExtras) {
      // When withExtras is true, the platform's default roots are trusted as well, so chains to
      // the bundled or the system roots both pass.
      builder = new HandshakeCertificates.Builder();
      builder.addTrustedCertificate(secondCertificate);
      builder.addTrustedCertificate(firstCertificate);
      builder.addPlatformTrustedCertificates();
    } else {
      throw new NoWhenBranchMatchedException();
    }
    // Every call returns a freshly built HandshakeCertificates; nothing is cached between calls.
    return builder.build();
  }
}

package app.network.tls.trust;

import app.network.tls.TlsConfigProvider;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class CertificatePairTrust extends TlsConfigProvider {
  public final boolean withExtras;

  public CertificatePairTrust(boolean withExtras) {
    this.withExtras = withExtras;
  }

  public final X509Certificate firstCertificate = l1.b.a.d.h("" +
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

  public final X509Certificate secondCertificate = l1.b.a.d.h("" +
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
  public r0.a.b buildConfig() throws IOException, KeyStoreException,
      NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
    r0.a.b.a builder;
    if (!withExtras) {
      builder = new r0.a.b.a();
      builder.b(secondCertificate);
      builder.b(firstCertificate);
    } else if (withExtras) {
      builder = new r0.a.b.a();
      builder.b(secondCertificate);
      builder.b(firstCertificate);
      builder.a();
    } else {
      throw new j1.e();
    }
    return builder.c();
  }
}

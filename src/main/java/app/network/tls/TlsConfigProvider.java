/*
 * Abstract source of OkHttp HandshakeCertificates; subclasses build the TLS material, and building
 * may fail with I/O, keystore, algorithm, key-recovery or certificate exceptions.
 */
package app.network.tls;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import okhttp3.tls.HandshakeCertificates;

public abstract class TlsConfigProvider {

    public abstract HandshakeCertificates buildConfig()
            throws IOException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException;

}

/*
 * Closed choice between two client setups, one holding a CryptoClientFactory and one holding a
 * SeraCallFactory; the private constructor and the permits list keep these the only two variants.
 */
package app.crypto.client;

public abstract sealed class ClientConfig permits ClientConfig.CryptoOkHttp, ClientConfig.SeraClient {
    private ClientConfig() {}

    public static final class CryptoOkHttp extends ClientConfig {
        public final CryptoClientFactory okHttpFactory;

        public CryptoOkHttp(CryptoClientFactory cryptoOkHttpClient) {
            okHttpFactory = cryptoOkHttpClient;
        }
    }

    public static final class SeraClient extends ClientConfig {
        public final SeraCallFactory seraFactory;

        public SeraClient(SeraCallFactory seraCallFactory) {
            seraFactory = seraCallFactory;
        }
    }
}

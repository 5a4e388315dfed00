package app.crypto.client;

public abstract class ClientConfig {
    private ClientConfig() {}

    public static final class CryptoOkHttp extends ClientConfig {
        public final CryptoClientFactory client;

        public CryptoOkHttp(CryptoClientFactory cryptoOkHttpClient) {
            client = cryptoOkHttpClient;
        }
    }

    public static final class SeraClient extends ClientConfig {
        public final SeraCallFactory seraFactory;

        public SeraClient(SeraCallFactory seraCallFactory) {
            seraFactory = seraCallFactory;
        }
    }
}

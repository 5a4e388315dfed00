package app.api.endpoint;

/** The name CryptoApiClient gives the CryptoApi endpoints. */
public interface CryptoService extends CryptoApi {
}

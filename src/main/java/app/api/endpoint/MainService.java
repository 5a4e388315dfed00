package app.api.endpoint;

/** The name CryptoApiClient gives the ClientApi endpoints. */
public interface MainService extends ClientApi {
}

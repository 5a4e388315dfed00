package app.api.endpoint;

/** The name CryptoApiClient gives the ContactApi endpoints. */
public interface ContactService extends ContactApi {
}

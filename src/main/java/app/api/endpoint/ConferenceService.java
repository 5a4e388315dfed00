package app.api.endpoint;

/** The name CryptoApiClient gives the ConferenceApi endpoints. */
public interface ConferenceService extends ConferenceApi {
}

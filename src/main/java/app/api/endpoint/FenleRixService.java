package app.api.endpoint;

/** The name CryptoApiClient gives the RealTimeApi endpoints. */
public interface FenleRixService extends RealTimeApi {
}

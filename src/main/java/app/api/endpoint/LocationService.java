package app.api.endpoint;

/** The name CryptoApiClient gives the DataStoreFolderApi endpoints. */
public interface LocationService extends DataStoreFolderApi {
}

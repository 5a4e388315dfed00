package app.api.endpoint;

/** The name CryptoApiClient gives the UserDeviceApi endpoints. */
public interface AuthService extends UserDeviceApi {
}

package app.api.endpoint;

/** The name CryptoApiClient gives the UserDeviceApi2 endpoints. */
public interface SettingsService extends UserDeviceApi2 {
}

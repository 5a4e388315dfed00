package app.api.endpoint;

/** The name CryptoApiClient gives the SettingsApi endpoints. */
public interface SettingsService extends SettingsApi {
}

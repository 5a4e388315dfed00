package app.core;

import app.api.endpoint.AuthService;
import app.api.endpoint.ChatRoomService;
import app.api.endpoint.ConferenceService;
import app.api.endpoint.ContactService;
import app.api.endpoint.CryptoService;
import app.api.endpoint.LocationService;
import app.api.endpoint.MainService;
import app.api.endpoint.SettingsService;
import app.crypto.client.CryptoApiClient;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The network facade behind ServiceProvider.getAppModule(): the API client's Retrofit services and
 * calls under the names their callers use. The services are fetched on each call, so they follow a
 * domain change.
 */
public final class AppModule {
    public final CryptoApiClient apiClient;

    public AppModule(CryptoApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public AuthService getUserDeviceApi() {
        return apiClient.getAuthRepo();
    }

    public SettingsService getSettingsApi() {
        return apiClient.getSettingsRepo();
    }

    public CryptoService getCryptoRepo() {
        return apiClient.getCryptoRepo();
    }

    public CryptoService getCryptoApi() {
        return apiClient.getCryptoRepo();
    }

    public CryptoService cryptoApi() {
        return apiClient.getCryptoRepo();
    }

    public ChatRoomService getChatRoomRepo() {
        return apiClient.getChatRoomRepo();
    }

    public ChatRoomService getChatRoomApi() {
        return apiClient.getChatRoomRepo();
    }

    public ChatRoomService chatRoomApi() {
        return apiClient.getChatRoomRepo();
    }

    public ContactService getContactApi() {
        return apiClient.getContactRepo();
    }

    public ConferenceService getConferenceApi() {
        return apiClient.getConferenceRepo();
    }

    public LocationService getDataStoreFolderApi() {
        return apiClient.getLocationRepo();
    }

    public MainService getClientApi() {
        return apiClient.getMainRepo();
    }

    public void changeDomain(String domain) {
        apiClient.changeDomain(domain);
    }

    /** The HTTP client for a domain (with its pins), e.g. to check a server before it is used. */
    public Call.Factory clientFor(String domain) {
        return apiClient.getCallFactory(domain);
    }

    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        return apiClient.newCall(request, listener);
    }
}

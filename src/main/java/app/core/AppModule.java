package app.core;

import app.api.endpoint.AuthService;
import app.api.endpoint.ChatRoomService;
import app.api.endpoint.ConferenceService;
import app.api.endpoint.ContactService;
import app.api.endpoint.CryptoService;
import app.api.endpoint.LocationService;
import app.api.endpoint.MainService;
import app.api.endpoint.SettingsService;
import app.api.endpoint.FenleRixService;
import app.crypto.client.CryptoApiClient;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.RealTimeCreateReq;
import crypto.app.proto.RealTimeCreateResp;
import crypto.app.proto.RealTimeFragmentGetReq;
import crypto.app.proto.RealTimeFragmentGetResp;
import crypto.app.proto.RealTimeFragmentPutReq;
import crypto.app.proto.RealTimeFragmentPutResp;
import crypto.app.proto.RealTimeInfoReq;
import crypto.app.proto.RealTimeInfoResp;

import com.haroldadmin.cnradapter.NetworkResponse;
import kotlinx.coroutines.Deferred;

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

    /**
     * The realtime (FenleRix live stream) endpoints. Each call goes to the client's current
     * service, which is rebuilt on a domain or pin change.
     */
    public final FenleRixService realTimeService = new FenleRixService() {
        @Override
        public Deferred<NetworkResponse<RealTimeCreateResp, GenericErrorResp>> createRealTime(RealTimeCreateReq req) {
            return apiClient.getFenleRixRepo().createRealTime(req);
        }

        @Override
        public Deferred<NetworkResponse<RealTimeFragmentGetResp, GenericErrorResp>> getFragment(RealTimeFragmentGetReq req) {
            return apiClient.getFenleRixRepo().getFragment(req);
        }

        @Override
        public Deferred<NetworkResponse<RealTimeInfoResp, GenericErrorResp>> getInfo(RealTimeInfoReq req) {
            return apiClient.getFenleRixRepo().getInfo(req);
        }

        @Override
        public Deferred<NetworkResponse<RealTimeFragmentPutResp, GenericErrorResp>> putFragment(RealTimeFragmentPutReq req) {
            return apiClient.getFenleRixRepo().putFragment(req);
        }
    };

    public AppModule(CryptoApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public AuthService getUserDeviceApi() {
        return apiClient.getAuthRepo();
    }

    /** The account endpoints (aliases, multi-device, telemetry, user info) of SettingsApi. */
    public app.api.endpoint.SettingsApi userDeviceApi2() {
        return apiClient.createService(app.api.endpoint.SettingsApi.class);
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

    public MainService apiService() {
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

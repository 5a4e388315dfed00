package app.api.endpoint;

/** The name CryptoApiClient gives the ChatRoomApi endpoints. */
public interface ChatRoomService extends ChatRoomApi {
}

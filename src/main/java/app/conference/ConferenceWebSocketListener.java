/*
 * Receives OkHttp WebSocket callbacks for one conference connection. Non-empty binary frames go to
 * dataFromWebSocket, and text frames are dropped after their null checks. The receive loop reads
 * conferenceId, session and biocodedOrigin to log and build connection requests, and it sets
 * connecting and connectedUrl before each request. It sends through webSocket, which onOpen stores
 * while clearing connecting. Close, closing and failure events are only logged.
 */
package app.conference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import timber.log.Timber;

public final class ConferenceWebSocketListener extends WebSocketListener {

    public final String conferenceId;
    public final String session;

    public final String biocodedOrigin;
    /**
     * Consumer of every non-empty binary frame, called on the OkHttp thread that delivered it.
     */
    public final Function1<ByteString, Unit> dataFromWebSocket;
    /**
     * Set true by the receive loop before it requests a socket, and cleared by onOpen on an OkHttp
     * thread. Being volatile makes each write visible to the other thread.
     */
    public volatile boolean connecting;

    /**
     * Null until the first onOpen. While it is null, payloads the receive loop wants to send are
     * dropped.
     */
    public volatile WebSocket webSocket;
    /**
     * Last URL the receive loop asked to connect to. The loop compares it with the next URL it
     * receives.
     */
    public volatile String connectedUrl;

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Object[] args = new Object[0];
        Timber.Tree logger = Timber.Forest;
        logger.e("onClosed", args);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Object[] args = new Object[0];
        Timber.Tree logger = Timber.Forest;
        logger.e("onClosing", args);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(throwable, "t");
        Object[] args = new Object[0];
        Timber.Tree logger = Timber.Forest;
        // The throwable is logged with its stack at debug level, while the other events log at
        // error level without one.
        logger.d(throwable, "onFailure", args);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(text, "text");
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(bytes, "bytes");

        // Zero-length frames are dropped, so the consumer only ever sees payloads of at least one
        // byte.
        if (bytes.size() == 0) {
            return;
        }

        dataFromWebSocket.invoke(bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(response, "response");
        Object[] args = new Object[0];
        Timber.Tree logger = Timber.Forest;
        logger.e("onOpen", args);
        // The socket is stored here rather than when the request is made, so sends start only
        // after the handshake has completed.
        this.webSocket = webSocket;
        this.connecting = false;
    }

    public ConferenceWebSocketListener(String conferenceId, String session, String biocodedOrigin, Function1<? super ByteString, Unit> dataFromWebSocket) {
        super();
        Intrinsics.checkNotNullParameter(conferenceId, "conferenceId");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(biocodedOrigin, "biocodedOrigin");
        Intrinsics.checkNotNullParameter(dataFromWebSocket, "dataFromWebSocket");
        this.conferenceId = conferenceId;
        this.session = session;
        this.biocodedOrigin = biocodedOrigin;
        this.dataFromWebSocket = (Function1) dataFromWebSocket;
    }
}

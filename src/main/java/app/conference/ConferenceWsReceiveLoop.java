/*
 * Moves commands from native code into the conference WebSocket from a coroutine. Each pass calls
 * confWsRecvDirect with call.wsReceiver, which returns a status code and leaves a payload buffer
 * and length in the receiver. Depending on that code, the loop sends the payload over the
 * listener's open socket, opens a new socket to a URL read from the payload, or logs a ping. It
 * runs until the scope is cancelled or call.websocketActive turns false. pendingWebSocket carries
 * the latest socket request between passes so that a reconnect can cancel it.
 */
package app.conference;

import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import crypto.app.legacy.BiocodedNative;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;
import timber.log.Timber;

@DebugMetadata(
        c = "crypto.app.conference.ConferenceCall$confWsStart$1",
        f = "ConferenceCall.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ConferenceWsReceiveLoop extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by invoke or create before invokeSuspend runs. invokeSuspend reads it for its
    // cancellation checks.
    public CoroutineScope scope;

    public final ConferenceCall call;

    // Returned by newWebSocket at request time, so it exists before onOpen fills
    // webSocketClient.webSocket. It is kept only for the life of this loop instance.
    private WebSocket pendingWebSocket;

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call creates a new instance and runs its whole loop on the calling thread. It
        // returns Unit however the loop ended.
        Intrinsics.checkNotNullParameter(p2, "completion");
        ConferenceWsReceiveLoop lamba = new ConferenceWsReceiveLoop(call, (Continuation) p2);
        lamba.scope = (CoroutineScope) p1;
        lamba.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public ConferenceWsReceiveLoop(ConferenceCall call, Continuation p) {
        super(2, p);
        this.call = call;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        CoroutineScope scope = this.scope;

        // Both conditions are checked before each receive, and the loop ends as soon as either
        // fails.
        while (CoroutineUtils.isActive(scope) && call.websocketActive) {
            // 1: data to send, 2: url to connect to, 3: ping
             int  i = BiocodedNative.confWsRecvDirect(call.wsReceiver);
            // Checked again after the receive returns, because the scope or the call may have
            // stopped during it. A result that arrives then is discarded, and the loop exits.
            if (CoroutineUtils.isActive(scope) && call.websocketActive) {
                // Status codes other than 1, 2 and 3 match no branch, and the loop simply receives
                // again.
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                             ConferenceWebSocketListener webSocketListener = call.webSocketClient;
                             byte[] input = call.wsReceiver.getData();

                             call.wsReceiver.getLength();
                             webSocketListener.getClass();
                             Intrinsics.checkNotNullParameter( input, "data");
                             Object[] args = new Object[0];
                             Timber.Tree logger = Timber.Forest;
                             logger.e("Ping",  args);
                        }
                    } else {
                        ConferenceWebSocketListener webSocketListener = call.webSocketClient;
                        byte[] input = call.wsReceiver.getData();
                        // length bounds the payload inside the buffer, which may be longer, so
                        // only the first length bytes form the URL.
                        int length = call.wsReceiver.getLength();
                        boolean emptyData = false;
                        if (input.length == 0) {
                            emptyData = true;
                        }

                        // A URL needs a non-empty buffer and a length of at least 1. Otherwise no
                        // connection is attempted and nothing is cancelled.
                        if (!emptyData && length >= 1) {
                         // For example, a 64-byte buffer with length 20 decodes bytes 0 to 19 as
                         // UTF-8. length must not exceed the buffer size.
                         String url = ByteString.Companion.of(input, 0, length).utf8();
                         Object[] args = new Object[2];
                         args[0] = url;
                         args[1] = webSocketListener.conferenceId;
                         Timber.Tree logger = Timber.Forest;

                          logger.e("Connect to %s for conference %s",  args);
                            if (webSocketListener.connecting && Intrinsics.areEqual(url, webSocketListener.connectedUrl)) {
                                logger.i("Already connecting to the same url");
                            }
                         // Both fields are set before the request, so a repeat of the same URL can
                         // be recognised while the handshake is still pending.
                         webSocketListener.connecting = true;
                         webSocketListener.connectedUrl = url;
                         logger.e("Disconnecting");
                            // The previous socket, and any socket still connecting, is cancelled
                            // before the new request, so only one socket feeds this listener.
                            // onOpen later stores the new one and clears connecting.
                            if (pendingWebSocket != null) {
                                pendingWebSocket.cancel();
                            }
                            if (webSocketListener.webSocket != null) {
                             WebSocket ws1 = webSocketListener.webSocket;
                             if (ws1 != null) {
                                 ws1.cancel();
                             }
                         }

                            Request.Builder builder = new Request.Builder();
                            // Every request carries the session header. The origin header is added
                            // only when biocodedOrigin is non-empty, so an empty origin sends no
                            // origin header at all.
                            builder.header("x-biocoded-session", webSocketListener.session);
                            boolean hasOrigin = webSocketListener.biocodedOrigin.length() > 0;
                            if (hasOrigin) {
                                builder.header("x-origin", webSocketListener.biocodedOrigin);
                            }

                         builder.url(url);
                         Request request = builder.build();

                         // This listener receives the callbacks for the new socket, so its onOpen
                         // will install it as the active webSocket.
                         pendingWebSocket = ServiceProvider.getAppModule().newWebSocket(request, webSocketListener);
                     } else {
                         Object[] args = new Object[0];
                         Timber.Tree logger = Timber.Forest;
                         logger.e("Missing data to connect",  args);
                     }
                    }
                } else {
                    ConferenceWebSocketListener webSocketListener = call.webSocketClient;
                    byte[] input = call.wsReceiver.getData();
                     // i is reused to hold the payload length, since the status code is not needed
                     // again in this branch.
                     i = call.wsReceiver.getLength();
                    webSocketListener.getClass();
                    Intrinsics.checkNotNullParameter( input, "data");
                    boolean emptyData = false;
                    if (input.length == 0) {
                        emptyData = true;
                    }
                    if (!emptyData && i >= 1) {
                     // For example, a 512-byte buffer with length 48 sends exactly 48 bytes as one
                     // binary frame.
                     ByteString bs = ByteString.Companion.of(input, 0, i);
                        // Before any socket has opened, the payload is dropped without a log.
                        if (webSocketListener.webSocket != null) {
                         WebSocket ws1 = webSocketListener.webSocket;
                         if (ws1 != null) {
                             ws1.send(bs);
                         }
                     }
                 } else {
                     Object[] args = new Object[0];
                     Timber.Tree logger = Timber.Forest;
                     logger.i("No data to send",  args);
                 }
                }
            } else {
                Object[] args = new Object[0];
                Timber.Tree logger = Timber.Forest;
                logger.i("Not active anymore",  args);
                break;
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter( completion, "completion");
        ConferenceWsReceiveLoop ret = new ConferenceWsReceiveLoop(call, (Continuation)completion);
        ret.scope = (CoroutineScope) value;
        return (Continuation)ret;
    }
}

/*
 * Keeps one push WebSocket open, reconnects it with a growing delay, and sends pings to check that
 * it is still alive. connect() opens the socket and shows a "connecting" notification. The OkHttp
 * callbacks then update connectionState and pass each frame to the push handlers. Pings run every
 * 25 seconds from onOpen. A missing pong, a failure or a close all lead to reconnect(), which
 * schedules connect() again. Connectivity events and disconnect() switch shouldReconnect and
 * networkUnavailable, and these two flags decide whether reconnect() does anything. Every callback
 * is also passed on to the optional listener.
 */
package app.push.events

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.biokoda.biocoded.R
import com.zplesac.connectionbuddy.ConnectionBuddy
import com.zplesac.connectionbuddy.interfaces.ConnectivityChangeListener
import com.zplesac.connectionbuddy.models.ConnectivityEvent
import app.core.ServiceProvider
import app.core.FileUtils.sendTypingIndicator
import app.push.events.PushHandler.handlePush
import crypto.app.legacy.service.PushService
import app.camera.logo.RootCauseFinder
import crypto.app.proto.ClientRiskType
import crypto.app.proto.PushDirectAction
import crypto.app.proto.PushSocketAction
import crypto.app.proto.PushSocketEvent
import app.auth.session.ReflectCache
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONException
import org.json.JSONObject
import java.security.cert.CertPathValidatorException
import javax.net.ssl.SSLPeerUnverifiedException
import timber.log.Timber

class PushWebSocket(
    private val pushService: PushService,
    private val coroutineScope: CoroutineScope,
    private val listener: WebSocketListener?
) : WebSocketListener(), ConnectivityChangeListener {

    /**
     * Result of one ping round in sendPing(): skipped because not connected, sent with a recent
     * pong, or too long without a pong.
     */
    enum class PingState {
        NOT_CONNECTED, PING_SENT, ERROR
    }

    private var socket: WebSocket? = null
    // 0 idle, 1 connecting, 2 connected, 4 closed, 5 failed, 6 disconnected
    private var connectionState: Int = 0
    /**
     * Holds at most one pending reconnect; cancelReconnect() clears the old one before reconnect()
     * sets a new one.
     */
    private var reconnectJob: Job? = null
    private var pingJob: Job? = null
    /**
     * Set in onOpen and on each "pong" while connected; sendPing() measures the 75-second timeout
     * from this value.
     */
    private var lastPongTime: Long = 0
    private var lastConnectAttemptTime: Long = 0
    /**
     * Set to true by connect() and to false by disconnect(); while it is false, reconnect() does
     * nothing.
     */
    private var shouldReconnect: Boolean = false
    /**
     * Backoff counter for reconnect(). onOpen resets it to 1, and the value runs from 1 to 10.
     */
    private var reconnectAttempts = 1
    private var networkCallbackRegistered = false
    private var networkUnavailable: Boolean = false

    override fun onConnectionChange(event: ConnectivityEvent) {
        Timber.d("[ConnectionBuddy] onConnectionChange")
        // A state value of 1 clears the network flag and schedules a reconnect; any other value
        // blocks reconnects and cancels the pending one.
        if (event.state.value == 1) {
            networkUnavailable = false
            reconnect()
        } else {
            networkUnavailable = true
            cancelReconnect()
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Timber.d("onClosed code=%d, reason=%s", code, reason)
        // State 6 comes only from disconnect(), so a close that follows a deliberate disconnect
        // does not restart the socket.
        if (connectionState == 6) {
            return
        }
        // The state is only ever raised here, so a socket already marked failed (5) is not changed
        // to closed (4).
        if (connectionState < 4) {
            connectionState = 4
        }
        cancelPingJob()
        pushService.showStatus("closed")
        reconnect()
        listener?.onClosed(webSocket, code, reason)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Timber.d("onClosing code=%d, reason=%s, state=%s", code, reason, connectionState)
        listener?.onClosing(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Timber.d(t, "onFailure")
        if (connectionState < 5) {
            connectionState = 5
        }
        // Only TLS root causes are reported to the delay listener; other failures just lead to a
        // reconnect.
        if (RootCauseFinder.getRootCause(t) is CertPathValidatorException) {
            ReflectCache.delayListener?.onDelayChanged(ClientRiskType.criskt_TLS_BAD_CERTIFICATE.value, false)
        } else if (RootCauseFinder.getRootCause(t) is SSLPeerUnverifiedException) {
            ReflectCache.delayListener?.onDelayChanged(ClientRiskType.criskt_SSL_PINNING_FAILED.value, false)
        }
        cancelPingJob()
        // A 403 is treated as a session problem: the method returns before reconnect() and before
        // the listener is told.
        if (response != null && response.code == HttpURLConnection.HTTP_FORBIDDEN) {
            Timber.w("403 response. Session problem, ignoring reconnect..")
            pushService.showStatus("No session")
            return
        }
        pushService.showStatus("Failure")
        reconnect()
        listener?.onFailure(webSocket, t, response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        networkUnavailable = false
        Timber.d("onMessage: %s", text)
        when (text) {
            "pong" -> {
                if (connectionState != 2) {
                    Timber.w("Not connected")
                } else {
                    lastPongTime = System.currentTimeMillis()
                }
            }
            else -> {
                handlePush(pushService, text)
                var refId: String? = null
                try {
                    val jsonObject = JSONObject(text)
                    // getString throws when "ref_id" is missing, so such a push is handled but
                    // never acknowledged.
                    refId = jsonObject.getString("ref_id")
                } catch (e: JSONException) {
                    Timber.w(e, "Error decoding push json")
                }
                if (refId != null) {
                    // The ack goes out as a binary frame, e.g. {"ref_id":"abc"} is answered with
                    // the bytes "ack:abc".
                    webSocket.send("ack:$refId".encodeUtf8())
                }
            }
        }
        listener?.onMessage(webSocket, text)
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        when {
            // The prefix is removed before the protobuf is decoded. A frame with neither prefix is
            // only passed to the listener.
            bytes.startsWith(BCS_ACTION_PREFIX) -> {
                try {
                    val directEvent = PushDirectAction.ADAPTER.decode(bytes.substring(BCS_ACTION_PREFIX.size))
                    sendTypingIndicator(pushService, directEvent)
                } catch (e: java.io.IOException) {
                    Timber.w(e, "Error decoding bcs_action")
                }
            }
            bytes.startsWith(PS_EVENT_PREFIX) -> {
                try {
                    val directEvent = PushSocketEvent.ADAPTER.decode(bytes.substring(PS_EVENT_PREFIX.size))
                    PushEventHandler.handlePushEvent(directEvent)
                } catch (e: java.io.IOException) {
                    Timber.w(e, "Error decoding bcs_chatroom_event")
                }
            }
        }
        listener?.onMessage(webSocket, bytes)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Timber.d("onOpen")
        // Resetting to 1 means the next failure waits 10 seconds again (see reconnect()).
        reconnectAttempts = 1
        networkUnavailable = false
        this.socket = webSocket
        // Starting the pong clock now gives a new socket the full 75 seconds before its first pong
        // is required.
        this.lastPongTime = System.currentTimeMillis()
        this.connectionState = 2
        pushService.updateState("open")
        // The old loop is cancelled first so that two ping loops never run at once.
        cancelPingJob()
        // Ping every 25 seconds while the scope is active
        this.pingJob = coroutineScope.launch {
            while (isActive) {
                Timber.d("Sending scheduled ping")
                sendPing()
                delay(25000L)
            }
        }
        listener?.onOpen(webSocket, response)
    }


    private fun cancelReconnect() {
        Timber.d("Cancel Reconnect")
        reconnectJob?.cancel()
    }

    fun connect() {
        Timber.d("Connecting...")
        // Only states 1 and 2 are skipped; idle, closed, failed and disconnected sockets all open
        // a new connection.
        when (connectionState) {
            1 -> {
                Timber.d("Already connecting")
            }
            2 -> {
                Timber.d("Already connected")
            }
            else -> {
                lastConnectAttemptTime = System.currentTimeMillis()
                connectionState = 1
                // This turns reconnects back on even after a disconnect() call.
                shouldReconnect = true
                val prefsHelper = ServiceProvider.getPrefsHelper()
                val requestBuilder = Request.Builder()
                requestBuilder.addHeader("x-biocoded-session", prefsHelper.getSession())
                if (prefsHelper.getOrigin().isNotEmpty()) {
                    requestBuilder.addHeader("x-origin", prefsHelper.getOrigin())
                }
                // Prefer a configured edge push server, else the push service domain (the API domain by default)
                val domain = if (prefsHelper.privatePrefs.getString("edgePushServer", "")!!.isNotEmpty())
                    prefsHelper.privatePrefs.getString("edgePushServer", "")!!
                else prefsHelper.privatePrefs.getString("pushServiceDomain", prefsHelper.getAPIDomain())!!
                val url = "wss://$domain/wsock/pushservice"
                requestBuilder.url(url)
                val request = requestBuilder.build()
                val notificationText = pushService.getString(R.string.crypto_push_service_connecting)
                pushService.createNotificationChannel()
                val notificationBuilder = pushService.createNotificationBuilder(
                    notificationText, "biocoded-pushStatusOk",
                    R.drawable.crypto_ic_push_disconnected
                )
                notificationBuilder.setColor(
                    ContextCompat.getColor(pushService.applicationContext, R.color.md_blue_400)
                )
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN)
                val builtNotification = notificationBuilder.build()
                pushService.showNotification(builtNotification)
                ServiceProvider.getAppModule().newWebSocket(request, this)
                // Connectivity events are registered only on the first attempt; later reconnects
                // reuse that registration.
                if (!networkCallbackRegistered) {
                    ConnectionBuddy.getInstance().registerForConnectivityEvents(this, false, this)
                    networkCallbackRegistered = true
                }
            }
        }
    }

    private fun reconnect() {
        // This returns early after disconnect() or while the connectivity event says the network
        // is down.
        if (!shouldReconnect || networkUnavailable) {
            Timber.d("Skipping Reconnect")
            return
        }
        Timber.d("Reconnect")
        cancelReconnect()
        reconnectJob = coroutineScope.launch {
            // The counter goes up before the wait, so the delay is attempts × 5 s: after onOpen
            // the first wait is 2 × 5000 = 10000 ms, it grows to 50 s at 10, and the next one
            // wraps back to 1 for 5 s.
            reconnectAttempts++
            if (reconnectAttempts > 10) {
                reconnectAttempts = 1
            }
            Timber.d("Reconnect count %d", reconnectAttempts)
            delay(reconnectAttempts * 5000L)
            // connect() builds the request and the notification on the IO dispatcher instead of in
            // the scope's own context.
            withContext(Dispatchers.IO) {
                Timber.d("Reconnecting")
                connect()
            }
        }
    }

    private suspend fun sendPing() {
        Timber.d("Sending ping")
        val pingState: PingState
        if (connectionState != 2) {
            Timber.w("Not connected")
            pingState = PingState.NOT_CONNECTED
        } else {
            withContext(Dispatchers.IO) {
                socket?.send("ping")
            }
            // Error when no pong has arrived for 75 seconds
            pingState = if (System.currentTimeMillis() - lastPongTime < 75000L) {
                PingState.PING_SENT
            } else {
                PingState.ERROR
            }
        }
        when (pingState) {
            PingState.NOT_CONNECTED -> {
            }
            PingState.PING_SENT -> {
                connectionState = 2
                pushService.updateState("pong")
            }
            PingState.ERROR -> {
                Timber.w("Ping error")
                // The socket is marked failed and dropped before reconnect(), so the next
                // connect() passes its state check and opens a new socket.
                connectionState = 5
                cancelPingJob()
                socket?.cancel()
                socket = null
                Timber.d("Ping error: reconnecting")
                reconnect()
            }
        }
    }

    /**
     * A public way to run one ping check outside the 25-second loop; it follows the same rules for
     * state and timeout.
     */
    suspend fun sendPingNow() {
        Timber.d("Sending non-scheduled ping")
        sendPing()
    }

    /**
     * The order matters: shouldReconnect becomes false before the socket is cancelled, and state 6
     * makes a later onClosed return early.
     */
    fun disconnect() {
        if (networkCallbackRegistered) {
            ConnectionBuddy.getInstance().unregisterFromConnectivityEvents(this)
            networkCallbackRegistered = false
        }
        this.shouldReconnect = false
        cancelPingJob()
        reconnectJob?.cancel()
        socket?.cancel()
        socket = null
        connectionState = 6
    }

    fun isConnected(): Boolean {
        return connectionState == 2
    }

    fun sendAction(message: PushSocketAction) {
        // Frame layout: the "ps_ac:" bytes followed by the encoded protobuf. Nothing is sent when
        // no socket is open.
        val bytes = PS_ACTION_PREFIX.toByteArray() + message.encode()
        socket?.send(ByteString.of(*bytes))
    }

    /** A typing indicator from PushService goes out with the "bcs_action" prefix. */
    fun sendDirectAction(action: PushDirectAction) {
        socket?.send(ByteString.of(*(BCS_ACTION_PREFIX.toByteArray() + action.encode())))
    }

    private fun cancelPingJob() {
        pingJob?.cancel()
    }

    companion object {
        /**
         * Binary frames use these prefixes to mark their type. The same constants build outgoing
         * frames and read incoming ones.
         */
        val BCS_ACTION_PREFIX = "bcs_action\r\n\r\n".encodeUtf8()
        val PS_EVENT_PREFIX = "ps_ev:".encodeUtf8()
        val PS_ACTION_PREFIX = "ps_ac:".encodeUtf8()
    }
}

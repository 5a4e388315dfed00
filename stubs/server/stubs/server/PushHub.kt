/*
 * Stand-in for the app's server (not part of the project): the push WebSocket /wsock/pushservice.
 * Text "ping" gets "pong"; system pushes go out as JSON {type:"system", message, ref_id, ...} and are
 * sent again on the next connect until the client answers "ack:<ref_id>"; "bcs_action\r\n\r\n" +
 * PushDirectAction frames (typing, folder updates) are relayed to their targets; "ps_ac:" +
 * PushSocketAction subscribes to chat-room events, sent as "ps_ev:" + PushSocketEvent.
 */
package stubs.server

import crypto.app.proto.PushDirectAction
import crypto.app.proto.PushSocketAction
import crypto.app.proto.PushSocketActionType
import crypto.app.proto.PushSocketEvent
import crypto.app.proto.PushSocketEventChatroomChanged
import crypto.app.proto.PushSocketEventChatroomInitialState
import crypto.app.proto.PushSocketEventType
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject

class PushHub(private val store: Store) {
    private class Socket(val ws: WebSocket, val device: Device) {
        var roomEvents = false
    }

    private val sockets = ArrayList<Socket>()
    /** unacknowledged pushes per device: ref_id -> JSON */
    private val pending = HashMap<Device, LinkedHashMap<String, String>>()

    fun upgrade(request: RecordedRequest): MockResponse {
        val device = synchronized(store.lock) { store.sessions[request.getHeader("x-biocoded-session") ?: ""] }
            ?: return MockResponse().setResponseCode(403)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(store.lock) {
                    sockets.add(Socket(webSocket, device))
                    pending[device]?.values?.forEach { webSocket.send(it) }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) = frame(webSocket, text.encodeUtf8())

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = frame(webSocket, bytes)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                drop(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                drop(webSocket)
            }
        })
    }

    private fun drop(ws: WebSocket) {
        synchronized(store.lock) { sockets.removeAll { it.ws === ws } }
    }

    private fun frame(ws: WebSocket, bytes: ByteString): Unit = synchronized(store.lock) {
        val socket = sockets.firstOrNull { it.ws === ws } ?: return@synchronized
        when {
            bytes == PING -> ws.send("pong")
            bytes.startsWith(ACK) -> pending[socket.device]?.remove(bytes.substring(ACK.size).utf8())
            bytes.startsWith(BCS_ACTION) -> {
                val action = PushDirectAction.ADAPTER.decode(bytes.substring(BCS_ACTION.size))
                direct(socket.device.account, action)
            }
            bytes.startsWith(PS_ACTION) -> {
                val action = PushSocketAction.ADAPTER.decode(bytes.substring(PS_ACTION.size))
                when (action.push_socket_action) {
                    PushSocketActionType.psapn_subscribe_chatroom_events -> {
                        socket.roomEvents = true
                        val states = store.rooms.values.filter { socket.device.account.id in it.members }.map { roomEvent(it) }
                        ws.send(event(PushSocketEventType.psapn_chatroom_intial_state,
                            PushSocketEventChatroomInitialState(chatroom_states = states).encodeByteString()))
                    }
                    PushSocketActionType.psapn_unsubscribe_chatroom_events -> socket.roomEvents = false
                    else -> {}
                }
            }
        }
    }

    /** A system push to one device; kept and sent again on reconnect until acknowledged. */
    fun notify(device: Device, message: String, vararg extra: Pair<String, Any?>) {
        val ref = store.newId(8)
        val json = JSONObject().put("type", "system").put("message", message).put("ref_id", ref)
        extra.forEach { (k, v) -> if (v != null) json.put(k, v) }
        val text = json.toString()
        val unacked = pending.getOrPut(device) { LinkedHashMap() }
        unacked[ref] = text
        if (unacked.size > MAX_PENDING) unacked.remove(unacked.keys.first())
        sockets.filter { it.device === device }.forEach { it.ws.send(text) }
    }

    /** The same push to every active device of [account] but [except]. */
    fun notifyUser(account: Account, message: String, except: Device? = null, vararg extra: Pair<String, Any?>) {
        account.activeDevices.filter { it !== except }.forEach { notify(it, message, *extra) }
    }

    /** Relays a typing / folder-update action from [from] to the devices of its target users. */
    fun direct(from: Account, action: PushDirectAction) {
        for (target in action.targets.mapNotNull { store.account(it) }) {
            if (target.contacts[from.id]?.blocked == true) continue
            // a one-to-one chat is named after the other party on each side
            val group = if (action.content_group?.let { store.account(it) } === target) from.id else action.content_group
            val frame = BCS_ACTION.toByteArray() + action.newBuilder().from(from.id).content_group(group).build().encode()
            sockets.filter { it.device.account === target }.forEach { it.ws.send(ByteString.of(*frame)) }
        }
    }

    /** Tells the subscribed sockets of the room's members that its call state changed. */
    fun roomChanged(room: Room) {
        val frame = event(PushSocketEventType.psepn_chatroom_changed, roomEvent(room).encodeByteString())
        sockets.filter { it.roomEvents && it.device.account.id in room.members }.forEach { it.ws.send(frame) }
    }

    fun close(device: Device) {
        sockets.filter { it.device === device }.forEach { it.ws.close(1000, "logout") }
        sockets.removeAll { it.device === device }
        pending.remove(device)
    }

    fun closeAll() = synchronized(store.lock) {
        sockets.forEach { it.ws.close(1001, null) }
        sockets.clear()
    }

    private fun roomEvent(room: Room): PushSocketEventChatroomChanged {
        val conference = room.conference?.let { store.conferences[it] }
        val live = conference?.live?.size ?: 0
        return PushSocketEventChatroomChanged(chatroom_id = room.id, call_active = live > 0, in_call_users = live,
            call_start_epoch = if (live > 0) conference?.started else null)
    }

    private fun event(type: PushSocketEventType, encoded: ByteString) =
        ByteString.of(*(PS_EVENT.toByteArray() + PushSocketEvent(push_socket_event = type, encoded_event = encoded).encode()))

    companion object {
        const val MAX_PENDING = 100
        val PING = "ping".encodeUtf8()
        val ACK = "ack:".encodeUtf8()
        val BCS_ACTION = "bcs_action\r\n\r\n".encodeUtf8()
        val PS_ACTION = "ps_ac:".encodeUtf8()
        val PS_EVENT = "ps_ev:".encodeUtf8()
    }
}

/*
 * Stand-in for the app's server (not part of the project): the conference relay WebSocket. The
 * conference engine connects to the relay_websocket address that the server hands out in
 * ConferenceSignalStateChanged (this server) with "?conference_id=<id>&conf_index=<own index>";
 * each binary frame a member sends goes to the other sockets of the same conference unchanged.
 */
package stubs.server

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString

class Relay(private val store: Store) {
    private class Socket(val ws: WebSocket, val conferenceId: String)

    private val sockets = ArrayList<Socket>()

    /** Only a member of the conference, under its own session (or app-lock key) and index, gets in. */
    fun upgrade(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val conferenceId = url.queryParameter("conference_id") ?: return MockResponse().setResponseCode(400)
        val index = url.queryParameter("conf_index")?.toIntOrNull() ?: return MockResponse().setResponseCode(400)
        val session = request.getHeader("x-biocoded-session") ?: ""
        synchronized(store.lock) {
            val conference = store.conferences[conferenceId] ?: return MockResponse().setResponseCode(404)
            val key = store.sessions[session]?.let { "${it.account.id}/${it.id}" } ?: "eph:$session/$session"
            if (conference.clients[key]?.index != index) return MockResponse().setResponseCode(403)
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(store.lock) { sockets.add(Socket(webSocket, conferenceId)) }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                synchronized(store.lock) {
                    sockets.filter { it.conferenceId == conferenceId && it.ws !== webSocket }.forEach { it.ws.send(bytes) }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                drop(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop(webSocket)
        })
    }

    private fun drop(ws: WebSocket) {
        synchronized(store.lock) { sockets.removeAll { it.ws === ws } }
    }

    fun closeAll() = synchronized(store.lock) {
        sockets.forEach { it.ws.close(1001, null) }
        sockets.clear()
    }
}

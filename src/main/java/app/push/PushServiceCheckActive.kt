/*
 * Checks push liveness by having the web socket send a ping immediately.
 */
package app.push

import app.push.events.PushWebSocket

class PushServiceCheckActive(
  private val pushManager: PushWebSocket,
) {
  suspend fun checkActive() {
    pushManager.sendPingNow()
  }
}

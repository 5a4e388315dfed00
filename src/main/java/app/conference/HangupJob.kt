/*
 * Stops the wrapped room call with the DISCONNECTED state when run.
 */
package app.conference

import app.conference.data.ConferenceState

class HangupJob(private val roomCall: RoomCall) {
  suspend fun run() {
    roomCall.stop(ConferenceState.DISCONNECTED)
  }
}

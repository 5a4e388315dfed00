/*
 * Replaces the call's user list with the given snapshot, then notifies the call's observers.
 */
package app.conference

import app.conference.data.ConferenceUser

class ObserveCallDataUpdate(
    private val users: List<ConferenceUser>,
    private val owner: ObserveCallDataCoroutine
) {
    suspend fun invokeSuspend() {
        owner.call.users = users
        owner.call.notifyObservers()
    }
}

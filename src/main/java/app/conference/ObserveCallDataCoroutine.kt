/*
 * Keeps the call's user list in step with call data while the scope is active, refreshing it every
 * 300 ms only when the call is connected. Each refresh builds a new list through
 * updateActiveUsers, and publish hands it to the main thread only when it differs from the current
 * one.
 */
package app.conference

import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class ObserveCallDataCoroutine(val call: ConferenceCall) {

    /**
     * Equality with call.users filters out unchanged snapshots so observers are not notified for
     * them.
     */
    private suspend fun publish(users: List<ConferenceUser>) {
        if (users != call.users) {
            withContext(Dispatchers.Main) {
                ObserveCallDataUpdate(users, this@ObserveCallDataCoroutine).invokeSuspend()
            }
        }
    }

    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // 每轮: 两次只按会议槽位更新, 之后一次完整更新
            repeat(2) {
                coroutineScope.ensureActive()

                if (call.state == ConferenceState.CALL_CONNECTED) {
                    val conferenceSlots = call.getConferenceSlots()
                    val users = call.updateActiveUsers(null, conferenceSlots, null, call.users)
                    publish(users)
                }
                delay(300L)
            }

            coroutineScope.ensureActive()
            // Passes video channels and live state too, unlike the slot-only updates above.
            if (call.state == ConferenceState.CALL_CONNECTED) {
                val activeVideoChannels = call.getActiveVideoChannels()
                val conferenceSlots = call.getConferenceSlots()
                val liveState = call.getLiveStateData()

                // 每~900ms执行一次
                val users = call.updateActiveUsers(activeVideoChannels, conferenceSlots, liveState, call.users)

                publish(users)
            }
            delay(300L)
        }
    }
}

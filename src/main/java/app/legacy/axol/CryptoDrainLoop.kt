/*
 * Runs AxolHelper.apiDrainMessages for each flag received on the actor's channel, one at a time,
 * until the channel closes.
 */
package app.legacy.axol

import kotlinx.coroutines.channels.ActorScope

class CryptoDrainLoop(private val conferenceCall: AxolHelper) {
    suspend fun invoke(scope: ActorScope<Boolean>) {
        for (drain in scope.channel) {
            conferenceCall.apiDrainMessages(drain)
        }
    }
}

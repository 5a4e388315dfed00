/*
 * Calls addOrIgnore with the call log and then clearOldStreamData on the call repository, one
 * after the other within the suspend call.
 */
package app.conference

import app.core.ServiceProvider
import app.conference.model.ConferenceCallLog

internal suspend inline fun WriteCallLogCoroutine(callLog: ConferenceCallLog) {
    ServiceProvider.callRepository.addOrIgnore(callLog)
    ServiceProvider.callRepository.clearOldStreamData()
}

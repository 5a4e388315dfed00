/*
 * Shows and records missed conference calls for a chat by fetching conference data for the given
 * call ids, counting the miss, showing a notification with the conference name and count, and
 * adding a call log entry.
 */
package app.legacy.axol

import app.conference.model.ConferenceCallLog
import app.core.AppController
import app.core.ServiceProvider
import app.notify.count.MissedCallCounter

internal class MissedCallNotifier(
    private val helper: AxolHelper,
    private val missedCallIds: List<String>,
    private val chatId: String,
    private val missedCount: Int
) {
    suspend fun showConferenceMissedCall() {
        // A null result ends the method before the counter, the notification or the call log is
        // touched.
        val conferenceData =
            ServiceProvider.getConferenceModule().fetchMissedCalls(missedCallIds)
                ?: return

        MissedCallCounter.getInstance(helper.service)
            .recordMissedCall(chatId)

        AppController.getInstance().notificationsUseCase.showMissedCallNotification(
            chatId,
            conferenceData.conferenceName,
            missedCount,
            true
        )

        val callRepository = ServiceProvider.getCallRepository()

        // The log entry reuses the fetched ids and name along with the same missed count.
        val conferenceCallLog = ConferenceCallLog(
            chatId,
            conferenceData.legacyBiocodedIds,
            conferenceData.conferenceName,
            missedCount,
            0,
            0,
            2,
            null
        )

        callRepository.addOrIgnore(conferenceCallLog)
    }
}

/*
 * Hands a report message to the message controller's report handling and suspends until it
 * returns.
 */
package app.legacy.axol

import app.chat.message.ReportMessage

class ParseReportMessage(private val axolHelper: AxolHelper, private val reportMessage: ReportMessage) {
    suspend operator fun invoke() {
        axolHelper.service.messageController.handleReport(reportMessage)
    }
}

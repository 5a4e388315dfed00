/*
 * Hands the task's chat id to the helper's location subtask.
 */
package app.service.messages

class LocationSharingSubtask(private val task: EnableLocationServicesTask) {
    suspend fun run() {
        task.helper.runLocationSubtask(task.chatId)
    }
}

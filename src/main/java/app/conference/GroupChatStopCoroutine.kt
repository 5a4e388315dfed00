/*
 * Ends the group call by destroying its use cases with forced disconnect.
 */
package app.conference

internal class GroupChatStopCoroutine(private val groupChat: GroupChatCall) {
    suspend fun invokeSuspend() {
        groupChat.groupUseCases.destroy(forceDisconnect = true)
    }
}

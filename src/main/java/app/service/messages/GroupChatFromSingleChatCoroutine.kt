/*
 * Builds a group chat from the given members and title, passing the current user's id first, and
 * returns the helper's createGroupChat result.
 */
package app.service.messages

import app.core.ServiceProvider

class GroupChatFromSingleChatCoroutine(
    private val messageHelper: ServiceMessageHelper,
    private val members: List<String>,
    private val chatTitle: String
) {
    suspend operator fun invoke(): Any? {
        val myUserId = ServiceProvider.chatUseCase().getCurrentUserId()
        return messageHelper.createGroupChat(myUserId, members, 0, chatTitle, true)
    }
}

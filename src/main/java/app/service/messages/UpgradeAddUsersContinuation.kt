package app.service.messages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the group chat for [chatId] and [members] on the IO dispatcher, then adds [members] to it.
 */
internal class UpgradeAddUsersContinuation(
  private val helper: ServiceMessageHelper,
  private val chatId: String,
  private val members: ArrayList<String>,
) {
  suspend fun upgradeAddUsers() {
    // Only building the group chat runs on IO; addMembers runs on the caller's dispatcher.
    val groupChat = withContext(Dispatchers.IO) {
      val singleChat = singleChatFromMembers(members, chatId)
      helper.groupChatFromSingleChat(singleChat)
    }
    helper.addMembers(groupChat, members)
  }
}

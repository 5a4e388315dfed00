package app.service.messages

import android.os.Bundle
import app.chat.message2.BaseMessage
import app.core.ServiceProvider
import app.jobs.LocationStopSharingJob
import crypto.app.legacy.chat.ChatObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the group chat for [chatId] and [members] with location sharing switched on, then in
 * the background adds the members, schedules the end of sharing and, once the group chat has been
 * stored, saves it and hands [pendingMessage] on.
 */
internal class UpgradeShareLocationContinuation(
  private val helper: ServiceMessageHelper,
  private val chatId: String,
  private val members: List<String>,
  private val extras: Bundle,
  private val pendingMessage: BaseMessage?,
) {
  suspend fun upgradeShareLocation(launchScope: CoroutineScope) {
    val groupChat = withContext(Dispatchers.IO) {
      val singleChat = singleChatFromMembers(members, chatId)
      helper.groupChatFromSingleChat(singleChat)
    }
    val roomId = groupChat.chatId
    // The flag is set on this object before the launch, so the GroupChat sent below carries it.
    groupChat.locationSharing = 1
    // This work runs in launchScope; the method returns without waiting for it.
    launchScope.launch(Dispatchers.IO) {
      ServiceProvider.chatRepository.enableLocationSharing(roomId, 1)
      helper.addMembers(groupChat, members)
      ServiceProvider.locationModule.awaitReady()
      val expiration = extras.getInt("chatExpiration", 0)
      // A missing or zero expiration schedules no stop.
      if (expiration > 0) {
        LocationStopSharingJob.scheduleStopSharing(roomId, expiration.toLong(), 60L)
      }
      // Wait up to 10 times for the group chat to get a datastore id that is no longer temporary
      repeat(10) {
        val groupChatInfoData = helper.broadcaster.groupChatStore().get(roomId)
        if (groupChatInfoData != null && !groupChatInfoData.mDatastoreId.startsWith("android_temp_")) {
          helper.saveStoredItem(groupChatInfoData)
          if (pendingMessage != null) {
            helper.sendChatBundle(
              Bundle().apply {
                putParcelable("chat", ChatObject.GroupChat(groupChat, members.map { ServiceProvider.getContactRepository().getContactWithFallback(it) }))
                putParcelable("sendMessageObject", pendingMessage)
              }
            )
          }
          // Cancels this job; the following delay then ends the loop
          cancel()
        }
        // At most 10 tries 500 ms apart, about 5 s; if the id stays temporary, nothing is saved
        // and the pending message is not sent.
        delay(500L)
      }
    }
  }
}

/*
 * Switches location sharing on or off for one chat and brings related state in line. It writes the
 * flag to the chat repository, then refreshes or removes the chat's group info in the location
 * module. If the build enables location, turning on schedules an expiry job and sends any pending
 * message. Turning off cancels this chat's stop-sharing jobs, republishes the user's recent
 * location messages and sends a live-location message with zeroed coordinates. Finally it readies
 * or destroys the location module depending on whether any chat still shares, then runs the chat's
 * location subtask on the main dispatcher.
 */
package app.service.messages

import android.os.Bundle
import app.chat.message2.BaseMessage
import app.chat.message2.LiveLocationMessage
import app.chat.message2.LocationMessage
import app.core.ServiceProvider
import app.auth.session.NativeBridge
import app.jobs.LocationStopSharingJob
import crypto.app.legacy.chat.ChatObject
import crypto.app.proto.LocationLive
import crypto.app.proto.LocationMetadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.evernote.android.job.JobManager
import timber.log.Timber

class EnableLocationServicesTask(
    val helper: ServiceMessageHelper,
    val chatId: String,
    private val keepSharing: Boolean,
    private val extras: Bundle,
    private val sendMessageObject: BaseMessage?,
    private val chatObject: ChatObject?
) {
    /**
     * The flag is written before isForAnyChatLocationEnabled is read, so that check already counts
     * this chat's new state.
     */
    suspend fun run() {
        ServiceProvider.getChatRepository().enableLocationSharing(this.chatId, if (this.keepSharing) 1 else 0)
        val groupChatInfo = this.helper.storeProvider.getGroupChatInfoStore().getGroupChatInfo(this.chatId)
        if (groupChatInfo != null) {
            if (this.keepSharing) {
                this.helper.refreshSharing(groupChatInfo)
            } else {
                ServiceProvider.getLocationModule().removeItem(groupChatInfo)
            }
        }
        if (NativeBridge.baseBuildConfig.locationEnabled) {
            val messageObject: LiveLocationMessage
            if (this.keepSharing) {
                // A positive chatExpiration schedules a job to stop sharing later; 0 or a missing
                // key schedules none.
                val int = this.extras.getInt("chatExpiration", 0)
                if (int > 0) {
                    LocationStopSharingJob.scheduleStopSharing(this.chatId, int.toLong(), 60L)
                }
                // The pending message is sent only when both it and the chat object are non-null.
                if (this.sendMessageObject != null && this.chatObject != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("chat", this.chatObject)
                    bundle.putParcelable("sendMessageObject", this.sendMessageObject)
                    this.helper.sendBundle(bundle)
                }
            } else {
                Timber.d("Canceling LocationStopSharingJob for %s", this.chatId)
                // Cancel every pending stop-sharing job scheduled for this chat
                for (job in JobManager.instance().getAllJobRequestsForTag("LocationStopSharingJob")) {
                    // Only String extras can match, so jobs for other chats or with non-string ids
                    // stay pending.
                    val obj = job.extras["locationStopChatId"]
                    if (this.chatId == (if (obj is String) obj else null)) {
                        JobManager.instance().cancel(job.jobId)
                    }
                }
                // Every message returned must be a LocationMessage for the cast below; each gets
                // its local path updated before it is republished.
                val recentByAuthor = this.helper.storeProvider.getMessageTable(this.chatId).getRecentByAuthor(NativeBridge.baseUserData.getOsVersion())
                if (recentByAuthor != null) {
                    for (message2 in recentByAuthor) {
                        val locationMessage = message2 as LocationMessage
                        ServiceProvider.getStorageUseCase().updateLocalPath(this.chatId, locationMessage.mMessageId)
                        this.helper.publishMessage(this.chatId, locationMessage)
                    }
                }
                // Epoch, longitude and latitude are all 0, and the message is sent only when a
                // chat object is present.
                messageObject = LiveLocationMessage(LocationLive.Builder().user_id(NativeBridge.baseUserData.getOsVersion()).device_id(NativeBridge.baseUserData.getLocale()).location_meta(LocationMetadata.Builder().epoch(0).longitude(0.0).latitude(0.0).build()).build(), null, 0)
                if (this.chatObject != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("chat", this.chatObject)
                    bundle.putParcelable("sendMessageObject", messageObject)
                    this.helper.sendBundle(bundle)
                }
            }
        }
        val isForAnyChatLocationEnabled = ServiceProvider.getChatRepository().isForAnyChatLocationEnabled()
        // On: wait for the module when any chat shares. Off: stop it when none does. Other
        // combinations do nothing.
        if (this.keepSharing && isForAnyChatLocationEnabled) {
            ServiceProvider.getLocationModule().awaitReady()
        } else if (!this.keepSharing && !isForAnyChatLocationEnabled) {
            ServiceProvider.getLocationModule().destroy()
        }
        // The subtask starts only after the module has been readied or destroyed above.
        withContext(Dispatchers.Main) {
            LocationSharingSubtask(this@EnableLocationServicesTask).run()
        }
    }
}

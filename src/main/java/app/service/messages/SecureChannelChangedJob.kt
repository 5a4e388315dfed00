package app.service.messages

import app.auth.session.NativeBridge
import app.chat.message2.WarningMessage2
import app.core.ServiceProvider
import com.biokoda.biocoded.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecureChannelChangedJob(
        private val helper: ServiceMessageHelper,
        private val channelId: String?,
        private val name: String?
) {

    suspend fun run () {
        // A null or empty channel id falls back to one created from the name.
        val chatKey = if (channelId == null || channelId.isEmpty()) {
            ServiceProvider.getChatUseCase().createChannelId(name)
        } else {
            channelId
        }
        val axolMessage = WarningMessage2(
            helper.context.getString(R.string.crypto_axol_new_channel),
            11,
            NativeBridge.baseUserData.getOsVersion(),
            chatKey)
        // The warning is stored in its chat (a room's in the room's thread store) before being announced on the main thread.
        helper.storeNewMessage(chatKey, axolMessage)
        withContext(Dispatchers.Main) { helper.storeMessage(chatKey, axolMessage) }
    }

}

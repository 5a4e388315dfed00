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
        // The warning is added to the chat entry before being stored on the main thread.
        helper.context.getChatEntry(chatKey).addMessage(axolMessage)
        withContext(Dispatchers.Main) { helper.storeMessage(chatKey, axolMessage) }
    }

}

/*
 * Forwards the view model's held message to one contact through events the screen observes. The
 * call can emit up to two toasts and then a StartService event whose intent targets
 * BiocodedService. The whole body runs on the main dispatcher. It stops after a single toast when
 * the contact's chat id equals the shared text or when no message is held.
 */
package app.chat.share

import android.content.Intent
import android.os.Bundle
import app.contact.CryptoContact
import app.chat.share.ShareViewModel.ShareEvent
import app.core.ServiceProvider
import app.auth.session.BaseData
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardMessageCoroutine(
    private val viewModel: ShareViewModel,
    private val contact: CryptoContact
) {
    suspend fun invoke() {
        withContext(Dispatchers.Main) {
            // Equality between the contact's chat id and sharedText is treated as forwarding to
            // the same user, so nothing is forwarded.
            if (ServiceProvider.getChatUseCase().getContactChatId(contact) == viewModel.sharedText) {
                viewModel.events.value = ShareEvent.ShowToast("Cannot forward to the same user", false)
                return@withContext
            }

            val msg: Message? = viewModel.message
            if (msg == null) {
                viewModel.events.value = ShareEvent.ShowToast("Cannot forward message", true)
                return@withContext
            }

            viewModel.events.value = ShareEvent.ShowToast("Forwarding message", false)
            
            val bundle = Bundle().apply {
                // The single chat is built from the contact and the signed-in user's name held in
                // BaseData.
                putParcelable("chatObject", ServiceProvider.getChatUseCase().createSingleChat(contact, BaseData.baseUserData.userName))
                putParcelable("msgobj", msg)
            }

            val intent = Intent("crypto.app.ACTION_FORWARD_MSG", null, viewModel.appContext, BiocodedService::class.java).apply {
                putExtras(bundle)
            }
            viewModel.events.value = ShareEvent.StartService(intent)
        }
    }
}

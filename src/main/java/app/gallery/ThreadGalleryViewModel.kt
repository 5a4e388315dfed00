/*
 * Keeps the thread gallery's screen state and turns user requests into one-shot ViewAction events.
 * Every action goes through postAction into the actions SingleLiveEvent, which the screen
 * observes. shareMessage needs chatId to be set first, and matchesChat compares broadcast intents
 * against that same chatId. A rename goes through the storage repository, then broadcasts a
 * message update and posts Dismiss on the main thread.
 */
package app.gallery

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.ServiceProvider
import app.camera.logo.SingleLiveEvent
import crypto.app.legacy.data.message.FileMessage
import crypto.app.legacy.data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds chat details for the thread gallery and manages actions.
 */
class ThreadGalleryViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val context: Context = application.applicationContext
    @JvmField
    var chatId: String? = null
    var messageId: String? = null
    var pendingMessage: FileMessage? = null
    val isVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    @JvmField
    val isGrid: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * It is written through LiveData's value setter, so postAction must be called on the main
     * thread.
     */
    val actions = SingleLiveEvent<ViewAction>()

    fun shareMessage(message: Message) {
        // While chatId is null, sharing does nothing.
        chatId?.let { chatId ->
            postAction(ViewAction.ShareMessageInChat(message, chatId))
        }
    }

    fun postAction(action: ViewAction) {
        actions.value = action
    }

    /**
     * onViewAction and dispatch are both plain aliases of postAction.
     */
    fun onViewAction(action: ViewAction) = postAction(action)

    fun dispatch(action: ViewAction) = postAction(action)

    suspend fun triggerRename(message: FileMessage, text: String) {
        val fileName = message.mFileName
        val storageRepository = ServiceProvider.storageUseCase.repository
        val chatId = message.mChatId
        val messageId = message.mMessageId
        val editInputText = text
        // This runs on the caller's coroutine context, and the switch to the main thread comes
        // only after the rename returns.
        storageRepository.toRenameFile(chatId, messageId, editInputText)
        withContext(Dispatchers.Main) {
            // The open gallery pages reload on a message update of their chat
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("crypto.app.BIOCODED_MESSAGE_UPDATE").putExtra("chatId", chatId).putExtra("msgobj", message))
            postAction(ViewAction.Dismiss)
        }
    }


    fun matchesChat(intent: Intent?): Boolean {
        // Returns false when the intent is null, has no chatId extra, or carries a different chat.
        return intent?.getStringExtra("chatId")?.let { it == chatId } ?: false
    }

    /**
     * These are the events the gallery screen handles; Dismiss carries no data and is posted after
     * a rename.
     */
    sealed class ViewAction {
        data class OpenFilePreview(val message: Message?) : ViewAction()
        data class OpenUrl(val url: String) : ViewAction()
        data class OpenMediaViewer(val position: Int) : ViewAction()
        data class DeleteMessage(val message: Message?) : ViewAction()
        data class SaveMessage(val message: FileMessage) : ViewAction()
        data class RenameMessage(val message: FileMessage) : ViewAction()
        data class ShareMessageInChat(val message: Message, val chatId: String) : ViewAction()
        object Dismiss : ViewAction()
    }

}

/*
 * Turns an incoming share intent into typed content and sends a shared file to a chat by starting
 * CryptoActivity with a prepared bundle. The caller sets intent first. parseShareContent then
 * branches on its MIME type: text comes from EXTRA_TEXT or a stream, and files come from
 * EXTRA_STREAM plus name and size. Sending goes from sendMessage, which creates the chat, to
 * sendFileMessage, which converts the chat on IO. buildShareBundle then adds the share keys, and
 * startShareActivity emits a StartActivity event for the UI to act on. The instance methods only
 * forward to the companion functions with this view model.
 */
package app.chat.share

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Pair
import androidx.core.content.MimeTypeFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import crypto.app.legacy.activity.CryptoActivity
import crypto.app.legacy.data.message.Message
import app.camera.logo.SingleLiveEvent
import app.chat.db.ChatEntity
import app.contact.CryptoContact
import app.core.FileUtils
import app.core.ServiceProvider
import app.service.messages.TransferManager
import timber.log.Timber

class ShareViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val events = SingleLiveEvent<ShareEvent>()
    val appContext: Context = application.applicationContext
    /**
     * Paging loads 40 items first, then pages of 20, and keeps at most 200 items in memory, with
     * no placeholders for unloaded rows.
     */
    val pagingConfig = PagingConfig(
        pageSize = 20,
        enablePlaceholders = false,
        initialLoadSize = 40,
        maxSize = 200
    )

    /**
     * Must be set before parseShareContent or parseDataFile; while it is null both return
     * EmptyContent.
     */
    var intent: Intent? = null
    @JvmField
    var sharedTitle: String? = null
    @JvmField
    var sharedText: String? = null
    private var _message: Message? = null

    /**
     * A value set explicitly wins. Otherwise each read pulls the "msgobj" parcelable from the
     * current intent again, without caching it.
     */
    var message: Message?
        get() {
            return _message ?: intent?.getParcelableExtra<Message>("msgobj")
        }
        set(value) { _message = value }

    sealed class ShareEvent {
        data class ShowToast(val text: String, val finish: Boolean) : ShareEvent()
        data class ShowToastWithResId(val resId: Int, val finish: Boolean) : ShareEvent()
        data class StartActivity(val intent: Intent) : ShareEvent()
        data class StartService(val intent: Intent) : ShareEvent()
    }

    sealed class ShareContent {
        object EmptyContent : ShareContent()
        class TextContent(val text: String) : ShareContent()
        /**
         * meta holds the file name first and the size second. When the provider reports neither,
         * they become "" and -1.
         */
        class FileContent(val uri: Uri, val meta: Pair<String, Long>) : ShareContent()
    }

    /**
     * Chat rooms look up their members through the chat-room use case. Every other chat type reads
     * its contacts from the chat use case's database.
     */
    suspend fun getContactsForChat(chatEntity: ChatEntity): List<CryptoContact> {
        return when (chatEntity.type) {
            ChatEntity.ChatType.ChatRoom -> ServiceProvider.getChatRoomUseCase()
                .getBiocodedContacts(chatEntity.chatId)
            else -> ServiceProvider.getChatUseCase().getContactsFromDb(chatEntity.chatId)
        }
    }

    fun parseShareContent() = parseShareContent(this)
    fun parseDataFile() = parseDataFile(this)
    fun sendMessage(modelUri: Uri, meta: Pair<String, Long>, contact: CryptoContact) = sendMessage(this, modelUri, meta, contact)
    fun sendFileMessage(modelUri: Uri, meta: Pair<String, Long>, chatEntity: ChatEntity) = sendFileMessage(this, modelUri, meta, chatEntity)
    fun startShareActivity(bundle: Bundle, useIntentComponent: Boolean) = startShareActivity(this, bundle, useIntentComponent)
    suspend fun forwardMessageToContact(contact: CryptoContact) = ForwardMessageCoroutine(this, contact).invoke()
    suspend fun sendMessageToContact(contact: CryptoContact) = SendMessageToContactTwo(this, contact).run()
    suspend fun shareMessageToContact(contact: CryptoContact) = SendMessageToContactOne(this, contact).run()

    companion object {

        fun parseShareContent(vm: ShareViewModel): ShareContent {
            val intent = vm.intent ?: return ShareContent.EmptyContent

            val shareData = intent.type
            val shareTypes = arrayOf("text/*")
            val mimeIsShareData = MimeTypeFilter.matches(shareData, shareTypes) != null
            if (mimeIsShareData) {
                val shareText = getShareText(vm, intent)
                // A text share that yields no text returns EmptyContent; it does not fall back to
                // the file branch.
                if (shareText != null) {
                    return ShareContent.TextContent(shareText)
                }
            } else {
                val shareFile = getShareFile(vm, intent)
                if (shareFile != null) {
                    return shareFile
                }
            }
            return ShareContent.EmptyContent
        }

        private fun getShareText(vm: ShareViewModel, intent: Intent): String? {
            var message: String? = null
            // A stream takes precedence: when EXTRA_STREAM is present, EXTRA_TEXT is ignored even
            // if set.
            val data = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (data == null) {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (text.isNullOrEmpty()) {
                    Timber.w("extra text is null or empty")
                } else {
                    message = text
                }
            } else {
                try {
                    // A null stream from the resolver leaves message null. Any exception while
                    // opening or reading is logged and also yields null.
                    val iStream = vm.appContext.contentResolver.openInputStream(data)?.reader(Charsets.UTF_8)
                    if (iStream != null) {
                        iStream.use {
                            val builder = StringBuilder()
                            // Reads the whole stream as UTF-8 one character at a time until read
                            // returns -1, so an empty stream yields an empty string rather than
                            // null.
                            var word = iStream.read()
                            while (word != -1) {
                                builder.append(word.toChar())
                                word = iStream.read()
                            }
                            message = builder.toString()
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e, "cannot read content provider")
                }
            }
            return message
        }

        private fun getShareFile(vm: ShareViewModel, intent: Intent): ShareContent.FileContent? {
            val data = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (data == null) {
                Timber.w("intent data not found")
                return null
            }

            val meta = getShareFileMeta(vm, data)
            if (meta == null) {
                Timber.w("unsupported file type")
                return null
            }
            return ShareContent.FileContent(data, meta)
        }

        private fun getShareFileMeta(vm: ShareViewModel, data: Uri): Pair<String, Long>? {
            // A null result means the resolver could not describe the uri, and the share is
            // rejected as unsupported.
            val meta = FileUtils.getFileNameAndSize(data, vm.appContext.contentResolver)
            if (meta == null) {
                Timber.w("unsupported file type")
            }
            // Missing parts are filled in rather than rejected: a null name becomes "" and a null
            // size becomes -1.
            return meta?.let { Pair(it.first ?: "", it.second ?: -1L) }
        }

        fun parseDataFile(vm: ShareViewModel): ShareContent {
            // Anything other than a ShareDataClass under "dataFile", including a missing extra,
            // produces EmptyContent.
            val shareData = vm.intent?.getParcelableExtra<Parcelable>("dataFile") as? ShareDataClass
            if (shareData != null) {
                val meta: Pair<String, Long> = Pair(shareData.fileName, shareData.fileSize)
                return ShareContent.FileContent(shareData.uri, meta)
            }

            return ShareContent.EmptyContent
        }

        @JvmStatic
        fun buildShareBundle(
            vm: ShareViewModel,
            modelUri: Uri,
            meta: Pair<String, Long>,
            bundle: Bundle
        ): Bundle {
            // Mutates the bundle it is given and returns that same instance. The name and size go
            // in as separate keys alongside the file message built from the uri.
            val message = TransferManager.createUriFileMessage(modelUri, meta.first, meta.second)
            bundle.putString("share_name", meta.first)
            bundle.putLong("share_size", meta.second)
            bundle.putParcelable("share_msg", message)
            return bundle
        }

        fun sendMessage(
            vm: ShareViewModel,
            modelUri: Uri,
            meta: Pair<String, Long>,
            contact: CryptoContact
        ) {
            // Fire-and-forget: the caller gets no result, and if the chat cannot be created
            // nothing is sent and no event is emitted.
            vm.viewModelScope.launch { contact.createChatAndSendMessage(vm, modelUri, meta) }
        }

        private suspend fun CryptoContact.createChatAndSendMessage(
            vm: ShareViewModel,
            modelUri: Uri,
            meta: Pair<String, Long>
        ) {
            val chat = ServiceProvider.getChatUseCase()
            val chatEntity: ChatEntity = chat.createChatWithContact(this) ?: return
            // Launches a second coroutine, so this function returns before the activity event is
            // emitted.
            sendFileMessage(vm, modelUri, meta, chatEntity)
        }

        fun sendFileMessage(
            vm: ShareViewModel,
            modelUri: Uri,
            meta: Pair<String, Long>,
            chatEntity: ChatEntity
        ) {
            vm.viewModelScope.launch {
                // Both the contact lookup and the conversion to a chat object run on the IO
                // dispatcher.
                val chatObject = withContext(Dispatchers.IO) {
                    val chatUseCase = ServiceProvider.getChatUseCase()
                    chatUseCase.toChatObject(chatEntity, vm.getContactsForChat(chatEntity))
                }

                val bundle = Bundle().apply {
                    putParcelable("chatObject", chatObject)
                }.also { bundle ->
                    buildShareBundle(vm, modelUri, meta, bundle)
                }
                // Runs back on the view model scope's main dispatcher after withContext returns,
                // which startShareActivity needs because it sets the event value directly.
                startShareActivity(vm, bundle, true)
            }
        }

        @JvmStatic
        fun startShareActivity(
            vm: ShareViewModel,
            bundle: Bundle,
            useIntentComponent: Boolean,
        ) {
            val shareClass = CryptoActivity::class.java
            // When true, the original share intent is copied with its action, type, data and
            // extras and retargeted at CryptoActivity. When false, a fresh explicit intent carries
            // only the bundle.
            val startIntent = if (useIntentComponent) {
                Intent(vm.intent).apply {
                    component = ComponentName(vm.appContext, shareClass)
                }
            } else {
                Intent(vm.appContext, shareClass)
            }
            // putExtras merges the bundle into any copied extras, and keys already present are
            // overwritten by the bundle's values.
            startIntent.putExtras(bundle)
            // Uses value rather than postValue, so callers must be on the main thread.
            vm.events.value = ShareEvent.StartActivity(startIntent)
        }
    }
}

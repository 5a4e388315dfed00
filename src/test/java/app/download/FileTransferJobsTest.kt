/*
 * Runs file jobs end to end under Robolectric against a StandInServer. In the first test,
 * TransferTask prepares a picked file, UploadTask sends it, DownloadTask fetches it back, and the
 * message key decrypts the result. In the second, a picture is stored in a new chat room, paged
 * through MediaViewModel and renamed through ThreadGalleryViewModel. Each task reports into local
 * variables through its callback, and idleUntil polls until success or failure is set, so the
 * steps run strictly in order. The upload needs the UploadState from preparation, and the download
 * needs the upload id that the message carries.
 */
package app.download

import android.net.Uri
import app.auth.session.NativeBridge
import app.chat.message2.FileTransferMessage
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.chat.message2.ImageMessage
import app.chatroom.db.ChatRoomUserEntity
import app.core.FileUtils
import app.gallery.ThreadGalleryViewModel
import app.gallery.media.MediaViewModel
import crypto.app.legacy.data.message.FileMessage
import crypto.app.proto.ChatRoomUserPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.core.ServiceProvider
import app.download.task.DownloadException
import app.download.task.DownloadInfo
import app.download.task.DownloadTask
import app.download.transfer.TransferException
import app.download.transfer.TransferTask
import app.download.transfer.UploadState
import app.download.transfer.UploadTask
import app.service.messages.TransferManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubs.server.StandInServer
import stubs.server.endProcess
import stubs.server.idleUntil
import stubs.server.signedIn
import java.io.File

/** A picked file is encrypted, uploaded in chunks to the server stand-in, downloaded and decrypted again; the gallery lists a chat's media and renames it. */
@RunWith(RobolectricTestRunner::class)
class FileTransferJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInServer().apply { store.createAccount("alice", "secret"); start(0) }

    @Before
    fun signIn() {
        // Registers 1 shl 20 = 1,048,576 total, free and available blocks for the root path, so
        // any StatFs query the app makes during the transfers sees room to spare.
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)   // a phone with free space
        signedIn(server)
    }

    @After
    fun stop() {
        // The app process is ended before the server is stopped, so that the app makes no more
        // requests to a server that is already gone.
        endProcess()
        server.stop()
    }

    @Test
    fun pickedFileIsUploadedEncryptedInChunksAndDownloadsBackDecrypted() {
        // The 1,200,000 bytes repeat a pattern of 251 values, so the content is not uniform and
        // both the encrypted upload and the decrypted result can be compared byte by byte.
        val bytes = ByteArray(1_200_000) { (it % 251).toByte() }
        val picked = File(app.cacheDir, "report.pdf").apply { writeBytes(bytes) }
        val request = TransferManager.createUriFileMessage(Uri.fromFile(picked), picked.name, picked.length())
        val message = FileTransferMessage(request, NativeBridge.baseUserData.getCryptoId(), 0, 0, "chat-1", null)

        var prepared: UploadState? = null
        // This is typed Any? so that a listener that gets a null error can still record the string
        // "failed", and the null assertions below then fail.
        var failure: Any? = null
        TransferTask(app, message, arrayOf("alice"), null, object : TransferTask.Callback {
            override fun onSuccess(toResult: UploadState) { prepared = toResult }
            override fun onError(uploadId: String?, exception: TransferException) { failure = exception }
        }).execute()
        // Waits for either callback, so an error ends the wait at once instead of waiting until
        // idleUntil gives up.
        idleUntil { prepared != null || failure != null }
        assertEquals(null, failure)

        var uploaded = false
        UploadTask(null, prepared!!, object : UploadTask.UploadListener {
            override fun onStart(task: UploadTask) {}
            override fun onProgress(task: UploadTask, uploadedBytes: Long, uploadSpeed: Long) {}
            override fun onSuccess(task: UploadTask) { uploaded = true }
            override fun onFailure(task: UploadTask, error: TransferException?) { failure = error ?: "failed" }
        }).execute()
        idleUntil { uploaded || failure != null }
        assertEquals(null, failure)
        // The upload's bytes are copied under the store lock because the server's threads write
        // that store.
        val stored = synchronized(server.store.lock) { server.store.uploads[prepared!!.uploadId]!!.data.toByteArray() }
        // The server holds exactly as many bytes as the prepared file that UploadTask sent, so
        // every chunk arrived.
        assertEquals(prepared!!.file.length(), stored.size.toLong())
        // The stored data differs from the plaintext, which shows that what went to the server was
        // encrypted.
        assertFalse(stored.contentEquals(bytes))

        var downloaded: DownloadTask? = null
        // The DownloadInfo uses the upload id carried by the same message that was uploaded, so
        // this download fetches the bytes checked above.
        DownloadTask(null, DownloadInfo(message, message.uploadId, 0, 0, 0), object : DownloadTask.DownloadListener {
            override fun onStart(task: DownloadTask) {}
            override fun onComplete(task: DownloadTask) { downloaded = task }
            override fun onProgress(task: DownloadTask, downloadedBytes: Long, speed: Long) {}
            override fun onError(task: DownloadTask, error: DownloadException?) { failure = error ?: "failed" }
        }, false, true, null).execute()
        idleUntil { downloaded != null || failure != null }
        assertEquals(null, failure)
        // kept encrypted on the device; the viewers decrypt it with the message's key
        val out = java.io.ByteArrayOutputStream()
        // finalFile is decrypted into memory with message.mKey, and the result must equal the
        // original bytes exactly.
        FileUtils.decryptFile(downloaded!!.finalFile, out, message.mKey)
        assertArrayEquals(bytes, out.toByteArray())
    }

    @Test
    fun galleryListsPicturesOfTheChatAndRenamesThem() {
        val me = NativeBridge.baseUserData.getCryptoId()
        val rooms = ServiceProvider.getChatRoomUseCase()
        // The room is created with only the signed-in user as its member, holding crup_room_admin,
        // and the !! fails the test if no room comes back.
        val roomId = runBlocking { rooms.createChatRoom("Team", listOf(ChatRoomUserEntity(me, "Alice", ChatRoomUserPermissions.crup_room_admin)))!!.chatId }
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(2048)) }
        // The picture is an ImageMessage built from a stored file message for the 2048-byte photo,
        // sent by the signed-in user into the new room.
        val picture = ImageMessage(TransferManager.toStoredFileMessage(photo, 0, null), me, 0, 0, roomId, null)
        runBlocking {
            // The message is written both to the room's thread database and through the storage
            // use case. The assertion below expects exactly this one picture in the gallery.
            rooms.getThreadDbHelper(roomId)!!.addMessage(picture)
            ServiceProvider.getStorageUseCase().saveFileMessage(picture)
        }
        val gallery = MediaViewModel(app).apply { threadId = roomId }
        // The differ compares list models by equality and ignores all list updates, because only
        // its snapshot is read.
        val shown = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<MediaViewModel.ListModel>() {
            override fun areItemsTheSame(a: MediaViewModel.ListModel, b: MediaViewModel.ListModel) = a == b
            override fun areContentsTheSame(a: MediaViewModel.ListModel, b: MediaViewModel.ListModel) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        // collectLatest cancels an unfinished submitData whenever a new PagingData arrives, so the
        // differ always holds the latest generation.
        val job = CoroutineScope(Dispatchers.Main).launch { gallery.getImagesRoom().collectLatest { shown.submitData(it) } }
        // The check waits for an ItemModel in particular, because other ListModel kinds in the
        // snapshot do not count.
        idleUntil { shown.snapshot().items.any { it is MediaViewModel.ListModel.ItemModel } }
        // The collection is cancelled so that it does not keep running on the main dispatcher
        // after the assertion.
        job.cancel()
        val items = shown.snapshot().items.filterIsInstance<MediaViewModel.ListModel.ItemModel>()
        // Only item models are compared, and there must be exactly one, the stored picture.
        assertEquals(listOf(picture.mMessageId), items.map { it.message.mMessageId })

        // renamed from the gallery's menu
        var renamed = false
        // renamed is set only after triggerRename returns inside the coroutine, so the wait below
        // covers the whole rename.
        CoroutineScope(Dispatchers.Main).launch { ThreadGalleryViewModel(app).triggerRename(items.single().message as FileMessage, "holiday.jpg"); renamed = true }
        idleUntil { renamed }
        // The message is read back from the thread database on Dispatchers.IO, and its mFileName
        // must now be the new name.
        assertEquals("holiday.jpg", runBlocking(Dispatchers.IO) { (rooms.getThreadDbHelper(roomId)!!.getMessageById(picture.mMessageId) as FileMessage).mFileName })
    }
}

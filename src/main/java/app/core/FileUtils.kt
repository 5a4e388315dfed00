/*
 * Gathers the app's static helpers in one object and exposes them to Java through @JvmStatic. Much
 * of it handles stored files tagged with an integer type code: 1 for a plain file path, 2 for a
 * content URI, 3 for a file inside the IOCipher virtual file system and 4 for an encrypted file on
 * disk. For these it builds shareable URIs, checks that files exist, and encrypts, decrypts and
 * hashes them in 100 KiB steps through FileEncrypt, FileDecrypt and the BiocodedNative generichash
 * calls. The only state shared with other code is the path maps of the two file providers, which
 * toUri fills before it hands out each content URI. Order matters in a few places: encryption
 * first takes a hash computed over the same bytes, and setFragmentResultAndPop writes a result
 * that observeFragmentResult on the previous back stack entry then receives. The rest formats
 * dates, sizes and durations, tunes SQLite caching, overwrites and deletes files and styles views,
 * and the aliases at the end forward to these members.
 */
package app.core

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.provider.OpenableColumns
import android.text.InputFilter
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom

import com.biokoda.biocoded.R
import com.squareup.wire.get as wireGet

import crypto.app.cryptocore.FileDecrypt
import crypto.app.cryptocore.FileEncrypt
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.data.message.Message
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.system.EncryptedFileFileProvider
import crypto.app.legacy.system.IOCipherFileProvider
import crypto.app.proto.PushDirectAction
import crypto.app.proto.StorageMetadata

import app.chat.thread.reply.ThreadMessageViews
import app.ui.drag.AvatarPlaceholder
import app.chat.thread2.FileNamePrefixFilter
import app.camera.logo.NavResultObserver
import app.camera.logo.FunctionClickListener
import app.camera.logo.DataRefreshListener
import app.camera.logo.NameColorMapper
import com.greysonparrelli.permiso.Permiso
import app.auth.session.NativeBridge
import app.data.model.FileInfo
import app.data.model.EncryptedFile
import app.contact.CryptoContact
import app.chat.message2.VoiceMessage
import app.chat.message2.ImageMessage
import app.chat.message2.FileTransferMessage
import app.chat.message2.LinkMessage
import app.chatroom.db.ChatRoomDao
import app.chatroom.db.UserKeyDaoImpl
import app.chatroom.db.DeleteAllUsersCallable
import app.chatroom.db.ChatRoomUserEntity

import info.guardianproject.iocipher.FileOutputStream
import info.guardianproject.iocipher.IOCipherFileChannel

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import net.sqlcipher.database.SQLiteDatabase

import okio.ByteString

import org.joda.time.DateTime
import org.joda.time.Days
import timber.log.Timber

object FileUtils {
    @JvmStatic
    fun getShareUri(context: Context, path: String, fileType: Int): Uri? {
        when (fileType) {
            1 -> return FileProvider.getUriForFile(
                context,
                NativeBridge.userName + ".share",
                File(path)
            )
            2, 3, 4 -> return toUri(path, fileType)
        }
        return null
    }

    @JvmStatic
    fun toUri(path: String, fileType: Int): Uri? {
        var scheme: String? = null
        when (fileType) {
            // plain file
            1 -> scheme = "file://" + path
            // content uri
            2 -> return Uri.parse(path)
            // IOCipher file
            3 -> {
                if (TextUtils.isEmpty(path)) return null
                val authority = NativeBridge.token + ".ioc"
                val name = info.guardianproject.iocipher.File(path).name

                // generate unique suffix as name is not enough
                val uniqueSuffix = UUID.randomUUID().toString().substring(0, 8)
                // The key is the first 8 characters of a random UUID, a dash and the URI-encoded
                // name, for example "3f2a9c1e-my%20photo.jpg". The provider looks the real path up
                // by this key, so the same file shared twice gets two different keys.
                val key = uniqueSuffix + "-" + Uri.encode(name)
                // The path is registered in the map before the Uri is returned, so the provider
                // can resolve the key as soon as a reader opens it.
                IOCipherFileProvider.pathMap.put(key, path)

                scheme = "content://" + authority + "/" + key
            }

            // encrypted file
            4 -> {
                if (TextUtils.isEmpty(path)) return null
                val authority = NativeBridge.token + ".enc"
                val name = File(path).name

                // generate unique suffix as name is not enough
                val uniqueSuffix = UUID.randomUUID().toString().substring(0, 8)
                val key = uniqueSuffix + "-" + Uri.encode(name)
                // Follows the same scheme as type 3, but uses the encrypted-file provider's map
                // and a java.io.File name.
                EncryptedFileFileProvider.storagePaths.put(key, path)

                scheme = "content://" + authority + "/" + key
            }
        }

        // scheme stays null only for an unknown type code.
        return if (scheme == null) null else Uri.parse(scheme)
    }

    /**
     * Fills an AvatarPlaceholder builder for a round, oval badge that shows tag on color; tag may
     * be null.
     */
    @JvmStatic
    fun createOvalAvatar(tag: String?, color: Int): AvatarPlaceholder {
        val builder = AvatarPlaceholder.Builder()
        builder.round = true
        builder.shape = OvalShape()
        builder.color = color
        builder.text = tag
        return AvatarPlaceholder(builder)
    }

    @JvmStatic
    fun getFileNameAndSize(
        uri: Uri,
        contentResolver: ContentResolver
    ): Pair<String?, Long?>? {
        var fileName: String? = null
        var fileSize: Long = -1L
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            try {
                val `fis` = FileInputStream(uri.path)
                // available() is taken as the size, which for a freshly opened local
                // FileInputStream is the number of bytes left from the start; use closes the
                // stream right away.
                fileSize = `fis`.use { it.available().toLong() }
                fileName = uri.lastPathSegment
            } catch (e: IOException) {
                Timber.e(e, "cannot read file")
                return null
            }
        } else {
            // A null cursor, an empty cursor or missing columns leave the name null and the size
            // at -1, and the final check turns that into null.
            val returnCursor =
                contentResolver.query(uri, null, null, null, null, null)

            if (returnCursor != null) {
                if (returnCursor.moveToFirst()) {
                    val nameIndex: Int =
                        returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex >= 0) {
                        fileName = returnCursor.getString(nameIndex)
                    }

                    var sizeString: String? = null
                    val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                    // SIZE can be null in the provider's row. Then sizeString stays null,
                    // parseLong throws NumberFormatException, the exception is swallowed and the
                    // size stays -1.
                    if (sizeIndex >= 0 && !returnCursor.isNull(sizeIndex)) {
                        sizeString = returnCursor.getString(sizeIndex)
                    }

                    try {
                        fileSize = java.lang.Long.parseLong(sizeString, 10)
                    } catch (ignored: NumberFormatException) {
                    }
                }

                returnCursor.close()
            }
        }

        // A zero-byte file is rejected as well as an unknown size, so callers never see a size
        // below 1.
        if (fileSize <= 0L || TextUtils.isEmpty(fileName)) return null
        return Pair.create(fileName, fileSize)
    }

    /**
     * Shared by navigateWithAnimation and navigateWithActionId, so each forward move slides in
     * from the right over a still screen and each pop slides out to the right.
     */
    fun createNavOptions(): NavOptions {
        return NavOptions.Builder()
            .setEnterAnim(R.anim.crypto_slide_in_right)
            .setExitAnim(R.anim.crypto_stay_put)
            .setPopEnterAnim(R.anim.crypto_stay_put)
            .setPopExitAnim(R.anim.crypto_slide_out_right)
            .build()
    }

    /**
     * StateListDrawable uses the first entry whose state set matches. Activated and pressed must
     * therefore come before the empty set, which matches any state and acts as the default.
     */
    fun createPressedStateDrawable(
        @ColorInt defaultColor: Int,
        @ColorInt pressedColor: Int
    ): StateListDrawable {
        val stateList = StateListDrawable()
        stateList.addState(
            intArrayOf(android.R.attr.state_activated),
            ColorDrawable(pressedColor)
        )
        stateList.addState(
            intArrayOf(android.R.attr.state_pressed),
            ColorDrawable(pressedColor)
        )
        stateList.addState(
            IntArray(0), ColorDrawable(
                defaultColor
            )
        )
        // The fade applies only on N and newer; older versions switch colors at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stateList.setEnterFadeDuration(200)
            stateList.setExitFadeDuration(200)
        }
        return stateList
    }

    /**
     * Unpacks the generated directions into an action id and arguments so that the shared
     * NavOptions can be attached.
     */
    @JvmStatic
    fun navigateWithAnimation(navController: NavController, navDirections: NavDirections) {
        navController.navigate(
            navDirections.actionId,
            navDirections.arguments,
            createNavOptions()
        )
    }

    /**
     * Listens on the current back stack entry's SavedStateHandle for key. This is the receiving
     * half of setFragmentResultAndPop, which writes into the previous entry and pops, so that
     * entry becomes current and its observer fires. When there is no current entry, nothing is
     * registered.
     */
    fun <T> observeFragmentResult(
        navController: NavController,
        lifecycleOwner: LifecycleOwner,
        key: String,
        callback: (T) -> Unit
    ) {
        val handle: SavedStateHandle =
            navController.currentBackStackEntry?.savedStateHandle ?: return

        val liveData = handle.getLiveData<T>(key)
        // NavResultObserver receives the controller and key along with the callback; what it does
        // with them is decided inside that class.
        liveData.observe(lifecycleOwner, NavResultObserver(navController, key, callback))
    }

    /**
     * The DAO must be a UserKeyDaoImpl, otherwise the cast throws ClassCastException. First every
     * user row is deleted through DeleteAllUsersCallable, run with Room's inTransaction flag set.
     * Then removeUsers is called with the given entities.
     */
    @JvmStatic
    suspend fun syncItems(
        chatRoomDao: ChatRoomDao,
        entities: List<ChatRoomUserEntity>
    ) {
        val dao = chatRoomDao as UserKeyDaoImpl
        CoroutinesRoom.execute(dao.__db, true, DeleteAllUsersCallable(dao))
        chatRoomDao.removeUsers(entities)
    }

    /**
     * Analytics events are only written to the debug log with an "[analytics]" tag; nothing else
     * is sent from here.
     */
    @JvmStatic
    fun logScreenShown(screenName: String?) {
        Timber.d("[analytics] screenShown: %s", screenName)
    }

    /**
     * Any failure to load the resource, such as a bad id, clears the background instead of
     * throwing.
     */
    @JvmStatic
    fun setDrawableBackground(view: View, @DrawableRes resId: Int) {
        val context: Context = view.context
        val drawable: Drawable? =
            try {
                context.resources.getDrawable(resId, context.theme)
            } catch (e: Exception) {
                null
            }
        view.background = drawable
    }

    /**
     * Fills the quoted-message strip above a reply. The body line and icon depend on the type of
     * the replied-to message, and then the author name and an accent color are set.
     */
    @JvmStatic
    fun bindReplyPreview(
            views: ThreadMessageViews,
            context: Context,
            replyTo: Message,
            isOwnMessage: Boolean,
            contact: CryptoContact?
    ) {
        // The thumbnail starts hidden so that only the image branch shows it; these views are
        // bound again for other replies, so an earlier image must not stay visible.
        hideView(views.imgThumbnail)

        // load message reply to information to preview
        when (replyTo) {
            is LinkMessage -> setReplyPreviewText(views, replyTo.getText(), null)
            is ImageMessage -> {
                val text: String = context.resources.getString(R.string.crypto_reply_preview_photo)
                setReplyPreviewText(views, text, R.drawable.crypto_ic_reply_preview_photo)
                // The message supplies a path with its type code, and toUri turns it into a Uri
                // that setImageURI can read. For types 3 and 4 this also registers a new provider
                // key on each bind.
                val pathAndType: Pair<String, Int> = replyTo.getFileLocation()
                val path: String = pathAndType.first
                val fileType: Int = pathAndType.second
                val uri: Uri? = toUri(path, fileType)
                views.imgThumbnail.setImageURI(uri)
                showView(views.imgThumbnail)
            }
            is VoiceMessage -> {
                val text: String = context.resources.getString(R.string.crypto_reply_preview_audio)
                setReplyPreviewText(views, text, R.drawable.crypto_ic_reply_preview_audio)
            }
            is FileTransferMessage -> {
                val message: FileTransferMessage = replyTo
                // getFileIconRes chooses the icon from the file name's ending, and the name itself
                // is shown as the text.
                val drawableRes: Int = getFileIconRes(message.mFileName)
                setReplyPreviewText(views, message.mFileName, drawableRes)
            }

            else -> {
                // Message types not listed above show an empty line with no compound drawable.
                views.tvMessageText.text = ""
                views.tvMessageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // show author of message being replied to
        views.tvAuthor.text =
                when {
                    // Own messages show the localized "you" label. For others the name falls back
                    // from displayName to cryptoId to an empty string, which is also used when
                    // contact is null.
                    isOwnMessage -> context.resources.getString(R.string.crypto_reply_you)
                    else -> contact?.displayName ?: contact?.cryptoId ?: ""
                }

        // show correct color for start divider and text
        val colorInt: Int =
                contact?.getAvatarColor()
                        ?: ContextCompat.getColor(context, R.color.primary)
        // The contact's avatar color tints both the author name and the divider; the app's primary
        // color is used when there is no contact or no avatar color.
        views.tvAuthor.setTextColor(colorInt)
        val drawable: Drawable? =
                ContextCompat.getDrawable(context, R.drawable.crypto_reply_start_divider_background)
        // If the drawable fails to load, the divider is left with no background.
        drawable?.setTint(colorInt)
        views.startDivider.background = drawable
    }

    /**
     * Like logScreenShown, this only writes a debug log line.
     */
    @JvmStatic
    fun logActionTapped(actionName: String?) {
        Timber.d("[analytics] actionTapped: %s", actionName)
    }

    @JvmStatic
    fun setCacheSize(context: Context, db: SQLiteDatabase) {
        val cacheSize = StringBuilder("PRAGMA cache_size = -")
        val path = db.path
        var max = Long.MAX_VALUE
        var dbSize = Long.MAX_VALUE
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (manager != null) {
            val memInfo = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(memInfo)
            // For example, 4,000,000,000 bytes of total RAM gives 200,000,000.
            max = Math.round(memInfo.totalMem * 0.05)
            Timber.d("Total Memory: %d", max)
        }
        try {
            val file = File(path)
            // File.length() returns 0 for a missing file, so a database with no file on disk ends
            // up at the 10000 floor.
            dbSize = file.length()
            Timber.d("Database size: %d", dbSize)
        } catch (exc: Exception) { dbSize = Long.MAX_VALUE }
        // For example, a RAM share of 200,000,000 and a 3,000,000-byte file give 3,000,000, while
        // a 4,096-byte file gives 10000 from the floor.
        max = Math.min(max, dbSize).coerceAtLeast(10000L)
        // max is still Long.MAX_VALUE only when both the memory lookup and the length lookup
        // failed; 10000 is used then.
        max = if (max != Long.MAX_VALUE) max else 10000L
        cacheSize.append(max)
        Timber.d(cacheSize.toString())
        db.execSQL(cacheSize.toString())
    }

    /**
     * Wraps the callback in a DataRefreshListener and adds it for load state changes. The cast
     * requires DataRefreshListener to be a function from CombinedLoadStates to Unit; otherwise it
     * throws ClassCastException.
     */
    fun <T : Any, VH : RecyclerView.ViewHolder> addDataRefreshListener(
        pagingAdapter: PagingDataAdapter<T, VH>,
        callback: (Boolean) -> Unit
    ) {
        val listener = DataRefreshListener(pagingAdapter, callback)
        pagingAdapter.addLoadStateListener(listener as (androidx.paging.CombinedLoadStates) -> Unit)
    }

    /**
     * Builds a ripple in rippleColor over the pressed and activated state list from
     * createPressedStateDrawable, limited to a rounded rectangle.
     */
    @JvmStatic
    fun setRippleBackground(
        view: View,
        normalColor: Int,
        pressedColor: Int,
        rippleColor: Int
    ) {
        val color = ColorStateList.valueOf(rippleColor)
        val stateDrawable = createPressedStateDrawable(normalColor, pressedColor)
        // RoundRectShape takes eight floats, an x and a y radius for each of the four corners, so
        // every corner gets a radius of 3 pixels.
        val radii = FloatArray(8)
        Arrays.fill(radii, 3.0f)
        val shape = RoundRectShape(radii, null, null)
        val rippleDrawable = ShapeDrawable(shape)
        rippleDrawable.paint.color = normalColor
        // The ShapeDrawable is passed as the mask layer, which bounds where the ripple is drawn.
        val drawable = RippleDrawable(color, stateDrawable, rippleDrawable)

        view.background = drawable
    }

    /**
     * Returns the generic hash of a file's plaintext. IOCipher files and plain files are read and
     * hashed by computeHashStream. For an EncryptedFile, the file is decrypted and the hash stored
     * in its file_meta is returned, or null if there is none; no hash is computed.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun computeHash(file: File): String? {
        val input: InputStream
        if (file is info.guardianproject.iocipher.File) {
            input = info.guardianproject.iocipher.FileInputStream(file)
        } else {
            if (file is EncryptedFile) {
                val length = file.length()
                val key = file.keyBytes
                // A missing key or a length of 0 or less gives null before anything is opened,
                // which also keeps blockSize below from reaching zero.
                if (key == null) {
                    Timber.e("Missing key")
                    return null
                }
                if (length <= 0) {
                    Timber.e("File empty (size %d)", length)
                    return null
                }
                val fis = FileInputStream(file)
                val decrypt = FileDecrypt.create(key)
                ByteString.of(*key).base64()
                try {
                    // Input is fed to FileDecrypt in 100 KiB pieces. The BufferedInputStream
                    // buffer is 512 KiB, or the file length when that is smaller; for example, a
                    // 300,000-byte file gets a 300,000-byte buffer.
                    val buf = ByteArray(102400)
                    var blockSize = 524288
                    if (length < blockSize) {
                        blockSize = length.toInt()
                    }
                    val inputStream = BufferedInputStream(fis, blockSize)
                    var read = 0
                    var info: StorageMetadata? = null
                    while (inputStream.read(buf).also { read = it } != -1) {
                        // A full read passes buf as it is. A short read, usually the last, passes
                        // a copy of exactly read bytes, so bytes left over from the previous read
                        // are not decrypted.
                        val blob =
                            if (read == 102400) FileDecrypt.step(decrypt, buf)
                            else FileDecrypt.step(decrypt, buf.copyOfRange(0, read))

                        val written = blob.size

                        // fileInfo is checked after every step because file_meta can become
                        // available part way through the stream; until then the map is null.
                        val map: Map<String, Any>? = FileDecrypt.fileInfo(decrypt)
                        if (map != null) {
                            val metaInfo = map["file_meta"] as ByteArray?
                            if (metaInfo != null) {
                                try {
                                    // A metadata block that fails to decode ends the loop at once
                                    // with info null, so null is returned. A decoded value does
                                    // not stop the loop, and later steps can replace it.
                                    info = try {
                                        StorageMetadata.ADAPTER.decode(metaInfo)
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        null
                                    }
                                    // stop reading once the file_meta can't be parsed
                                    if (info == null) break
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    // file_generic_hash is read through Wire's get helper with null as the
                    // default, so an absent field gives null.
                    if (info != null) {
                        return wireGet(info.file_generic_hash, null)
                    } else {
                        return null
                    }
                } finally {
                    // The native decrypt state and the file stream are released even when decoding
                    // throws.
                    FileDecrypt.close(decrypt)
                    fis.close()
                }
            }
            // Only files that are neither IOCipher files nor EncryptedFile reach this line, and
            // they are hashed over their raw bytes.
            input = FileInputStream(file)
        }
        return computeHashStream(input, file.length())
    }

    /**
     * Checks the stored path according to its type code. Codes 1 and 4 are checked as java.io
     * files, 2 by opening the content URI for reading, and 3 inside the IOCipher virtual file
     * system. Empty paths and unknown codes give false.
     */
    @JvmStatic
    fun fileExists(context: Context, path: String?, fileType: Int): Boolean {
        var fileOpened: Boolean
        if (TextUtils.isEmpty(path)) {
            return false
        } else {
            when (fileType) {
                1, 4 -> return try {
                    File(path).exists()
                } catch (e: Exception) {
                    Timber.w(e, "Cannot find file path: %s", path)
                    false
                }
                2 -> {
                    val resolver: ContentResolver = context.contentResolver
                    val pdf = Uri.parse(path)
                    try {
                        // Opening a descriptor serves as the check, because a content URI has no
                        // exists(). The descriptor is closed straight away, and any exception,
                        // such as a revoked permission, counts as absent.
                        val pdfFile: ParcelFileDescriptor? =
                            resolver.openFileDescriptor(pdf, "r")
                        fileOpened = pdfFile != null
                        pdfFile?.close()
                    } catch (e: Exception) {
                        Timber.w(e, "Cannot find content uri: %s", path)
                        fileOpened = false
                    }
                    return fileOpened
                }
                // Unlike types 1 and 4, errors here are not caught and reach the caller.
                3 -> return info.guardianproject.iocipher.File(
                    path
                ).exists()
                else -> return false
            }
        }
    }

    /**
     * Returns false only when the check is enabled and StatFs reports fewer available bytes than
     * required, for example 50,000,000 free against 80,000,000 required. A disabled check, or a
     * StatFs failure such as a missing path, counts as enough.
     */
    @JvmStatic
    fun hasEnoughStorage(path: String, requiredBytes: Long): Boolean {
        if (!NativeBridge.baseBuildConfig.storageCheckEnabled) return true
        try {
            val stat = StatFs(path)
            val availableBytes = stat.availableBytes
            if (availableBytes < requiredBytes) {
                Timber.w("Not enough storage")
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.w("Can't get info")
        }
        return true
    }

    /**
     * Overwrites the database file and its SQLite sidecar files with random bytes; it does not
     * remove any of them. The -journal, -shm and -wal files are covered, as is any sibling whose
     * name starts with the database name plus "-mj".
     */
    @JvmStatic
    fun deleteDatabaseFiles(db: File?) {
        if (db == null || !db.exists()) {
            Timber.w("File not exists")
            return
        }
        // Each file has its own try, so an I/O failure on one still lets the rest be overwritten.
        // Sidecars that do not exist have length 0, and overwriteWithRandom returns at once for
        // them.
        try {
            overwriteWithRandom(db)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            overwriteWithRandom(File(db.path + "-journal"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            overwriteWithRandom(File(db.path + "-shm"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            overwriteWithRandom(File(db.path + "-wal"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The -mj files have generated suffixes, so they are found by listing the parent directory
        // with a name-prefix filter. A null listing, for example from an unreadable directory,
        // skips them.
        val databaseDir: File? = db.parentFile
        if (databaseDir != null) {
            val prefix = db.name + "-mj"
            val mjfiles = databaseDir.listFiles(FileNamePrefixFilter(prefix))
            if (mjfiles != null) {
                for (i in mjfiles.indices) {
                    try {
                        overwriteWithRandom(mjfiles[i])
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Copies a plain file into the IOCipher file system through file channels.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun copyFile(srcFile: File, destFile: info.guardianproject.iocipher.File) {
        var input: FileChannel? = null
        var output: IOCipherFileChannel? = null
        try {
            input = FileInputStream(srcFile).channel
            output = FileOutputStream(destFile).channel
            // Both channels are closed in finally with close errors ignored, so only an error from
            // the transfer itself is thrown.
            output!!.transferFrom(input, 0, input.size())
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
            }
            try {
                input?.close()
            } catch (e: IOException) {
            }
        }
        // transferFrom may move fewer bytes than requested, so equal lengths afterwards show that
        // the whole file was copied; a mismatch is raised as IOException.
        if (srcFile.length() != destFile.length()) {
            throw IOException("Failed to copy full contents from '$srcFile' to '$destFile'")
        }
    }

    /**
     * Opens the right stream for an IOCipher or plain file, closes it through use, and passes it
     * with the file's length to decryptStream.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun decryptFile(file: File, destOut: OutputStream, decryptionKey: ByteArray?): FileInfo? {
        val `in`: InputStream =
            if (file is info.guardianproject.iocipher.File)
                info.guardianproject.iocipher.FileInputStream(file)
            else
                FileInputStream(file)
        return `in`.use { decryptStream(it, file.length(), destOut, decryptionKey) }
    }

    /**
     * Decrypts input chunk by chunk into out and returns the name, size and generic hash recorded
     * inside the ciphertext. It returns null for a missing key, a size of 0 or less, or metadata
     * that is absent or cannot be decoded; in the last case the plaintext has already been written
     * to out.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun decryptStream(
            input: InputStream,
            fileSize: Long,
            out: OutputStream,
            key: ByteArray?
    ): FileInfo? {
        if (key == null) {
            Timber.e("Missing key")
            return null
        }
        if (fileSize <= 0) {
            Timber.e("File empty (size %d)", fileSize)
            return null
        }
        val decrypt = FileDecrypt.create(key)
        try {
            // Uses the same chunking as computeHash: 100 KiB reads through a buffer of min(512
            // KiB, fileSize). The size guard above keeps that buffer size from being 0, which
            // BufferedInputStream rejects.
            val buf = ByteArray(102400)
            var blockSize = 524288
            if (fileSize < blockSize) {
                blockSize = fileSize.toInt()
            }
            val inputStream = BufferedInputStream(input, blockSize)
            val outputStream = BufferedOutputStream(out, blockSize)
            var read: Int
            // Each decrypted blob is written to out as it arrives, so memory use is bounded by the
            // buffers rather than by the file size.
            while (inputStream.read(buf).also { read = it } != -1) {
                val blob =
                    if (read == 102400)
                        FileDecrypt.step(decrypt, buf)
                    else
                        FileDecrypt.step(decrypt, buf.copyOfRange(0, read))

                outputStream.write(blob)
            }
            // out is flushed but left open, so the caller still owns it. The input wrapper is
            // closed, which also closes input.
            outputStream.flush()
            inputStream.close()

            // The file info is read after the loop, once the whole stream has been stepped, and
            // its absence is raised as an error rather than returned as null.
            val map = FileDecrypt.fileInfo(decrypt) ?: throw IOException("Missing file info")
            val fileName = map["file_name"] as String?
            val size = map["file_size"] as Long
            val metaBytes = map["file_meta"] as ByteArray?
            val metadata: StorageMetadata? = try {
                try {
                    // A null file_meta makes !! throw, and the outer catch turns that into null
                    // like any other decode failure.
                    StorageMetadata.ADAPTER.decode(metaBytes!!)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Exception) {
                null
            }
            if (metadata == null) {
                Timber.e("Unknown metadata")
                return null
            }
            // An absent hash becomes the empty string here, while computeHash returns null in that
            // case.
            val info = FileInfo(size, fileName, wireGet(metadata.file_generic_hash, ""))
            return info
        } finally {
            FileDecrypt.close(decrypt)
        }
    }

    /**
     * Decrypts an in-memory ciphertext by converting both ByteStrings to arrays and reusing
     * decryptStream, with the buffer length as the size.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun decryptBuffer(
        buffer: ByteString,
        out: OutputStream,
        decryptionKey: ByteString
    ): FileInfo? {
        val input = ByteArrayInputStream(buffer.toByteArray())
        val decrypted = decryptStream(input, buffer.size.toLong(), out, decryptionKey.toByteArray())
        return decrypted
    }

    /** The wipe's name for deleteDatabaseFiles. */
    @JvmStatic
    fun wipeFile(db: File?) = deleteDatabaseFiles(db)

    /** deleteRecursively for a directory that may be absent (null). */
    @JvmStatic
    fun deleteRecursive(dir: File?) {
        if (dir != null) deleteRecursively(dir)
    }

    /**
     * Deletes a directory and everything in it. An absent path returns quietly, and a path that is
     * a regular file throws IllegalArgumentException.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        if (!file.exists()) throw IllegalArgumentException("$file does not exist")
        if (!file.isDirectory) throw IllegalArgumentException("$file is not a directory")
        // listFiles returns null on an I/O error, and that is turned into IOException before
        // anything is deleted.
        val files: Array<File> = file.listFiles() ?: throw IOException("Failed to list contents of $file")
        var ioe: IOException? = null
        // Every child is attempted even after a failure. Only the last IOException is kept, it is
        // thrown once the loop ends, and the directory itself is then left in place.
        for (child in files) {
            try {
                deleteFile(child)
            } catch (e: IOException) {
                ioe = e
            }
        }
        if (ioe != null) {
            throw ioe
        }
        // The directory can only be deleted once every child is gone.
        if (!file.delete()) throw IOException("Unable to delete directory $file.")
    }

    /**
     * Clears the IOCipher directory /upload/<uploadId>/; a null or empty id does nothing.
     */
    @JvmStatic
    fun deleteUploadFiles(uploadId: String?) {
        Timber.d("Delete upload files for %s", uploadId)
        if (TextUtils.isEmpty(uploadId)) return
        val uploadDir = info.guardianproject.iocipher.File("/upload/$uploadId/")
        // mkdirs creates the directory when it is missing, so the exists branch below runs in that
        // case too and removes the newly made empty directory.
        uploadDir.mkdirs()
        if (uploadDir.exists()) {
            val files: Array<info.guardianproject.iocipher.File>? = uploadDir.listFiles()
            if (files != null) {
                // Only direct children are deleted, and their delete results are not checked.
                for (file in files) {
                    file.delete()
                }
            }
            uploadDir.delete()
        }
    }

    /**
     * Encrypts the content behind uri into dest, writing through IOCipher when dest is an IOCipher
     * file and to disk otherwise. Both streams are closed by use even when encryption throws.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun encryptUriToFile(
        resolver: ContentResolver,
        uri: Uri,
        fileSize: Long,
        dest: File,
        generichash: String?,
        fileName: String?,
        key: ByteArray?
    ) {
        val output: OutputStream =
            if (dest is info.guardianproject.iocipher.File)
                FileOutputStream(dest)
            else
                java.io.FileOutputStream(dest)

        output.use {
            // openInputStream can return null, and that null is passed on to encryptStream.
            val inputStream: InputStream? = resolver.openInputStream(uri)

            inputStream.use { encryptStream(inputStream, fileSize, output, generichash, fileName, key) }
        }
    }

    /**
     * Encrypts inputStream into output with the name, hash and size embedded as metadata, which
     * decryptStream and computeHash later read back. A null key throws NullPointerException at the
     * key!! below.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun encryptStream(
        inputStream: InputStream?,
        fileSize: Long,
        output: OutputStream?,
        generichash: String?,
        fileName: String?,
        key: ByteArray?
    ) {
        val decrypt = FileEncrypt.createWithMeta(fileName, key, generichash, fileSize)
        ByteString.of(*key!!).base64()
        try {
            // Chunks are 100 KiB as in decryptStream, read through a buffer of min(512 KiB,
            // fileSize).
            val buf = ByteArray(102400)
            var blockSize = 524288
            if (fileSize < blockSize) {
                blockSize = fileSize.toInt()
            }
            val bufferedInputStream = BufferedInputStream(inputStream, blockSize)
            val outputStream = BufferedOutputStream(output, blockSize)
            var read: Int
            while (bufferedInputStream.read(buf).also { read = it } != -1) {
                val blob =
                    if (read == 102400) FileEncrypt.step(
                        decrypt,
                        buf,
                        false
                    ) else FileEncrypt.step(decrypt, buf.copyOfRange(0, read), false)

                val written = blob.size
                outputStream.write(blob)
            }
            // This final step comes after all data and before the streams close, and its output is
            // written as the last part of the ciphertext.
            outputStream.write(FileEncrypt.step(decrypt, ByteArray(0), true))
            outputStream.flush()
            bufferedInputStream.close()
            // Unlike decryptStream, both the input and the caller's output are closed here.
            outputStream.close()
        } finally {
            // close releases the native encryption state whether or not the loop threw.
            FileEncrypt.close(decrypt)
        }
    }

    /**
     * Reads input twice, once to hash it and once to encrypt it. computeHashStream closes its
     * wrapper, which closes input, and reset() is then called without a mark. The stream must
     * therefore stay readable from the start after both calls, as a ByteArrayInputStream does.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun encryptStreamWithHash(
        input: InputStream,
        output: OutputStream?,
        fileName: String?,
        key: ByteArray?
    ) {
        // available() is used as the size for both passes, so input must report its full remaining
        // length, as in-memory streams do.
        val fileSize = input.available().toLong()
        val generichash = computeHashStream(input, fileSize)
        input.reset()
        encryptStream(input, input.available().toLong(), output, generichash, fileName, key)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun encryptBytes(
        raw: ByteArray,
        output: OutputStream?,
        fileName: String?,
        key: ByteArray?
    ) {
        // Makes the same two passes as encryptStreamWithHash over an in-memory stream, with
        // raw.size as the size for hashing and for the metadata. An empty array makes
        // computeHashStream's buffer size zero, which BufferedInputStream rejects.
        val input = ByteArrayInputStream(raw)
        val generichash = computeHashStream(input, raw.size.toLong())
        input.reset()
        encryptStream(input, raw.size.toLong(), output, generichash, fileName, key)
    }

    /**
     * Deletes a file. If file is a directory, delete it and all subdirectories.
     *
     * @param file file or directory to delete
     * @throws FileNotFoundException if the file was not found
     * @throws IOException in case deletion of a file is unsuccessful
     */
    @Throws(IOException::class)
    fun deleteFile(file: File) {
        if (file.isDirectory()) {
            deleteDirectory(file)
        } else {
            // Existence is read before the delete, so a failure can be reported as
            // FileNotFoundException for a missing file and as IOException for a file that could
            // not be removed.
            val filePresent = file.exists()
            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                val message = "Unable to delete file: $file"
                throw IOException(message)
            }
        }
    }

    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     */
    @JvmStatic
    fun deleteDirectory(directory: File) {
        // Works depth-first, removing children before their parent. Delete results are ignored, so
        // a failed delete leaves that entry and its parents behind without any error.
        if (directory.isDirectory()) {
            val files: Array<File> = directory.listFiles()
            for (file in files) {
                deleteDirectory(file)
            }
        }
        directory.delete()
    }

    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     */
    fun deleteQuietly(directory: File) {

        // Walks the tree the same way as deleteDirectory but swallows exceptions from each delete;
        // for a missing path, delete just returns false.
        if (directory.isDirectory()) {
            val files: Array<File> = directory.listFiles()
            for (file in files) {
                deleteQuietly(file)
            }
        }
        try {
            directory.delete()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Picks a format by the calendar days between date and today. Zero or one day, and any future
     * date, use Android's relative string such as "Yesterday, 10:15". Two to six days give the
     * weekday name plus the time, and seven or more give the locale date plus the time.
     */
    fun formatRelativeDate(date: Date, context: Context): String {
        val now: DateTime = DateTime()
        // Days are counted between local dates, not 24-hour periods, so 23:59 yesterday and 00:01
        // today are 1 day apart.
        val numDaysFrom = Days.daysBetween(DateTime(date).toLocalDate(), now.toLocalDate())
            .getDays()
        if (numDaysFrom < 7) {
            return if (numDaysFrom <= 1) {
                // With DAY_IN_MILLIS as the minimum resolution and WEEK_IN_MILLIS as the
                // transition point, the result is a day-level phrase followed by the time.
                DateUtils.getRelativeDateTimeString(
                    context,
                    date.getTime(),
                    DateUtils.DAY_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    0
                ).toString()
            } else {
                // cccc is the stand-alone full weekday name in the default locale, for example
                // "Tuesday".
                val day: String = SimpleDateFormat("cccc", Locale.getDefault())
                    .format(date)
                day + ", " + formatTime(date, context)
            }
        } else {
            return formatDate(date, context).toString() + ", " + formatTime(date, context)
        }
    }

    /**
     * Uses the device's short date format, which follows the user's locale.
     */
    @JvmStatic
    fun formatDate(date: Date, context: Context): String {
        return android.text.format.DateFormat.getDateFormat(context).format(date).toString()
    }

    /**
     * DateFormat.getTimeFormat follows the user's 12- or 24-hour setting.
     */
    fun formatTime(date: Date, context: Context): String {
        return DateFormat.getTimeFormat(context).format(date).toString()
    }

    /**
     * Chooses an attachment icon from the end of the file name. The checks are case-sensitive and
     * need no dot, so "REPORT.PDF" gets the generic icon and "notapdf" gets the PDF one. Null or
     * empty names get the generic icon.
     */
    @DrawableRes
    @JvmStatic
    fun getFileIconRes(fileName: String?): Int {
        if (TextUtils.isEmpty(fileName)) return R.drawable.crypto_ic_attachment_file_vector
        return if (fileName!!.endsWith("doc") || fileName.endsWith("docx")) {
            R.drawable.crypto_ic_attachment_word_vector
        } else if (fileName.endsWith("xls") || fileName.endsWith("xlsx")) {
            R.drawable.crypto_ic_attachment_excel_vector
        } else if (fileName.endsWith("ppt") || fileName.endsWith("pptx")) {
            R.drawable.crypto_ic_attachment_powerpoint_vector
        } else if (fileName.endsWith("pdf")) {
            R.drawable.crypto_ic_attachment_pdf_vector
        } else if (fileName.endsWith("aac")) {
            R.drawable.crypto_ic_attachment_voice_vector
        } else if (fileName.endsWith("mp3") || fileName.endsWith("wma")) {
            R.drawable.crypto_ic_attachment_music_vector
        } else if (fileName.endsWith("zip")) {
            R.drawable.crypto_ic_attachment_zip_vector
        } else {
            R.drawable.crypto_ic_attachment_file_vector
        }
    }

    /**
     * Returns only the first character, upper-cased in the default locale; for example, "alice"
     * gives "A". Null or empty input gives defaultValue.
     */
    @JvmStatic
    fun capitalizeOrDefault(str: String?, defaultValue: String): String {
        if ((str == null) || (str.length == 0)) {
            return defaultValue
        } else {
            val startSubstring = str.substring(0, 1)
            return startSubstring.uppercase(Locale.getDefault())
        }
    }

    /**
     * Returns true without acting when there is no action or the service is not running, and false
     * otherwise. When the action type's ordinal is 0, it starts BiocodedService with the
     * typing-indicator action and the chat id from content_group, or an empty id if that field is
     * absent.
     */
    @JvmStatic
    fun sendTypingIndicator(context: Context, action: PushDirectAction?): Boolean {
        if ((action == null) || !BiocodedService.running) return true
        // only the first action type shows the typing indicator
        if (wireGet(action.action_type, null)!!.ordinal == 0) {
            val metadata = Bundle()
            metadata.putString(
                "chatId",
                wireGet(action.content_group, "")
            )
            val i = Intent(
                "crypto.app.ACTION_SHOW_TYPING_INDICATOR",
                null,
                context,
                BiocodedService::class.java
            )
            i.putExtras(metadata)
            context.startService(i)
        }
        return false
    }

    /**
     * Uses GONE, not INVISIBLE, so the view also stops taking layout space; null is ignored.
     */
    @JvmStatic
    fun hideView(view: View?) {
        if (view == null) return
        view.visibility = View.GONE
    }

    /**
     * True only for 0 <= position < itemCount. With 3 items, both 3 and RecyclerView.NO_POSITION
     * (-1) are rejected.
     */
    @JvmStatic
    fun <T : Any, VH : RecyclerView.ViewHolder?> isPositionInBounds(
        listAdapter: ListAdapter<T, VH>,
        position: Int
    ): Boolean {
        val count = listAdapter.itemCount
        return position >= 0 && count > position
    }

    /**
     * Applies the same bounds check to any RecyclerView adapter.
     */
    @JvmStatic
    fun <VH : RecyclerView.ViewHolder?> isAdapterPositionInBounds(
        listAdapter: RecyclerView.Adapter<VH>,
        position: Int
    ): Boolean {
        val count = listAdapter.itemCount
        return position >= 0 && count > position
    }

    /**
     * Returns null and leaves the ImageView untouched when contact is null.
     */
    @JvmStatic
    fun loadCryptoContact(imageView: ImageView, contact: CryptoContact?): Unit? {
        return contact?.loadAvatar(imageView)
    }

    /**
     * Navigates by a raw action or destination id with the shared animations; args default to
     * none.
     */
    @JvmStatic
    fun navigateWithActionId(
        navController: NavController,
        idRes: Int,
        args: Bundle? = null
    ) {
        navController.navigate(idRes, args, createNavOptions())
    }

    /**
     * The value is stored before the pop, on the entry below the current one, so when that entry
     * becomes current its observer from observeFragmentResult delivers it. With no previous entry
     * the value is dropped, but the pop still runs.
     */
    @JvmStatic
    fun <T : Any?> setFragmentResultAndPop(
        navController: NavController,
        key: String,
        data: T
    ) {
        navController.previousBackStackEntry?.savedStateHandle?.set(key, data)
        navController.popBackStack()
    }

    /**
     * Appends a LengthFilter after the existing filters instead of replacing them, so [caps
     * filter] becomes [caps filter, LengthFilter(20)]. Calling this twice leaves two length
     * filters, and the smaller limit wins.
     */
    @JvmStatic
    fun setMaxLength(text: EditText, maxLength: Int) {
        val filters: Array<InputFilter>? = text.filters
        val updatedFilters: Array<InputFilter?>
        // The new array is one slot longer, and its last slot always receives the length filter,
        // including when filters was null.
        updatedFilters =
            if (filters == null) {
                arrayOfNulls(1)
            } else {
                val tempFilter = arrayOfNulls<InputFilter>(filters.size + 1)
                System.arraycopy(filters, 0, tempFilter, 0, filters.size)
                tempFilter
            }
        updatedFilters[updatedFilters.size - 1] = InputFilter.LengthFilter(maxLength)
        text.filters = updatedFilters
    }

    /**
     * Sets the preview line and shows imgFile with iconRes, or hides imgFile when iconRes is null.
     */
    fun setReplyPreviewText(
        views: ThreadMessageViews,
        text: String,
        @DrawableRes iconRes: Int?
    ) {
        views.tvMessageText.text = text
        if (iconRes != null) {
            views.imgFile.setImageResource(iconRes)
            showView(views.imgFile)
        } else {
            hideView(views.imgFile)
        }
    }

    /**
     * A Group does not dispatch clicks itself, so the listener is set on each referenced view,
     * found through the group's rootView. Each view gets its own FunctionClickListener wrapper.
     */
    @JvmStatic
    fun Group.addOnClickListener(onClickListener: (View) -> Unit) {
        referencedIds.forEach { id ->
            rootView.findViewById<View>(id).setOnClickListener(
                FunctionClickListener(onClickListener)
            )
        }
    }

    /**
     * Null is ignored, as in hideView.
     */
    @JvmStatic
    fun showView(view: View?) {
        if (view == null) return
        view.visibility = View.VISIBLE
    }

    /**
     * For example, 8 dp at density 2.0 gives 16.0 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Streams input through the native generichash in blocks of min(512 KiB, fileSize) and returns
     * the final string. fileSize must be positive, because 0 would make BufferedInputStream reject
     * the buffer size. input is closed when done.
     */
    @Throws(IOException::class)
    @JvmStatic
    fun computeHashStream(input: InputStream, fileSize: Long): String {
        var blockSize = 524288
        if (fileSize < blockSize) {
            blockSize = fileSize.toInt()
        }
        val inputStream = BufferedInputStream(input, blockSize)
        val hashState = BiocodedNative.generichashInit()
        val buf = ByteArray(blockSize)
        var read: Int
        while (inputStream.read(buf).also { read = it } != -1) {
            // Only the first read bytes are hashed, so a short last block does not mix in bytes
            // from the previous one.
            BiocodedNative.generichashUpdate(hashState, buf, read)
        }
        inputStream.close()
        return BiocodedNative.generichashFinal(hashState)
    }

    /**
     * Truncates toward zero; for example, 3 dp at density 1.5 is 4.5 and gives 4.
     */
    @JvmStatic
    fun dpToPxInt(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, creating folders as needed, and
     * rejects any entry whose path would land outside that directory.
     */
    @Throws(IOException::class)
    fun unzipFile(zipFile: File, targetDirectory: File) {
        val zis = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
        try {
            var count: Int
            val buffer = ByteArray(8192)
            val targetPath = targetDirectory.canonicalPath
            // The trailing separator keeps a sibling such as /data/out2 from passing as inside
            // /data/out.
            val targetPrefix =
                if (targetPath.endsWith(File.separator)) targetPath
                else targetPath + File.separator
            while (true) {
                val ze: ZipEntry = zis.nextEntry ?: return
                val file = File(targetDirectory, ze.name)
                val entryPath = file.canonicalPath
                // Canonical paths resolve ".." and links, so an entry named "../x.txt" resolves
                // outside the target and throws IOException before any of it is written. Entries
                // extracted before it stay in place.
                if (entryPath != targetPath && !entryPath.startsWith(targetPrefix))
                    throw IOException("Entry is outside of the target directory: " + ze.name)
                // Directory entries create their own directory, and file entries create their
                // parent, since an archive may list files without separate directory entries.
                val dir: File = if (ze.isDirectory) file
                else file.parentFile
                if (!dir.isDirectory && !dir.mkdirs())
                    throw FileNotFoundException("Failed to ensure directory: " + dir.absolutePath)
                if (ze.isDirectory)
                    continue
                val fout = java.io.FileOutputStream(file)
                try {
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry.
                    while ((zis.read(buffer).also { count = it }) != -1)
                        fout.write(buffer, 0, count)
                } finally {
                    fout.close()
                }
            }
        } finally {
            zis.close()
        }
    }

    /**
     * Uses KB below 1024 KB and MB from there on, with one decimal and Locale.US so the decimal
     * mark is a dot. For example, 512 bytes gives "0.5 KB", 1536 gives "1.5 KB" and 2,097,152
     * gives "2.0 MB".
     */
    @JvmStatic
    fun formatFileSize(fileSize: Long): String {
        val fileSizeInKB = fileSize / 1024.0
        return if (fileSizeInKB < 1024) {
            String.format(Locale.US, "%.1f KB", fileSizeInKB)
        } else {
            val fileSizeInMB = fileSizeInKB / 1024
            String.format(Locale.US, "%.1f MB", fileSizeInMB)
        }
    }

    /**
     * Overwrites the whole file once with SecureRandom bytes and syncs it to disk; an empty or
     * missing file (length 0) is left alone.
     */
    @Throws(IOException::class)
    fun overwriteWithRandom(file: File) {
        val size = file.length()
        if (size == 0.toLong()) return
        val random = SecureRandom()
        val fd = RandomAccessFile(file, "rw")
        //Overwrite 1 times
        repeat(1) {
            fd.seek(0)
            fd.filePointer
            val buf = ByteArray(2048)
            var pos: Long = 0
            // Writes whole 2048-byte buffers, so the file ends at the next multiple of 2048: a
            // 5000-byte file gets three buffers and ends up 6144 bytes long.
            while (pos < size) {
                random.nextBytes(buf)
                fd.write(buf)
                pos += 2048
            }
            // sync pushes the new bytes to the device before close, so they do not remain only in
            // OS buffers.
            fd.fd.sync()
        }
        fd.close()
    }

    /**
     * Takes seconds since the epoch, multiplies them by 1000 for Date and formats the result with
     * formatRelativeDate; 0 or a negative value gives an empty string.
     */
    @JvmStatic
    fun formatTimestamp(timestamp: Int, context: Context): String {
        return if (timestamp > 0) {
            val date = Date(timestamp.toLong() * 1000)
            return formatRelativeDate(date, context)
        } else {
            ""
        }
    }

    /**
     * Converts seconds since the epoch to a two-digit day, the full month name in the default
     * locale and a four-digit year.
     */
    @JvmStatic
    fun formatDateLong(timestamp: Int): String {
        val date = Date(timestamp.toLong() * 1000)
        return SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(date)
    }

    /**
     * Shows minutes and seconds only, and whole hours are dropped: 3725 seconds becomes 125 after
     * % 3600, which gives "02:05".
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return java.lang.String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    /**
     * Returns just the first character, upper-cased; for example, "bob" gives "B". Null or empty
     * input gives "".
     */
    @JvmStatic
    fun firstLetterUpper(text: String?): String {
        if (TextUtils.isEmpty(text)) return ""
        return text!!.substring(0, 1).uppercase(Locale.getDefault())
    }

    // Names the callers use for the members above.
    @JvmStatic
    fun createAvatar(tag: String?, colorIndex: Int): AvatarPlaceholder =
        createOvalAvatar(tag, NameColorMapper.INSTANCE.colors[colorIndex])

    /**
     * Gives one letter, not one per word, so "Ann Lee" gives "A".
     */
    @JvmStatic
    fun getInitials(text: String?): String = firstLetterUpper(text)

    /**
     * deleteQuietly swallows errors, and a path that does not exist is left as it is without any
     * error.
     */
    @JvmStatic
    fun deleteIfExists(file: File) = deleteQuietly(file)

    @JvmStatic
    fun formatDateTime(date: Date, context: Context): String = formatRelativeDate(date, context)

    /**
     * Widens the Int size to Long for computeHashStream, so the same rule that the size must be
     * positive applies.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun hey_got_hash(input: InputStream, fileSize: Int): String = computeHashStream(input, fileSize.toLong())

    @JvmStatic
    fun hide(view: View?) = hideView(view)

    @JvmStatic
    fun show(view: View?) = showView(view)

    fun showView(view: View?, show: Boolean) = if (show) showView(view) else hideView(view)

    @JvmStatic
    fun loadAvatar(imageView: ImageView, contact: CryptoContact?) = loadCryptoContact(imageView, contact)

    /**
     * Both log and logAction forward to logActionTapped, not to logScreenShown.
     */
    @JvmStatic
    fun log(actionName: String?) = logActionTapped(actionName)

    fun logAction(actionName: String?) = logActionTapped(actionName)

    @JvmStatic
    fun navigate(navController: NavController, navDirections: NavDirections) =
        navigateWithAnimation(navController, navDirections)

    /**
     * Hands the request to the Permiso singleton, and the result arrives through callback.
     */
    fun requestPermission(callback: Permiso.IOnPermissionResult, vararg permissions: String) =
        Permiso.getInstance().requestPermissions(callback, *permissions)

    fun <T> setFragmentResultListener(
        navController: NavController,
        lifecycleOwner: LifecycleOwner,
        key: String,
        callback: (T) -> Unit
    ) = observeFragmentResult(navController, lifecycleOwner, key, callback)

    /**
     * Stores data on the previous entry and pops, through setFragmentResultAndPop.
     */
    @JvmStatic
    fun <T : Any?> setNavigationResult(navController: NavController, key: String, data: T) =
        setFragmentResultAndPop(navController, key, data)

    @JvmStatic
    fun setOnClickAction(group: Group, onClickListener: (View) -> Unit) = group.addOnClickListener(onClickListener)

    @JvmStatic
    fun toShareUri(context: Context, path: String, fileType: Int): Uri? = getShareUri(context, path, fileType)
}

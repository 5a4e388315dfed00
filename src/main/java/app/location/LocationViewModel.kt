/*
 * Builds the map data for a chat's location screen. It decrypts members' shared locations fetched
 * from a public data-store folder, reads location-pin messages from the chat's local store, and
 * turns both into Mapbox GeoJSON feature collections published through LiveData. loadLocations
 * fetches and decrypts the locations, then createFeatures tags each point with the contact's name,
 * colour, epoch and whether it is the current user. getPins runs loadPins on the IO dispatcher;
 * loadPins picks the store by chat kind, keeps the list in messages and hands it to createPins.
 * The chat LiveData must hold a chat before loadPins, deletePin or chatId give results.
 */
package app.location

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.session.NativeBridge
import app.camera.logo.LogoIcons
import app.chat.db.ChatEntity
import app.chat.message2.LocationMessage2
import app.chat.thread2.DatabaseProvider
import app.core.FileUtils
import app.core.ServiceProvider
import com.haroldadmin.cnradapter.NetworkResponse
import app.ui.base2.ApplicationViewModel
import app.ui.helpers.UiHelpers
import com.biokoda.biocoded.R
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import crypto.app.legacy.chat.ChatObject
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.CryptoPublicDataStoreFolderGetReq
import crypto.app.proto.CryptoPublicDataStoreFolderGetResp
import crypto.app.proto.UserLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString
import java.io.ByteArrayOutputStream
import java.io.IOException

class LocationViewModel(application: Application) : ApplicationViewModel<Any?, Any?>(application) {
    /**
     * Points from loadLocations, set with postValue so a background coroutine can publish them.
     */
    val locations: MutableLiveData<FeatureCollection> = MutableLiveData()
    /**
     * Pins from getPins, assigned on the main thread once loadPins has finished on the IO
     * dispatcher.
     */
    val pins: MutableLiveData<FeatureCollection?> = MutableLiveData()
    val currentChat: MutableLiveData<ChatEntity?> = MutableLiveData()
    val chat: MutableLiveData<ChatObject?> = MutableLiveData()
    /**
     * Bitmap cache filled by createPins and keyed by the base64 of a pin's icon bytes or by
     * "default"; entries are never removed, so each distinct icon is decoded once per view model.
     */
    val pinIcons: HashMap<String, Bitmap> = HashMap()

    var chatIds: List<String> = listOf()
    /**
     * Message id of the pin to highlight; createPins compares every pin against it.
     */
    var selectedMessageId: String? = null
    /**
     * Stays -1 until createPins meets the pin whose id equals selectedMessageId. It then holds
     * that pin's index in the list given to createPins, not its epoch, and it is not reset between
     * runs.
     */
    var selectedEpoch: Int = -1
    /**
     * Pins from the latest loadPins; deletePin searches only this list.
     */
    var messages: List<LocationMessage2> = listOf()

    suspend fun loadLocations(
        context: Context,
        activity: DatabaseProvider,
        chat: ChatObject.GroupChat?,
        chatIds: List<String>
    ) {
        val chatInfoStore = activity.groupChatInfoStore
        // The chat argument is forced non-null, so a null chat throws here before any lookup.
        val info = chatInfoStore.getGroupChatInfo(chat!!.chatId)
        val path = info?.path
        val preview = info?.preview
        // Without a folder path or a preview key nothing can be fetched or decrypted, so observers
        // get an empty collection rather than a stale one.
        if (path.isNullOrEmpty() || preview == null) {
            locations.postValue(this.emptyCollection)
            return
        }
        // The preview bytes are the decryption key for every entry in the folder.
        val key = ByteString.of(*preview)
        // The chatIds parameter shadows the property of the same name; the parameter is what
        // filters the request.
        val req = CryptoPublicDataStoreFolderGetReq(path, chatIds)
        val result = ServiceProvider.getAppModule().dataStoreFolderApi.getPublicFolder(req)
        UiHelpers.concatDescription("Response is ", result)
        val features: FeatureCollection
        if (result is NetworkResponse.Success) {
            val value = result.body as CryptoPublicDataStoreFolderGetResp?
            val success = (value != null) &&  (value.status == "ok")
            if (success) {
                val userLocations = ArrayList<UserLocation?>()
                val list = (result.body as CryptoPublicDataStoreFolderGetResp).content
                // Each entry is an encrypted UserLocation; entries that fail to decrypt or decode are skipped
                for (value in list) {
                    val out = ByteArrayOutputStream()
                    var dec: UserLocation? = null
                    try {
                        // decryptBuffer writes the plaintext into out; on a null return no
                        // decoding is attempted and the entry is dropped.
                        val buffer = FileUtils.decryptBuffer(value, out, key)
                        if (buffer != null) dec = UserLocation.ADAPTER.decode(out.toByteArray())
                    } catch (_: IOException) {} finally {
                        try {
                            out.close()
                        } catch (_: IOException) {}
                    }
                    // Failed entries are skipped silently: three entries with one bad one yield
                    // two features.
                    if (dec != null) userLocations.add(dec)
                }
                features = this.createFeatures(userLocations, context)
            } else {
                features = this.emptyCollection
            }
        } else {
            features = this.emptyCollection
        }
        locations.postValue(features)
    }

    suspend fun createFeatures(
        locations: List<UserLocation?>,
        context: Context
    ): FeatureCollection {
        val features: MutableList<Feature?> = ArrayList<Feature?>()
        for (loc in locations) {
            // Entries and their location_meta are forced non-null; loadLocations only passes
            // entries that decoded.
            val locMeta = loc!!.location_meta
            val feature: Feature = Feature.fromGeometry(Point.fromLngLat(locMeta!!.longitude, locMeta.latitude))
            val epoch = locMeta.epoch
            var initials: String?
            var color: Int
            var fullName: String? = null
            val loUserId: String? = loc.user_id
            // The current user is recognised by comparing user_id with
            // NativeBridge.baseUserData.osVersion; createPins uses the same value.
            val isMe = (loUserId == NativeBridge.baseUserData.osVersion)
            if (!isMe) {
                val contact = ServiceProvider.getContactRepository().getContact(loUserId)
                if (contact != null) {
                    initials = contact.initials
                    fullName = contact.displayName
                    color = contact.avatarColor
                } else {
                    // An unknown sender gets the placeholder "U", the raw id as full name, and
                    // black.
                    initials = "U"
                    fullName = loUserId
                    color = Color.BLACK
                }
            } else {
                // The current user is drawn in blue, with the localised crypto_you string as both
                // short and full name.
                color = Color.BLUE
                initials = context.getString(R.string.crypto_you)
                fullName = initials
            }
            feature.addStringProperty("contact_id", loUserId)
            // contact_name carries the initials, not the display name.
            feature.addStringProperty("contact_name", initials)
            feature.addStringProperty("contact_full_name", fullName)
            // Alpha is masked off and six hex digits remain: Color.BLUE (0xFF0000FF) becomes
            // "#0000FF" and Color.BLACK becomes "#000000".
            feature.addStringProperty("contact_color", String.format("#%06X", color and 0xFFFFFF))
            feature.addNumberProperty("epoch", epoch)
            feature.addBooleanProperty("is_me", isMe)
            features.add(feature)
        }
        return FeatureCollection.fromFeatures(features)
    }

    suspend fun loadPins(activity: DatabaseProvider): FeatureCollection {
        val chat = chat.value

        // Single and group chats read pins from their local chat store, and ChatRoom2 from the
        // room's thread DAO; a null or other chat kind yields no pins.
        val messages = when (chat) {
            is ChatObject.SingleChat, is ChatObject.GroupChat -> {
                queryPins(activity, chat.chatId)
            }

            is ChatObject.ChatRoom2 -> {
                val room = ServiceProvider.getChatRoomUseCase().getThreadDbHelper(chat.chatId)
                if (room != null) {
                    room.threadDao.getMessagesByEpoch(14).map {
                        LocationMessage2(it, room.roomId, null)
                    }
                } else emptyList()
            }

            else -> emptyList()
        }
        // Stored before the empty check, so deletePin always sees the latest result, even an empty
        // one.
        this.messages = messages

        if (messages.isEmpty()) return emptyCollection
        return context.let { createPins(messages, it) }
    }

    fun queryPins(activity: DatabaseProvider, chatId: String?): List<LocationMessage2> {
        val msgStore = activity.getChatStore(chatId)
        val messages = ArrayList<LocationMessage2>()
        val db = msgStore.dbHelper.database
        try {
            // endTransaction runs in finally, so the transaction is closed even if the query or
            // message building throws.
            db.beginTransaction()
            val cursor = db.query(
                msgStore.tableName,
                msgStore.tableColumns,
                "type = ?",
                arrayOf(14.toString()),
                null, null, "epoch DESC"
            )
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // messageWithReply builds a message from the current row; rows that are
                        // not LocationMessage2 are dropped.
                        val msg = msgStore.messageWithReply(db, cursor)
                        if (msg is LocationMessage2) {
                            messages.add(msg)
                        }
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            // Without this mark endTransaction would roll back instead of commit.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return messages
    }


    suspend fun createPins(pins: List<LocationMessage2>, context: Context): FeatureCollection {
        val userId: String = NativeBridge.baseUserData.osVersion
        val features: MutableList<Feature?> = ArrayList<Feature?>()
        for ((counter, pin) in pins.withIndex()) {
            val pdef = pin.pin
            // A pin without a definition or location meta produces no feature, but counter still
            // advances, so indexes count every pin in the list.
            if (pdef == null) continue
            val pinMeta = pdef.location_meta
            if (pinMeta == null) continue
            val feature = Feature.fromGeometry(
                Point.fromLngLat(
                    pinMeta.longitude,
                    pinMeta.latitude
                )
            )
            var iconId: String? = null
            // When the build config hides pin icons, iconId stays null and no "icon" property is
            // written.
            if (!NativeBridge.baseBuildConfig.hidePinIcons) {
                // Identical icon bytes give the same base64 key, so such pins share one cached
                // bitmap.
                iconId = if ((pdef.pin_icon) != null) pdef.pin_icon!!.base64() else "default"
                if (!pinIcons.containsKey(iconId)) {
                    if ((pdef.pin_icon) != null) {
                        val data = pdef.pin_icon!!.toByteArray()
                        pinIcons[iconId] = BitmapFactory.decodeByteArray(data, 0, data.size)
                    } else {
                        // A pin with no icon of its own uses the LogoIcons resource for "default",
                        // converted to PNG bytes and decoded once.
                        val instance = LogoIcons
                        val resId: Int = instance.iconResource(iconId, false)
                        val data: ByteArray = instance.resourceToPng(context.resources, resId)
                        pinIcons[iconId] = BitmapFactory.decodeByteArray(data, 0, data.size)
                    }
                }
            }
            val loUserId: String? = pin.mAuthorId
            var fullname: String? = null
            val isMe = (loUserId == userId)
            if (!isMe) {
                val contact = ServiceProvider.getContactRepository().getContact(loUserId)
                // An author missing from contacts is shown by raw id.
                fullname = contact?.displayName ?: loUserId
            } else {
                fullname = context.getString(R.string.crypto_you)
            }

            if ((pin.mMessageId == selectedMessageId)) {
                selectedEpoch = counter
            }

            feature.addStringProperty("contact_id", loUserId)
            feature.addStringProperty("contact_full_name", fullname)
            if (iconId != null) {
                feature.addStringProperty("icon", iconId)
            }
            feature.addStringProperty("comment", pdef.pin_comment)
            feature.addNumberProperty("epoch", pin.mEpoch)
            // message_id lets a tapped pin be matched back to messages for deletePin.
            feature.addStringProperty("message_id", pin.mMessageId)
            features.add(feature)
        }
        return FeatureCollection.fromFeatures(features)
    }

    fun getPins(activity: DatabaseProvider) {
        // The loading runs on IO; after withContext returns, the coroutine is back on
        // viewModelScope's main dispatcher, where setting value is allowed.
        viewModelScope.launch {
            val fc = withContext(Dispatchers.IO) {
                loadPins(activity)
            }
            this@LocationViewModel.pins.value = fc
        }
    }

    fun deletePin(messageId: String) {
        val selectedMessage = messages.firstOrNull { message ->
            message.mMessageId == messageId
        }

        // An id not among the last loaded pins does nothing.
        if (selectedMessage == null) return

        val bundle = Bundle()
        bundle.putString("chatId", chatId)
        bundle.putParcelableArrayList("messageList", arrayListOf(selectedMessage))

        // Deletion is handed to BiocodedService through the ACTION_DELETE_MSG intent, with the
        // chat id and a one-message list as extras.
        val intent =
            Intent("crypto.app.ACTION_DELETE_MSG", null, context, BiocodedService::class.java)
        intent.putExtras(bundle)
        context.startService(intent)
    }

    val emptyCollection: FeatureCollection
        get() = FeatureCollection.fromFeatures(arrayOfNulls<Feature>(0))

    val chatId: String?
        get() {
            val value = chat.value
            // Null while no chat is set, which deletePin then passes on as the chatId extra.
            return if (value != null) value.chatId else null
        }

    /** The chat the screen shows, under the name the screen and its listeners use: the chat LiveData itself. */
    @JvmField
    val chatObject: MutableLiveData<ChatObject?> = chat

    /**
     * Keeps a group's live locations fresh: reloads them every ten seconds (getLocations) until the
     * calling coroutine is cancelled.
     */
    suspend fun loadMembers(context: Context, activity: DatabaseProvider, chat: ChatObject.GroupChat) {
        val chatInfo = kotlin.jvm.internal.Ref.ObjectRef<ChatObject.GroupChat>()
        chatInfo.element = chat
        // coroutineScope returns only after getLocations and every child it starts have finished,
        // so loadMembers suspends for as long as the updates run.
        kotlinx.coroutines.coroutineScope { getLocations(this@LocationViewModel, context, activity, chatInfo) }
    }
}

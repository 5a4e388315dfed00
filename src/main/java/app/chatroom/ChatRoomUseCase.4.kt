package app.chatroom

import android.content.Context
import app.chat.db.ChatRepository
import app.chatroom.db.ChatRoomUserEntity
import app.contact.CryptoContact
import app.core.ServiceProvider
import app.auth.session.BaseData
import crypto.app.cryptocore.ChatSendKey
import crypto.app.legacy.chatroom.database.ChatRoomDb
import crypto.app.proto.BiocodedMessageMeta
import crypto.app.proto.ChatRoomMissingKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okio.ByteString

class ChatRoomUseCase(
    private val context: Context,
    private val chatRepository: ChatRepository
) {

    private val mutex = Mutex()

    private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()

    data class CreateChatRoomState(
        val inProgress: Boolean,
        val success: Boolean
    )

    suspend fun generateSenderKeyMessage(
        roomId: String,
        currentSndKey: ByteArray,
        senderKeyRecipient: ByteArray?,
        identityKey: ByteArray?,
    ): SendKeyData? {
        // Returns null, so no message is built, when the room has no database key or no user list.
        val db = getChatRoomDao(roomId) ?: return null
        val users = db.getUsers()?: return null

        val usersWithoutMyself = filterOwnUser(users)
        // If either public key cannot be derived, the result is also null rather than a message
        // with only some of the keys.
        val sndPub = ChatSendKey.getpub(currentSndKey) ?: return null
        val sndDataPub = ChatSendKey.getpub(senderKeyRecipient)?: return null

        val metaList = mutableListOf(
            BiocodedMessageMeta.Builder().key("chatroomSndk").value(ByteString.of(*sndPub)).build(), BiocodedMessageMeta.Builder().key("chatroomSndkDatacall").value(
                ByteString.of(
                    *sndDataPub
                )
            ).build()
        )

        // The identity public key is added as a third entry only when one is passed. The two
        // sender key entries are always present.
        if (identityKey != null) {
            metaList.add(
                BiocodedMessageMeta.Builder().key("chatroomRmkPub").value(ByteString.of(*identityKey)).build()
            )
        }

        // Recipients are every room user except the own user.
        val toIds = usersWithoutMyself.map { it.cryptoId }
        val msg = buildKeysMessage(roomId, BaseData.baseUserData.userName, metaList)
        return SendKeyData(roomId=roomId, toCryptoIds = toIds, message = msg, retries = 5)
    }

    suspend fun generateTitleFromUsers(users_list:List<ChatRoomUserEntity>): String {
        val contactUseCase = ServiceProvider.getContactsUseCase()
        val users = users_list.map {user ->
            val nickname = user.srvDisplayName.takeIf { it.isNotEmpty() } ?: user.cryptoId
            contactUseCase.getDisplayNameWithFallback(user.cryptoId, nickname)
        }

        // joinToString separates with ", " by default, so users named A and B give "A, B".
        return users.joinToString { it }
    }

    suspend fun getBiocodedContacts(roomId: String): List<CryptoContact> = withContext(Dispatchers.IO) {
        val ownId = BaseData.baseUserData.userName
        val users = withContext(Dispatchers.IO) {
            fetchUsers(this@ChatRoomUseCase, roomId)
        }
        val contacts = mutableListOf<CryptoContact>()

        // The own user is left out of the contact list
        for (user in users) {
            val contact = if (user.cryptoId != ownId) {
                ServiceProvider.getContactRepository().getContactWithFallback(user.cryptoId)
            } else {
                null
            }
            if (contact != null) {
                contacts.add(contact)
            }
        }

        contacts
    }

    suspend fun getChatRoomDao(roomId: String) = withContext(Dispatchers.IO) {
        // Without a stored key for the room, no database is opened and the result is null.
        val dbKey = chatRepository.getChatDbKey(roomId) ?: return@withContext null
        ChatRoomDb.getInstance(context, roomId, dbKey.key).threadDao()
    }

}

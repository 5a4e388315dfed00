package app.chatroom

import android.content.Context
import android.content.Intent
import app.chatroom.db.ChatRoomDao
import app.chatroom.db.ChatRoomUserEntity
import app.core.ServiceProvider
import app.data.message.ThreadDbHelper
import app.auth.session.NativeBridge as UserDataHolder
import crypto.app.legacy.chatroom.database.ChatRoomDb
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.ChatRoomMissingKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChatRoomUseCase(
	private val context: Context, private val chatRepository: app.chat.db.ChatRepository
) {

	private val missingKeySpecs = HashMap<String, List<ChatRoomMissingKeySpec>>()
	private val mutex = Mutex()

	data class CreateChatRoomState(val inProgress: Boolean, val success: Boolean)



	/**
	 * The mutex makes read-or-create of the room key atomic, so concurrent first calls for one
	 * room cannot each create a different key.
	 */
	suspend fun getOrCreateChatRoomDao(roomId: String): ChatRoomDao? = withContext(Dispatchers.IO) {
		mutex.withLock {
			val dbKey = chatRepository.getChatDbKey(roomId)?.key ?: createDbChatKey(roomId)
			ChatRoomDb.getInstance(context, roomId, dbKey).threadDao()
		}
	}

	/**
	 * Unlike getOrCreateChatRoomDao, this never creates a key; a room without a stored key yields
	 * null.
	 */
	suspend fun getThreadDbHelper(chatId: String): ThreadDbHelper? = withContext(Dispatchers.IO) {
		val dbKey = chatRepository.getChatDbKey(chatId)?.key
		if (dbKey != null) {
			ThreadDbHelper(
				ChatRoomDb.getInstance(context, chatId, dbKey).keyDao(), chatId,
			)
		} else {
			null
		}
	}


	fun filterOwnUser(userList: List<ChatRoomUserEntity>): List<ChatRoomUserEntity> {
		val showOwnUser = ServiceProvider.getPrefsHelper().showOwnUser()
		val myUserId = UserDataHolder.baseUserData.cryptoId

		// With own-user display off, entries matching the current user's cryptoId are dropped.
		return if (showOwnUser) {
			userList
		} else {
			userList.filter { chatRoomUserEntity ->
				chatRoomUserEntity.cryptoId != myUserId
			}
		}
	}

	/**
	 * Returns false when the chat, its dao, the current user's room entry, the target users or the
	 * generated messages are missing; otherwise true.
	 */
	suspend fun handleMissingKeys(
		roomId: String,
		userIds: List<String>,
		requestId: String,
	): Boolean = withContext(Dispatchers.IO) {

		val myUserId = UserDataHolder.baseUserData.cryptoId
		val chatEntity = chatRepository.getChat(roomId)
		if (chatEntity == null) {
			return@withContext false
		}
		val dao = getChatRoomDao(roomId) ?: return@withContext false

		// Get room users
		val allRoomUsers = dao.getUsers()
		val userEntity = allRoomUsers.find { it.cryptoId == myUserId }
		if (userEntity == null) {
			Timber.w("[handleMissingKeys] Missing me")
			return@withContext false
		}

		if (userIds.isEmpty()) {
			Timber.d("[handleMissingKeys] No users to send message")
			return@withContext false
		}

		val axolMsgList = generateMissingKeyAxolMessages(
			roomId, userIds, userEntity, allRoomUsers, chatEntity, dao, requestId, 7
		)

		if (axolMsgList.isEmpty()) {
			Timber.d("[handleMissingKeys] No messages to send")
			return@withContext false
		}
		// Each message is sent to the service as a separate start request.
		axolMsgList.forEach { axolMsg ->
			Intent(
				"crypto.app.ACTION_SEND_AXOL_MSG", null, context, BiocodedService::class.java
			).apply {
				putExtra("sendMessageObject", axolMsg)
			}.also {
				context.startService(it)
			}
		}
		return@withContext true
	}


}

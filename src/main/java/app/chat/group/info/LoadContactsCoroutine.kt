/*
 * Fills the group-info view model's member state from local data, choosing the source by chat
 * type. For a chat room, it collects the room's user flow, and each emission rewrites amIAdmin,
 * members (role crup_none) and selectedMembers (role crup_room_admin), with every user resolved
 * through getContactWithFallback. Any other chat type gets a one-time member list from
 * loadChatContacts on the IO dispatcher.
 */
package app.chat.group.info

import app.auth.session.NativeBridge
import app.chat.db.ChatEntity
import app.chat.db.ChatEntity.ChatType
import app.chatroom.db.KeyType
import app.core.ServiceProvider
import crypto.app.proto.ChatRoomUserPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun loadContacts(viewModel: GroupChatInfoViewModel, groupInfo: ChatEntity) {
    val groupMembers = viewModel.members
    when (groupInfo.type) {
        ChatType.ChatRoom -> {
            // If the room has no DAO, or observeUsers returns null, nothing is set. Otherwise
            // collect suspends for as long as the flow keeps emitting, so the caller stays
            // suspended here.
            ServiceProvider.getChatRoomUseCase().getChatRoomDao(groupInfo.chatId)?.let { repository ->
                repository.observeUsers()?.collect { listUser ->
                    // Admin rights count only when the room key itself is stored locally
                    viewModel.amIAdmin.value = listUser.firstOrNull {
                        it.cryptoId == NativeBridge.baseUserData.getOsVersion() &&
                                it.role == ChatRoomUserPermissions.crup_room_admin
                    }?.let {
                        // When neither key is present, the code only logs which key is missing. An
                        // admin holding only the public key still gets false.
                        val isExistKeyCash = repository.fetchChatRoomDao(KeyType.TYPE_RMK) != null
                        if (!isExistKeyCash) {
                            val isExistPubKey = repository.fetchChatRoomDao(KeyType.TYPE_RMK_PUB) != null
                            if (isExistPubKey) {
                                Timber.e("Have only rmkpubkey")
                            } else {
                                Timber.e("Don't have rmk key")
                            }
                        }
                        isExistKeyCash
                    } ?: false

                    groupMembers.value = listUser
                        .filter {
                            // Users whose role is neither crup_none nor crup_room_admin appear in
                            // neither list.
                            it.role == ChatRoomUserPermissions.crup_none
                        }
                        .map { user ->
                            ServiceProvider.getContactRepository().getContactWithFallback(user.cryptoId)
                        }

                    viewModel.selectedMembers.value = listUser
                        .filter {
                            it.role == ChatRoomUserPermissions.crup_room_admin
                        }
                        .map { user ->
                            ServiceProvider.getContactRepository().getContactWithFallback(user.cryptoId)
                        }
                }
            }
        }
        else -> {
            // Only members is set on this path. amIAdmin and selectedMembers keep their earlier
            // values.
            groupMembers.value = withContext(Dispatchers.IO) {
                loadChatContacts(groupInfo.chatId)
            }
        }
    }
}

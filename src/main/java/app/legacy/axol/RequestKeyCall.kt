/*
 * Asks the chat-room API for missing keys: one spec per channel id, all tied to the same chat room
 * id, sent together with the chat id.
 */
package app.legacy.axol

import app.core.ServiceProvider
import crypto.app.proto.ChatRoomMissingKeyReq
import crypto.app.proto.ChatRoomMissingKeySpec
import com.haroldadmin.cnradapter.NetworkResponse

class RequestKeyCall(
    private val channelIds: List<String>,
    private val chatRoomId: String,
    private val chatId: String
) {
    suspend operator fun invoke(): Boolean {
        val specs = channelIds.map { it: String -> ChatRoomMissingKeySpec(it, chatRoomId) }
        val chatRoomApiEndpoint = ServiceProvider.apiClient().chatRoomApi()
        val request = ChatRoomMissingKeyReq(chatId, channelIds, specs)
        // Only a Success response whose body status is "ok" returns true; a null body, another
        // status or any error response returns false.
        return when (val result = chatRoomApiEndpoint.missingKey(request)) {
            is NetworkResponse.Success -> result.body?.status == "ok"
            else -> false
        }
    }
}

/*
 * Decodes optional bytes into a ChatRoomState, returning null for null input or any decoding
 * failure.
 */
package app.chatroom

import crypto.app.proto.ChatRoomState

class DecodeRoomStateTask(private val bytes: ByteArray?) {
    fun decode(): ChatRoomState? {
        return try {
            if (bytes != null) ChatRoomState.ADAPTER.decode(bytes) else null
        }catch (e: Exception){
            null
        }
    }
}

package app.chatroom

/** A user's crypto id, as stored in ChatRoomUserEntity.cryptoId. */
typealias CryptoId = String

package app.core.model

/**
 * Message kind of a chat room thread (gallery argument "room"). MediaFragment only checks that the
 * thread type maps to a kind; the messages themselves are crypto.app.legacy.data.message.Message.
 */
class RoomMessage

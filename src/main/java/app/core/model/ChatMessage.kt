package app.core.model

/**
 * Message kind of a one-to-one chat thread (gallery argument "chat"). MediaFragment only checks that
 * the thread type maps to a kind; the messages themselves are crypto.app.legacy.data.message.Message.
 */
class ChatMessage

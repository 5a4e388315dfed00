package crypto.app.location.gui

import app.contact.CryptoContact
import crypto.app.legacy.chat.ChatObject

// The location state of a chat as the map screen reads it. The screen observes a nullable chat, so these
// take a null chat too. locationSharing is the chat's sharing setting: 1 is on (ChatViewModel).

/** Whether the chat offers location sharing at all: chat rooms never do (ChatViewModel's menus). */
fun ChatObject?.hasLocation(): Boolean = this is ChatObject.SingleChat || this is ChatObject.GroupChat

/** The chat's sharing setting, 0 (off) without a chat. */
val ChatObject?.trackingState: Int
    get() = this?.locationSharing ?: 0

/** Only the value 1 counts as sharing. */
fun ChatObject?.isSharingLocation(): Boolean = this?.locationSharing == 1

/** The chat's members: the one contact of a single chat, the contacts of a group or room. */
val ChatObject.chatContacts: List<CryptoContact>
    get() = when (this) {
        is ChatObject.SingleChat -> listOf(contact)
        is ChatObject.GroupChat -> contacts
        is ChatObject.ChatRoom2 -> contacts
    }

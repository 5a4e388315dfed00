/*
 * Key kinds; the keys table stores each one as its ordinal, so the order of the constants matters.
 */
package app.chatroom.db;

public enum KeyType {
	        TYPE_RMK,
	        TYPE_SNDK_MSG,
	        TYPE_SNDK_DATA,
	        TYPE_RMK_PUB;

    KeyType() {
    }
}

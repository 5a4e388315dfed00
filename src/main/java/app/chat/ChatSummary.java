/*
 * Holds the data for one chat row: its id and title, unread count, creation and last-activity
 * epochs, last message text and type, expiration, rename flag, notification state and
 * location-sharing value. Every field is fixed at construction except expiration, which
 * setExpiration can change later.
 */
package app.chat;

import app.chat.db.ChatEntity;

public class ChatSummary
{
	private final String chatId;
	private final String title;
	private final int unreadCount;
	private final int createdEpoch;
	private final String lastMessage;
	private final Integer lastMessageType;
	private final int lastEpoch;
	/**
	 * This is the only non-final field, and setExpiration overwrites it in place, so every holder
	 * of this instance sees the new value.
	 */
	private int expiration;
	private final boolean isTitleRenamed;
	private final ChatEntity.NotificationType notificationState;
	private final int locationSharing;

	public ChatSummary() {
		// Defaults are an empty id and title, zero counts and epochs, a null last message and
		// type, no rename, and Normal notifications.
		this("", "", 0, 0, null, null, 0, 0, false, ChatEntity.NotificationType.Normal, 0);
	}

	/**
	 * Arguments are stored exactly as given, with no checks, so lastMessage and lastMessageType
	 * may be null.
	 */
	public ChatSummary(String chatId, String title, int unreadCount, int createdEpoch, String lastMessage,
			Integer lastMessageType, int lastEpoch, int expiration, boolean isTitleRenamed,
			ChatEntity.NotificationType notificationState, int locationSharing) {
		this.chatId = chatId;
		this.title = title;
		this.unreadCount = unreadCount;
		this.createdEpoch = createdEpoch;
		this.lastMessage = lastMessage;
		this.lastMessageType = lastMessageType;
		this.lastEpoch = lastEpoch;
		this.expiration = expiration;
		this.isTitleRenamed = isTitleRenamed;
		this.notificationState = notificationState;
		this.locationSharing = locationSharing;
	}

	public String getChatId() {
		return chatId;
	}

	public int getCreatedEpoch() {
		return createdEpoch;
	}

	public int getExpiration() {
		return expiration;
	}

	public int getLastEpoch() {
		return lastEpoch;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public Integer getLastMessageType() {
		return lastMessageType;
	}

	public int getLocationSharing() {
		return locationSharing;
	}

	public ChatEntity.NotificationType getNotificationState() {
		return notificationState;
	}

	public String getTitle() {
		return title;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public boolean isTitleRenamed() {
		return isTitleRenamed;
	}

	public void setExpiration(int expiration) {
		this.expiration = expiration;
	}
}

/*
 * Record that ties a chat id and its alias to one notification id.
 */
package app.notification.model;

public class NotificationEntry {
    public String chatId;
    public String alias;
    public int notificationId;
    /**
     * Is -1 when the three-argument constructor is used. The four-argument constructor takes epoch
     * before the id, so the argument order differs between the two.
     */
    public long epoch;

    public NotificationEntry(String chatId, String alias, int notificationId) {
        this.chatId = chatId;
        this.alias = alias;
        this.notificationId = notificationId;
        this.epoch = -1;
    }

    public NotificationEntry(String chatId, String alias, long epoch, int notificationId) {
        this.chatId = chatId;
        this.alias = alias;
        this.notificationId = notificationId;
        this.epoch = epoch;
    }
}

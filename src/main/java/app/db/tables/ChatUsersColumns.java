/*
 * Projection ChatUsersLoader passes for ChatUsersTable: chat_id at index 0, contact_id at index 1.
 */
package app.db.tables;

public class ChatUsersColumns {

    public final static String[] columns = {
            "chat_id",
            "contact_id"
    };
}

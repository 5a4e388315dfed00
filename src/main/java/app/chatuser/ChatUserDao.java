/*
 * Declares the reads and writes on the ChatUsers table, where each row links a chat id to a
 * contact id. ChatUserDaoImpl backs each method with Room statements.
 */
package app.chatuser;

import app.data.model.Participant;
import app.contact.CryptoContact;

import java.util.List;

public interface ChatUserDao {

    List<ChatUserEntity> getChatUsers(String chatId);

    List<String> getChatIdsForContact(String contactId);

    String findContactInChat(String chatId, String contactId);

    void deleteAll();

    void deleteChat(String chatId);

    void deleteChatUser(String chatId, String contactId);

    void insertUsers(List<? extends Participant> chatUsers);

    // contactIds is bound as one single argument of the IN clause
    List<String> getContactIdsInChat(String chatId, String contactIds);

    void insertContacts(String chatId, List<CryptoContact> contacts);

    /**
     * The implementation deletes and reinserts inside one transaction, so the old and new member
     * lists never both commit partly.
     */
    void replaceChatUsers(String chatId, List<CryptoContact> contacts);
}

package app.data.message;

import c1.x.h1_2;

import java.util.List;

/**
 * Access to stored thread messages. Page methods return Integer-keyed sources, and observe methods
 * return streams.
 */
public interface MessageDao {
    x0.a.l2.f_2<List<ThreadEntity>> observeMessages(c1.d0.a.e query);

    void deleteMessages(List<String> ids);

    void insertMessage(ThreadEntity message);

    void updateMessage(ThreadEntity message);

    /**
     * Rows carry two identifiers, the int id and the String messageId. Each method takes exactly
     * one of them.
     */
    ThreadEntity findMessageByMessageId(String messageId);

    void deleteMessageById(int id);

    h1_2<Integer, ThreadEntity> pageMessagesFiltered(List<Integer> messageTypes, String mask);

    x0.a.l2.f_2<ThreadEntity> observeMessage(int id);

    h1_2<Integer, ThreadEntity> pageMessagesBefore(int id);

    x0.a.l2.f_2<List<ThreadEntity>> observeMessagesByQuery(c1.d0.a.e query);

    h1_2<Integer, ThreadEntity> pageMessagesExcluding(List<Integer> messageTypes);

    h1_2<Integer, ThreadEntity> pageAllMessages();

    x0.a.l2.f_2<List<ThreadEntity>> observeMessagesFiltered(List<Integer> messageTypes, String mask);

    h1_2<Integer, ThreadEntity> pageMessagesByIds(List<Integer> ids);

    void updateState(String messageId, int state);

    void deleteByAuthor(String author);

    ThreadEntity getMessageById(int id);

    x0.a.l2.f_2<List<ThreadEntity>> observeMessagesByIds(List<Integer> ids);

    List<ThreadEntity> getThreadsBefore(int epoch);

    ThreadEntity getLatestMessage(int author);
}

/*
 * Room-style query contract for ThreadEntity message rows. It holds single reads and writes keyed
 * by id, messageId, author or epoch, Flow-returning observers, and PagingSource factories for
 * paged lists filtered by type, mask or id. The three default methods add no logic and forward to
 * the abstract queries under other names.
 */
package app.data.message;

import androidx.paging.PagingSource;

import java.util.List;
import androidx.sqlite.db.SupportSQLiteQuery;
import kotlinx.coroutines.flow.Flow;

public interface MessageDao {
    Flow<List<ThreadEntity>> observeAllMessages(SupportSQLiteQuery query);

    void deleteMessages(List<String> ids);

    void insertMessage(ThreadEntity message);

    void updateMessage(ThreadEntity message);

    ThreadEntity findMessageByMessageId(String messageId);

    void deleteMessageById(int id);

    PagingSource<Integer, ThreadEntity> pageMessagesFiltered(List<Integer> messageTypes, String mask);

    Flow<ThreadEntity> observeMessage(int id);

    PagingSource<Integer, ThreadEntity> pageMessagesBefore(int id);

    Flow<List<ThreadEntity>> observeMessagesByQuery(SupportSQLiteQuery query);

    PagingSource<Integer, ThreadEntity> pageMessagesExcluding(List<Integer> messageTypes);

    PagingSource<Integer, ThreadEntity> pageAllMessages();

    Flow<List<ThreadEntity>> observeMessagesFiltered(List<Integer> messageTypes, String mask);

    PagingSource<Integer, ThreadEntity> pageMessagesByTypes(List<Integer> ids);

    void updateState(String messageId, int state);

    void deleteByAuthor(String author);

    ThreadEntity getMessageById(int id);

    Flow<List<ThreadEntity>> observeMessagesByIds(List<Integer> ids);

    List<ThreadEntity> getMessagesByEpoch(int epoch);

    ThreadEntity getLatestMessage(int author);

    /** The newest message at or before the epoch cutoff of the chat's maximum age. */
    default ThreadEntity findByMaxAge(int epoch) {
        // Passes epoch unchanged as the int argument of getLatestMessage; no cutoff is computed
        // here, so the caller must supply the finished epoch value.
        return getLatestMessage(epoch);
    }

    /** All messages, newest first. */
    default PagingSource<Integer, ThreadEntity> pagingSource() {
        // Adds no filtering or ordering of its own; the result is exactly what pageAllMessages
        // returns.
        return pageAllMessages();
    }

    /** The messages newer than epoch, newest first. */
    default PagingSource<Integer, ThreadEntity> pagingSourceFrom(int epoch) {
        // Forwards epoch unchanged as the int argument of pageMessagesBefore, so the meaning of
        // the bound comes entirely from that query.
        return pageMessagesBefore(epoch);
    }
}

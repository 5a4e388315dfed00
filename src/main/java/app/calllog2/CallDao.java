/*
 * Declares the operations on stored call records: inserting from message groups or single
 * entities, deleting all or by call id, lookups by call or caller id, a paged listing, and field
 * updates.
 */
package app.calllog2;

import app.data.model.MessageGroup;

import androidx.paging.PagingSource;

import java.util.List;

public interface CallDao {
    void deleteAll();

    void deleteByCallIds(List<String> items);

    void insertCallLogs(List<? extends MessageGroup> callogs);

    CallLogEntity findByCallId(String callId);

    List<CallLogEntity> findRecentByCallerId(String contactId, int limit);

    PagingSource<Integer, CallLogEntity> getAll();

    void clearStreamData();

    void insertIgnore(CallLogEntity item);

    void updateCallerName(String contactId, String name);
}

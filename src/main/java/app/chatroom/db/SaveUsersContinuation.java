/*
 * Resumes the default saveUsers body of ChatRoomDao after one of its suspension points. It keeps
 * the DAO it works on, the result of the last step and a label for where to continue, then hands
 * itself back to FileUtils.syncItems.
 */
package app.chatroom.db;

import app.core.FileUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "crypto.app.legacy.chatroom.database.ChatRoomDao$DefaultImpls",
        f = "ChatRoomDao.kt",
        l = {52, 53},
        m = "saveUsers"
)
public final class SaveUsersContinuation extends ContinuationImpl {
    public Object users;
    public Object chatRoomKey;
    public Object result;
    // The top bit is set in invokeSuspend; the lower bits are not changed here.
    public int label;
    public final ChatRoomDao dao;

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry so the resumed call can read the value of the step that finished.
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspended call
        this.label |= Integer.MIN_VALUE;
        // The continuation itself is passed as the only non-null argument, carrying all saved
        // state.
        return FileUtils.syncItems(null, null, this);
    }

    public SaveUsersContinuation(ChatRoomDao dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }
}

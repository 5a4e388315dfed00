package app.chatroom.db;

import app.core.FileUtils;

@j1.p.l.a.e(
        c = "crypto.app.legacy.chatroom.database.ChatRoomDao$DefaultImpls",
        f = "ChatRoomDao.kt",
        l = {52, 53},
        m = "saveUsers"
)
public final class SaveUsersContinuation extends j1.p.l.a.c {
    // users and chatRoomKey keep the saveUsers arguments across suspension; label records where to
    // resume.
    public Object users;
    public Object chatRoomKey;
    public Object result;
    public int label;
    public final ChatRoomDao dao;

    @Override
    public final Object p(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspended call
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null here; syncItems is re-entered with this continuation.
        return FileUtils.syncItems(null, null, this);
    }

    public SaveUsersContinuation(ChatRoomDao dao, j1.p.d completion) {
        super(completion);
        this.dao = dao;
    }
}

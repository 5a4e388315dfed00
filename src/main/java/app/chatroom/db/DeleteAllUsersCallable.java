package app.chatroom.db;

import j1.m;

import java.util.concurrent.Callable;

/**
 * Deletes every users row through the DAO's prepared statement. Keys rows are not touched.
 */
public class DeleteAllUsersCallable implements Callable<m> {
    public DeleteAllUsersCallable(UserKeyDaoImpl userKeyDaoImpl) {
        this.dao = userKeyDaoImpl;
    }

    public final UserKeyDaoImpl dao;

    @Override
    public m call() {
        final c1.d0.a.f_2 _stmt = dao.__preparedStmtOfDeleteAllUsers.a();

        dao.__db.a();
        dao.__db.i();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.n();
            return m.a;
        } finally {
            dao.__db.j();
            // Runs in finally so the statement is handed back even when the delete throws.
            dao.__preparedStmtOfDeleteAllUsers.c(_stmt);
        }
    }
}

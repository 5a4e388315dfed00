/*
 * Empties the users table through the DAO's shared DELETE statement inside one transaction. The
 * finally block always ends the transaction, rolling it back unless it was marked successful, and
 * hands the statement back to the DAO for reuse.
 */
package app.chatroom.db;

import kotlin.Unit;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;

public class DeleteAllUsersCallable implements Callable<Unit> {
    public DeleteAllUsersCallable(UserKeyDaoImpl userKeyDaoImpl) {
        this.dao = userKeyDaoImpl;
    }

    public final UserKeyDaoImpl dao;

    @Override
    public Unit call() {
        // The statement must be released after use, because a SharedSQLiteStatement is handed out
        // one caller at a time.
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteAllUsers.acquire();

        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteAllUsers.release(_stmt);
        }
    }
}

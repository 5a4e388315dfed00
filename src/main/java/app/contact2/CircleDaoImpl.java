/*
 * Implements the circle DAO with Room over the ContactCircle table. The constructor builds an
 * insertion adapter, a deletion adapter and a shared clear statement, all against the same
 * RoomDatabase. applyChanges opens an outer transaction and calls insertAll, then deleteAll, and
 * each of these opens its own nested transaction, so both batches commit or roll back together.
 * getAll reads every row through a pooled query and cursor and maps the columns by name into
 * CircleEntity objects.
 */
package app.contact2;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CircleDaoImpl implements CircleDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter<CircleEntity> insertionAdapter;
   public final EntityDeletionOrUpdateAdapter<CircleEntity> deletionAdapter;
   public final SharedSQLiteStatement clearStatement;

   @Override
   public void applyChanges(List<CircleEntity> add, List<CircleEntity> remove) {
      // The transaction begins before the null checks. A null list therefore throws inside the
      // try, and the finally ends the transaction without marking it successful, which rolls it
      // back.
      this.database.beginTransaction();

      try {
         Intrinsics.checkNotNullParameter(add, "add");
         Intrinsics.checkNotNullParameter(remove, "remove");
         if (!add.isEmpty()) {
            // Inserts run before deletes. If the insert succeeds, a circle present in both lists
            // is inserted and then removed again by the delete that matches its circleId and type.
            this.insertAll(add);
         }

         if (!remove.isEmpty()) {
            this.deleteAll(remove);
         }

         // Reached only when both batches finished without throwing; the nested endTransaction
         // calls in insertAll and deleteAll do not commit on their own.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public void insertAll(List<CircleEntity> circles) {
      // Room's guard against making this blocking call from inside a suspending transaction on
      // another thread.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(circles);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public void clear() {
      this.database.assertNotSuspendingTransaction();
      // The compiled DELETE is shared and reused, so after it is acquired here it must be released
      // on every exit path, as both the error branch and the normal path below do.
      SupportSQLiteStatement statement = this.clearStatement.acquire();
      this.database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } catch (Throwable error) {
         this.database.endTransaction();
         this.clearStatement.release(statement);
         throw error;
      }

      this.database.endTransaction();
      // hand the shared statement back for reuse
      this.clearStatement.release(statement);

   }

   public void deleteAll(List<CircleEntity> circles) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handleMultiple(circles);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   public CircleDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<CircleEntity>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, CircleEntity circle) {
            String value = circle.circleId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = circle.name;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = circle.type;
            if (value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

         }

         @Override
         public String createQuery() {
            // OR ABORT makes a constraint violation throw; inside applyChanges that exception also
            // rolls back the whole batch.
            return "INSERT OR ABORT INTO `ContactCircle` (`circleId`,`name`,`type`) VALUES (?,?,?)";
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CircleEntity>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, CircleEntity circle) {
            String value = circle.circleId;
            if (value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = circle.type;
            if (value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `ContactCircle` WHERE `circleId` = ? AND `type` = ?";
         }
      };
      this.clearStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM ContactCircle";
         }
      };
   }

   @Override
   public List<CircleEntity> getAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ContactCircle", 0);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);
      ArrayList<CircleEntity> circles;

      try {
         int circleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "circleId");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         circles = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // Columns are read at the indices looked up by name above, so the table's column order
            // does not matter.
            String circleId = cursor.isNull(circleIdIndex) ? null : cursor.getString(circleIdIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            circles.add(new CircleEntity(circleId, name, type));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return circles;
   }
}

package app.contact2;

import android.database.Cursor;

import j1.s.b.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletion matches on circleId and type only, so a removed entity's name plays no part in which
 * row goes.
 */
public final class CircleDaoImpl implements CircleDao {
   public final c1.a0.p database;
   public final c1.a0.k<CircleEntity> insertionAdapter;
   public final c1.a0.j<CircleEntity> deletionAdapter;
   public final c1.a0.a0 clearStatement;

   /**
    * An empty list is skipped. Inserts run before deletes, so an entity in both lists is deleted
    * again if its insert succeeds. insertAll and deleteAll each open their own i()/j() pair inside
    * this one.
    */
   @Override
   public void applyChanges(List<CircleEntity> add, List<CircleEntity> remove) {
      this.database.a();
      this.database.i();

      try {
         k.g(add, "add");
         k.g(remove, "remove");
         if (!add.isEmpty()) {
            this.insertAll(add);
         }

         if (!remove.isEmpty()) {
            this.deleteAll(remove);
         }

         // Reached only when both steps finish without throwing. j() in finally runs either way.
         this.database.n();
      } finally {
         this.database.j();
      }

   }

   /**
    * If a row breaks a table constraint, INSERT OR ABORT raises. The error leaves only after j()
    * has run.
    */
   public void insertAll(List<CircleEntity> circles) {
      this.database.b();
      this.database.a();
      this.database.i();

      try {
         this.insertionAdapter.e(circles);
         this.database.n();
      } finally {
         this.database.j();
      }

   }

   @Override
   public void clear() {
      this.database.b();
      // The statement is taken before i(), so both the error path and the success path must hand
      // it back.
      c1.d0.a.f_2 statement = this.clearStatement.a();
      this.database.a();
      this.database.i();

      try {
         // The returned row count is ignored, and an empty table is not an error.
         statement.executeUpdateDelete();
         this.database.n();
      } catch (Throwable error) {
         this.database.j();
         this.clearStatement.c(statement);
         throw error;
      }

      this.database.j();
      // hand the shared statement back for reuse
      if (statement == this.clearStatement.c) {
         this.clearStatement.a.set(false);
      }

   }

   public void deleteAll(List<CircleEntity> circles) {
      this.database.b();
      this.database.a();
      this.database.i();

      try {
         this.deletionAdapter.f(circles);
         this.database.n();
      } finally {
         this.database.j();
      }

   }

   public CircleDaoImpl(c1.a0.p database) {
      this.database = database;
      this.insertionAdapter = new c1.a0.k<CircleEntity>(database) {
         @Override
         public void d(c1.d0.a.f_2 statement, CircleEntity circle) {
            // Placeholders are 1-based and follow the column list: circleId, name, type. A null
            // field binds SQL NULL.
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
         public String b() {
            return "INSERT OR ABORT INTO `ContactCircle` (`circleId`,`name`,`type`) VALUES (?,?,?)";
         }
      };
      this.deletionAdapter = new c1.a0.j<CircleEntity>(database) {
         @Override
         public void d(c1.d0.a.f_2 statement, CircleEntity circle) {
            // Only circleId and type are bound. A NULL in either never equals anything in SQL, so
            // that entity deletes no row.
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
         public String b() {
            return "DELETE FROM `ContactCircle` WHERE `circleId` = ? AND `type` = ?";
         }
      };
      this.clearStatement = new c1.a0.a0(database) {
         @Override
         public String b() {
            return "DELETE FROM ContactCircle";
         }
      };
   }

   @Override
   public List<CircleEntity> getAll() {
      c1.a0.y query = c1.a0.y.i("SELECT * FROM ContactCircle", 0);
      this.database.b();
      Cursor cursor = c1.a0.f0.b.b(this.database, query, false, null);
      ArrayList<CircleEntity> circles;

      try {
         // Columns are looked up by name, so the column order of SELECT * does not matter. A NULL
         // column is read as null.
         int circleIdIndex = c1.w.a0.c.i(cursor, "circleId");
         int nameIndex = c1.w.a0.c.i(cursor, "name");
         int typeIndex = c1.w.a0.c.i(cursor, "type");
         circles = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            String circleId = cursor.isNull(circleIdIndex) ? null : cursor.getString(circleIdIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
            circles.add(new CircleEntity(circleId, name, type));
         }
      } finally {
         // Runs even if reading a row throws, so the cursor is always closed.
         cursor.close();
         query.n();
      }

      return circles;
   }
}

/*
 * Declares reading, clearing and batched add-and-remove operations on circle entities.
 */
package app.contact2;

import java.util.List;

public interface CircleDao {
   void applyChanges(List<CircleEntity> add, List<CircleEntity> remove);

   void clear();

   List<CircleEntity> getAll();
}

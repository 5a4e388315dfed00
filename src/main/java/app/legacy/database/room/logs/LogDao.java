/*
 * Contract for saving, pruning by epoch, and range-reading log rows.
 */
package app.legacy.database.room.logs;

import java.util.List;

public interface LogDao {
    void saveLog(LogEntity logEntity);

    void deleteOlderThan(long epoch);

    List<LogEntity> getLogsByDay(long start, long end);
}

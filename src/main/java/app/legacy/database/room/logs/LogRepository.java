/*
 * Empty class with no state or methods; LogRepositoryHolder stores an instance.
 */
package app.legacy.database.room.logs;

public final class LogRepository {

}

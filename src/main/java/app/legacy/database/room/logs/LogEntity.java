/*
 * Row of the Log table holding an id, a priority string, log text and an epoch; only id can change
 * after construction. Both constructors reject a null priority or logData. equals, hashCode and
 * toString all cover the same four fields.
 */
package app.legacy.database.room.logs;

import kotlin.jvm.internal.Intrinsics;

public final class LogEntity {

    public int id;

    public final String priority;

    public final String logData;

    public final long epoch;

    /**
     * Only bit 0 of the mask is read. For example, id 5 with mask 1 stores 0, while id 5 with mask
     * 2 stores 5.
     */
    public LogEntity(
        final int id,
        final String priority,
        final String logData,
        final long epoch,
        final int mask) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(logData, "logData");
        // bit 0 of the mask selects the default id
        this.id = (mask & 1) != 0 ? 0 : id;
        this.priority = priority;
        this.logData = logData;
        this.epoch = epoch;
    }

    public LogEntity(
        final int id,
        final String priority,
        final String logData,
        final long epoch) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(logData, "logData");
        this.id = id;
        this.priority = priority;
        this.logData = logData;
        this.epoch = epoch;
    }

    /**
     * Returns true at once for the same instance; otherwise all four fields must match, with
     * strings compared null-safely.
     */
    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof LogEntity) {
                final LogEntity entity = (LogEntity) other;
                if (this.id == entity.id && Intrinsics.areEqual(this.priority, entity.priority)
                        && Intrinsics.areEqual(this.logData, entity.logData) && this.epoch == entity.epoch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold over id, priority, logData and epoch; equal entities give equal
        // hashes because equals uses the same fields.
        int result = this.id * 31;
        result = (result + (this.priority != null ? this.priority.hashCode() : 0)) * 31;
        return (result + (this.logData != null ? this.logData.hashCode() : 0)) * 31 + Long.hashCode(this.epoch);
    }

    @Override
    public String toString() {
        return new StringBuilder("LogEntity(id=").append(this.id).append(", priority=").append(this.priority)
                .append(", logData=").append(this.logData).append(", epoch=").append(this.epoch).append(")").toString();
    }

}

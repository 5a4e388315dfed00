/*
 * Row of the RiskEvent table: an id, an int risk type code, optional additional data and an int
 * epoch, with only id mutable. One constructor takes raw column values as read from the database;
 * the other builds a new row from a ClientRiskEvent message. equals, hashCode and toString all
 * cover the same four fields.
 */
package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;
import crypto.app.proto.ClientRiskType;

import kotlin.jvm.internal.Intrinsics;

public final class RiskEventEntity {

    public int id;

    public final int type;

    public final String additionalData;

    public final int epoch;

    public RiskEventEntity(
        final int id, final int type, final String additionalData, final int epoch
    ) {
        this.id = id;
        this.type = type;
        this.additionalData = additionalData;
        this.epoch = epoch;
    }

    /**
     * New rows get id 0, which the DAO's insert binds as NULL. A missing type or epoch becomes 0;
     * for example, a message with no type stores 0, otherwise the enum's numeric value. Additional
     * data is copied as is.
     */
    public RiskEventEntity(final ClientRiskEvent clientRiskEvent) {
        Intrinsics.checkNotNullParameter(clientRiskEvent, "clientRiskEvent");
        final ClientRiskType riskType = clientRiskEvent.type;
        final Long eventEpoch = clientRiskEvent.epoch;
        this.id = 0;
        this.type = riskType != null ? riskType.getValue() : 0;
        this.additionalData = clientRiskEvent.additional_data;
        this.epoch = eventEpoch != null ? (int) eventEpoch.longValue() : 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof RiskEventEntity) {
                final RiskEventEntity entity = (RiskEventEntity) other;
                if (this.id == entity.id && this.type == entity.type
                        && Intrinsics.areEqual(this.additionalData, entity.additionalData) && this.epoch == entity.epoch) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold over the four fields, consistent with equals.
        final int result = (this.id * 31 + this.type) * 31;
        return (result + (this.additionalData != null ? this.additionalData.hashCode() : 0)) * 31 + this.epoch;
    }

    @Override
    public String toString() {
        return new StringBuilder("RiskEventEntity(id=").append(this.id).append(", type=").append(this.type)
                .append(", additionalData=").append(this.additionalData).append(", epoch=").append(this.epoch)
                .append(")").toString();
    }

}

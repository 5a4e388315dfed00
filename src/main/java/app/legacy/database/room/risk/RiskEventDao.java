/*
 * Contract for reading, appending from protocol messages, and clearing stored risk events.
 */
package app.legacy.database.room.risk;

import crypto.app.proto.ClientRiskEvent;

import java.util.List;

public interface RiskEventDao {
    List<RiskEventEntity> getRiskEvents();

    void addRiskEvents(List<ClientRiskEvent> list);

    void deleteAll();
}

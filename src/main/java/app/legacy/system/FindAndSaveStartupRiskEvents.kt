/*
 * Runs six threat detector checks once, turns each finding into a timestamped client risk event
 * unless its type is cooling down, and saves the resulting batch through the repository. Each
 * event that is built starts a cooldown for its type, so later calls to recordRiskEvent skip that
 * type until it expires.
 */
package app.legacy.system

import app.auth.session.TimeSync
import app.core.AppController
import crypto.app.proto.ClientRiskEvent

suspend fun RiskEventUseCase.findAndSaveStartupRiskEvents() {
    val ctx = AppController.appContext
    val risks = mutableListOf<RiskCheck>()
    ThreatDetector.getConfiguratorThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }
    ThreatDetector.getRootThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }
    ThreatDetector.getXposedThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }
    ThreatDetector.getEmulatorThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }
    ThreatDetector.getDebuggerThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }
    ThreatDetector.getSignatureThreats(ctx).takeIf { it.isNotEmpty() }?.let { risks.addAll(it) }

    // Cooldowns are checked and started risk by risk, so two risks that map to the same client
    // type yield one event: the first starts the cooldown, and the second is then seen as cooling
    // down and skipped.
    val events = risks.mapNotNull { risk ->
        val eventType = risk.toClientRiskType().value
        if (isInCooldown(eventType)) {
            null
        } else {
            ClientRiskEvent.Builder()
                .type(risk.toClientRiskType())
                .additional_data(null)
                .epoch(TimeSync.currentEpoch().toLong())
                .build()
                .also { startCooldown(eventType) }
        }
    }
    // Saved whether or not enabled is set, and an empty list is still passed on when no risk
    // qualifies.
    repository.addRiskEvents(events)
}

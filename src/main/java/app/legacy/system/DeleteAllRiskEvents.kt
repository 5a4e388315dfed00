/*
 * Clears all stored risk events and cooldowns through deleteAllEvents.
 */
package app.legacy.system

suspend fun RiskEventUseCase.deleteAllAsync(): Unit = deleteAllEvents()

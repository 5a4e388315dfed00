/*
 * Keeps client risk events in a repository, throttles each risk type with a per-type expiry epoch,
 * and uploads the stored batch to the API. recordRiskEvent and the startup scan add events, and
 * reportSavedRiskEvents sends whatever is stored, removing only the sent events on an ok status.
 * The enabled flag gates both recording and reporting, and storeLock serialises writes from
 * recordRiskEvent with the cleanup after a report.
 */
package app.legacy.system

import android.util.SparseIntArray
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.auth.session.TimeSync
import app.core.ServiceProvider
import app.legacy.database.room.risk.RiskEventRepository
import app.logging.Logger as Logger3
import crypto.app.proto.ClientRiskEvent
import crypto.app.proto.ClientRiskReportReq
import crypto.app.proto.ClientRiskType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RiskEventUseCase(val scope: CoroutineScope, val repository: RiskEventRepository) {
    var enabled = false
    private val storeLock = Mutex()
    /**
     * Maps a risk type value to the epoch at which its cooldown ends; 0, the SparseIntArray result
     * for a missing key, means no cooldown.
     */
    private var cooldowns = SparseIntArray()
    /**
     * Exposes the same cooldown map, so assigning it replaces all cooldown state.
     */
    var eventCounts: SparseIntArray
        get() = cooldowns
        set(value) { cooldowns = value }
    suspend fun deleteAllEvents() {
        cooldowns.clear()
        withContext(Dispatchers.IO) {
            repository.deleteAll()
        }
    }

    suspend fun reportSavedRiskEvents() {
        if (!enabled) return
        val events = withContext((Dispatchers.IO)) {
            repository.getRiskEvents()
        }
        if (events.isEmpty()) return

        val request = ClientRiskReportReq(events)
        val response = ServiceProvider.appModule.apiService().reportClientRisk(request)
        Logger3.log("Response is $response")
        when (response) {
            is ApiResult.Success -> {
                // Reported events and cooldowns are cleared only on an "ok" status; every failure
                // keeps events for the next report.
                if (response.body.status == "ok") {
                    storeLock.withLock {
                        // Reread under the lock so events recorded while the request was in flight
                        // survive: the table is wiped, then anything not in the sent batch is
                        // written back. All cooldowns are reset as well.
                        val current = withContext(Dispatchers.IO) { repository.getRiskEvents() }
                        deleteAllEvents()
                        // Relies on event equality; for example, sent {A, B} and current {A, B, C}
                        // leave {C}.
                        val newer = current - events.toSet()
                        if (newer.isNotEmpty()) {
                            withContext(Dispatchers.IO) { repository.addRiskEvents(newer) }
                        }
                    }
                } else {
                    Logger3.log("Risk event reporting failed due response is not ok.")
                }
            }

            is ApiResult.ServerError -> {
                Logger3.log("Risk event reporting failed due network error.")
            }

            else -> {
                Logger3.log("Risk event reporting failed due request error.")
            }
        }
    }

    suspend fun recordRiskEvent(clientRiskType: ClientRiskType?) {
        if (!enabled) return
        // A null type is ignored, as is a type still cooling down.
        if (clientRiskType == null || isInCooldown(clientRiskType.value)) return

        val event = ClientRiskEvent.Builder()
            .type(clientRiskType)
            .additional_data(null)
            .epoch(TimeSync.currentEpoch().toLong())
            .build()
        // The cooldown starts before the write, so a repeat call waiting on the lock is already
        // throttled.
        startCooldown(clientRiskType.value)
        storeLock.withLock {
            repository.addRiskEvents(listOf(event))
        }

    }

    fun isInCooldown(event: Int): Boolean {
        val lastSeen = cooldowns.get(event)
        // For example, a cooldown started at epoch 1000 stores 1060: at 1059 this is true, and at
        // 1060 it is false.
        return lastSeen != 0 && lastSeen > TimeSync.currentEpoch()
    }

    // Suppresses further events of this type for the next 60 seconds.
    fun startCooldown(event: Int) {
        // Both branches store now + 60. append is the SparseIntArray path for keys above the
        // largest present, and it still inserts other keys correctly.
        if (cooldowns.get(event) != 0) cooldowns.put(event, TimeSync.currentEpoch() + 60 * 1)
        else {
            cooldowns.append(event, TimeSync.currentEpoch() + 60 * 1)
        }
    }
}

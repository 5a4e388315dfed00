/*
 * Forwards each drain request to helper.apiDrainRoom one at a time, suspending between items and
 * ending only when the channel is closed.
 */
package app.legacy.axol

import kotlinx.coroutines.channels.ReceiveChannel

internal class RoomDrainCollector(
    private val helper: AxolHelper,
    private val collector: ReceiveChannel<AxolHelper.CryptoRoomDrain>
) {
    suspend fun drainRooms() {
        for (drain in collector) {
            helper.apiDrainRoom(drain)
        }
    }
}

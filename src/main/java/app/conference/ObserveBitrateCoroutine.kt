/*
 * Polls traffic counters every 300 ms while the scope is active, once a signal time has been set,
 * recording a byte count for the local user and each peer. About every tenth pass it turns each
 * connected peer's received-byte growth into a per-second rate, maps it to a network level and, if
 * any level changed, swaps in the new user list on the main thread. The owner's counter,
 * lastTimestamp and leftAt carry state between passes.
 */
package app.conference

import app.auth.session.TimeSync
import app.conference.data.ConferenceState
import app.conference.data.ConferenceUserNetworkState
import app.conference.data.ConferenceUserNetworkState.NetworkLevel
import crypto.app.legacy.BiocodedNative
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.abs

class ObserveBitrateCoroutine(private val owner: GroupChatCall) {

    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        Timber.e("observeBitrate start")

        // Resetting both here makes the first evaluation window start with this run.
        owner.counter = 0
        owner.lastTimestamp = System.currentTimeMillis()

        while (coroutineScope.isActive) {
            // While waiting here counter does not advance, but lastTimestamp keeps its start
            // value, so the first window can include this wait.
            if (owner.lastSignalTime == -1L) {
                delay(300L)
            } else {
                coroutineScope.ensureActive()

                // 采集本端流量
                val selfRaw = BiocodedNative.confTotalBytesSent()
                val isUdp = BiocodedNative.confIsUdp()
                val now = TimeSync.currentEpochMillis()
                GroupChatCall.appendStreamEntry(owner, owner.conferenceIndex, owner.baseUserId, isUdp, selfRaw, now)

                // Peers are all users except the local index, stamped with the same time and the
                // local transport flag.
                for (peer in owner.users.filter { it.index != owner.conferenceIndex }) {
                    val peerRaw = BiocodedNative.confBytesRecv(peer.index)
                    GroupChatCall.appendStreamEntry(owner, peer.index, peer.cryptoUserId, isUdp, peerRaw, now)
                }

                // 每 10 次循环 (~3 秒) 计算网络质量等级
                if (owner.counter == 10) {
                    var changed = false
                    val now = System.currentTimeMillis()
                    // Milliseconds are divided as Long before conversion, so 3,250 ms gives 3.0
                    // seconds.
                    val elapsedSecs = ((now - owner.lastTimestamp) / 1000).toFloat()

                    // Self and peers at or below CONNECTING or at or above DISCONNECTED are
                    // returned unchanged.
                    val updatedUsers = owner.users.map { user ->
                        if (user.index == owner.conferenceIndex ||
                            user.clientState <= ConferenceState.CONNECTING ||
                            user.clientState >= ConferenceState.DISCONNECTED
                        ) {
                            user
                        } else {
                            val received = BiocodedNative.confBytesRecv(user.index)
                            val key = user.index
                            // With no earlier entry the peer's whole total counts as growth.
                            val previous = owner.leftAt[key] ?: 0L
                            owner.leftAt[key] = received

                            val diff = abs(received - previous)
                            val bitrate = (diff / elapsedSecs).toDouble()
                            // E.g. 30,000 bytes over 3.0 s gives 10,000 per second, compared
                            // against lowNoVideo, then highBitrate.
                            val level = when {
                                bitrate <= GroupChatCall.lowNoVideo ->
                                    NetworkLevel.Low
                                else -> when {
                                    bitrate <= GroupChatCall.highBitrate ->
                                        NetworkLevel.Medium
                                    else ->
                                        NetworkLevel.Normal
                                }
                            }

                            val existingState = user.networkState
                            val newState = when {
                                // Only a level change builds a new state, so bytesReceived holds
                                // the total from the last change.
                                existingState == null || level != existingState.state -> {
                                    changed = true
                                    ConferenceUserNetworkState(bytesReceived = received, state = level)
                                }
                                else -> existingState
                            }
                            user.copy(networkState = newState)
                        }
                    }

                    if (changed) {
                        withContext(Dispatchers.Main) {
                            owner.users = updatedUsers
                        }
                    }

                    owner.lastTimestamp = System.currentTimeMillis()
                    owner.counter = 0
                }

                delay(300L)
                owner.counter++
            }
        }
    }
}

/*
 * Polls every 200 ms until the scope is cancelled, derives the own microphone status in a room
 * call from the slot state and publishes it to micStatus. It creates the view model's roomSlots on
 * first use, and startPushToTalk later reuses them.
 */
package app.conference.call

import app.conference.ConferenceCallStore
import app.conference.RoomCall
import app.conference.data.ConferenceUserStatus
import crypto.app.legacy.BiocodedNative
import crypto.app.legacy.conference.ConferenceRoomSlots
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.observeActiveRoomMic(vm: ConferenceViewModel) {

    val requestPending: ConferenceUserStatus = ConferenceUserStatus.MIC_REQUEST_UNAVAILABLE
    val requestFree: ConferenceUserStatus = ConferenceUserStatus.MIC_REQUEST_AVAILABLE

    while (isActive) {
        // With no call, or a call that is not a RoomCall, the loop waits and retries instead of
        // returning.
        val call = ConferenceCallStore.activeCall.value as? RoomCall
        if (call == null) {
            delay(200)
            continue
        }

        var roomSlots = vm.roomSlots
        if (roomSlots == null) {
            roomSlots = ConferenceRoomSlots(call.kind)
            vm.roomSlots = roomSlots
        }

        // Slots are refreshed from native code before being read below.
        BiocodedNative.activeSlots(roomSlots!!.slots)

        val newStatus: ConferenceUserStatus =
            if (roomSlots.isConferenceIndexActive(call.conferenceIndex))
                ConferenceUserStatus.ACTIVE
            else
                if (BiocodedNative.isMicrophoneRequested())
                    if (roomSlots.isAnySlotFree()) requestFree else requestPending
                else ConferenceUserStatus.INACTIVE

        val oldStatus = vm.micStatus.value

        if (oldStatus != newStatus) {

            // Only a pending-to-free change fires the event; INACTIVE to MIC_REQUEST_AVAILABLE
            // updates micStatus without it.
            if (oldStatus === requestPending && newStatus === requestFree) {
                vm.micRequestEvent.value = true
            }

            // LiveData.value may only be set on the main thread, so the calling scope must run
            // there.
            vm.micStatus.value = newStatus
        }

        delay(200)
    }

}

/*
 * Adds the local user to a group call: a started call first gets its native call and members, then
 * a key update carrying the fingerprint and current epoch.
 */
package app.conference

import app.auth.session.TimeSync
import kotlin.jvm.internal.Ref

suspend fun GroupChatCall.addSelfToCall(fingerprintRef: Ref.ObjectRef<ByteArray>) {
    if (this.started) {
        this.startNativeCall()
        this.addMembersToCall(this.members)
    }
    val action = ConferenceCall.CallAction.KeyUpdate(
        this.conferenceIndex,
        fingerprintRef.element,
        TimeSync.currentEpoch().toLong()
    )
    this.callMethodInNative(action)
}

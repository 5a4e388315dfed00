package app.conference

import app.conference.data.ConferenceState
import app.conference.data.ConferenceUser
import app.conference.data.ConferenceUserHandRaise
import app.conference.data.ConferenceUserMicrophoneRequest
import app.conference.data.ConferenceUserMuteState
import app.conference.data.ConferenceUserNetworkState
import app.conference.data.ConferenceUserShareVideo
import crypto.app.proto.ConferenceEncryptedState
import crypto.app.proto.ConferenceRoomEncryptedState

/** A copy of this user with the named fields replaced (ConferenceUser is a Java class). */
fun ConferenceUser.copy(
    cryptoUserId: String = this.cryptoUserId,
    displayName: String = this.displayName,
    index: Int = this.index,
    clientState: ConferenceState = this.clientState,
    deviceId: String? = this.deviceId,
    encryptedState: ConferenceEncryptedState? = this.encryptedState,
    encryptedRoomState: ConferenceRoomEncryptedState? = this.encryptedRoomState,
    networkState: ConferenceUserNetworkState? = this.networkState,
    isMicActive: Boolean = this.isMicActive,
    hasVideo: Boolean = this.hasVideo,
    raiseHand: ConferenceUserHandRaise? = this.raiseHand,
    shareVideo: ConferenceUserShareVideo? = this.shareVideo,
    micRequest: ConferenceUserMicrophoneRequest? = this.micRequest,
    muteState: ConferenceUserMuteState? = this.muteState,
): ConferenceUser = ConferenceUser(
    cryptoUserId, displayName, index, clientState, deviceId, encryptedState, encryptedRoomState,
    networkState, isMicActive, hasVideo, raiseHand, shareVideo, micRequest, muteState
)

/** A user with the defaults of ConferenceUser's mask constructor for every field not given. */
fun ConferenceUser(
    cryptoUserId: String,
    displayName: String,
    index: Int = 0,
    clientState: ConferenceState = ConferenceState.UNKNOWN,
    deviceId: String? = "",
    encryptedState: ConferenceEncryptedState? = null,
    encryptedRoomState: ConferenceRoomEncryptedState? = null,
    networkState: ConferenceUserNetworkState? = null,
    isMicActive: Boolean = true,
    hasVideo: Boolean = false,
    raiseHand: ConferenceUserHandRaise? = null,
    shareVideo: ConferenceUserShareVideo? = null,
    micRequest: ConferenceUserMicrophoneRequest? = null,
    muteState: ConferenceUserMuteState? = null,
): ConferenceUser = ConferenceUser(
    cryptoUserId, displayName, index, clientState, deviceId, encryptedState, encryptedRoomState,
    networkState, isMicActive, hasVideo, raiseHand, shareVideo, micRequest, muteState
)

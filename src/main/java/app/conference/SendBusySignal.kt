/*
 * Tells a caller that this device is unavailable by sending a cnfpt_unavailable signal packet
 * addressed to fromBiocodedId, with an empty encoded ConferenceSignalUnavailable as its payload.
 */
package app.conference

import app.core.ServiceProvider
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalSendReq
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.ConferenceSignalUnavailable
import okio.ByteString
import timber.log.Timber

suspend fun sendBusySignal(fromBiocodedId: String?, isCallFromAddressBook: Boolean) {
  Timber.e("Sending busy packet for %s", fromBiocodedId)
  val busyPacket = ConferenceSignalPacket.Builder()
      .type(ConferenceSignalType.cnfpt_unavailable)
      .packet_data(
          ByteString.of(*ConferenceSignalUnavailable.Builder().build().encode())
      )
      .build()
  val busyRequest = ConferenceSignalSendReq(fromBiocodedId, busyPacket, false)
  // Calls from the address book go through sendEphemeralSignal and all others through sendSignal;
  // the response is only logged.
  val res = if (isCallFromAddressBook) {
    ServiceProvider.getAppModule().getConferenceApi().sendEphemeralSignal(busyRequest)
  } else {
    ServiceProvider.getAppModule().getConferenceApi().sendSignal(busyRequest)
  }

  Timber.e("Response is $res")
}

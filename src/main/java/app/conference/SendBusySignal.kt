package app.conference

import crypto.app.camera.ConferenceUseCases
import crypto.app.proto.ConferenceSignalPacket
import crypto.app.proto.ConferenceSignalSendReq
import crypto.app.proto.ConferenceSignalType
import crypto.app.proto.ConferenceSignalUnavailable
import okio.ByteString

suspend fun sendBusySignal(fromBiocodedId: String?, isCallFromAddressBook: Boolean) {
  Logger3.e("Sending busy packet for %s", fromBiocodedId)
  val busyPacket = ConferenceSignalPacket.Builder()
      .type(ConferenceSignalType.cnfpt_unavailable)
      .packet_data(
          ByteString.of(*ConferenceSignalUnavailable.Builder().build().encode())
      )
      .build()
  val busyRequest = ConferenceSignalSendReq(fromBiocodedId, busyPacket, false)
  val res = if (isCallFromAddressBook) {
    ConferenceUseCases.api().conferenceService().sendDirectSignal(busyRequest)
  } else {
    ConferenceUseCases.api().conferenceService().sendSignal(busyRequest)
  }

  Logger3.e("Response is $res")
}

/*
 * Notifies the given users of a missed group conference. It builds a missed-call BiocodedMessage
 * that uses the conference id as both content id and content bytes, then hands it to
 * BiocodedService through a started service intent on the IO scope.
 */
package app.conference

import android.content.Intent
import android.os.Parcelable
import app.auth.session.TimeSync
import crypto.app.legacy.service.BiocodedService
import crypto.app.proto.BiocodedMessage
import crypto.app.proto.BiocodedMessageType
import app.ui.helpers.UiHelpers
import app.core.AppController
import kotlinx.coroutines.launch
import okio.ByteString.Companion.encodeUtf8

fun GroupChatCall.sendMissedCall(users: List<String>) {
  val conferenceId = conferenceId
  // These are the call's own participants, which fill the metadata; the users parameter only lists
  // who receives the notice.
  val allUsers = this.users
  val messageBuilder = BiocodedMessage.Builder()
      .version(1)
      .message_type(BiocodedMessageType.bmt_conference_missedcall)
      .content_id(conferenceId.encodeUtf8())
      .content_group(null)
      .content_bytes(conferenceId.encodeUtf8())
      .timestamp(TimeSync.currentEpoch())
  // Adds one userId metadata entry per participant, holding that participant's cryptoUserId as
  // UTF-8 bytes.
  val message = messageBuilder.metadata(
      allUsers.map {
        UiHelpers.metaBuilderWithKey("userId").value(it.cryptoUserId.encodeUtf8()).build()
      }
  ).build()

  AppController.ioScope.launch {
    val intent = Intent(
        "crypto.app.ACTION_SEND_CONFERENCE_MISSED_CALL", null, groupUseCases.context,
        BiocodedService::class.java
    )
    intent.putExtra("biocodedIdList", users.toTypedArray())
    intent.putExtra("messageId", conferenceId)
    intent.putExtra("msgobj", message as Parcelable)

    groupUseCases.context.startService(intent)
  }
}

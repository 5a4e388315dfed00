/*
 * Forwards each received byte string to the native WebSocket send, in order, until the channel
 * closes.
 */
package app.conference

import crypto.app.legacy.BiocodedNative
import kotlinx.coroutines.channels.ReceiveChannel
import okio.ByteString

suspend fun sendWebSocketData(dataFlow: ReceiveChannel<ByteString>) {
  for (data in dataFlow) {
    BiocodedNative.confWsSend(data.toByteArray())
  }
}

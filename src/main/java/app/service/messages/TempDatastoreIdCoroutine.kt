/*
 * Creates a group chat info record and returns its thread id. Types other than 3 go through
 * saveGroupChatInfo with a null thread id. Type 3 gets a generated temporary id, inserted directly
 * while holding the store's lock.
 */
package app.service.messages

import app.auth.session.TimeSync
import app.camera.logo.RandomStrings

class TempDatastoreIdCoroutine(
    private val helper: ServiceMessageHelper,
    private val type: Int,
    private val cryptoId: String,
    private val groupSize: Int,
    private val salt: ByteArray,
    private val name: String,
    private val secret: ByteArray
) {
    operator fun invoke(): String {
        return if (type != 3) {
            helper.provider.groupChatInfoStore.saveGroupChatInfo(
                cryptoId, null, groupSize, salt, name, type, secret
            )
        } else {
            val store = helper.provider.groupChatInfoStore
            synchronized(store) {
                val db = store.messageDatabaseManager.getDatabase()
                // The id joins the fixed prefix, the current epoch millis and four random
                // characters, so ids created in the same millisecond are unlikely to collide.
                val threadId = "android_temp_" + TimeSync.currentEpochMillis() + RandomStrings.randomString(4)
                val values = store.buildValues(cryptoId, threadId, groupSize, salt, name, 3, secret)
                db.insert("GroupChatInfoTable", null, values)
                threadId
            }
        }
    }
}

/*
 * Decrypts an encrypted buffer with a key and decodes the plaintext as a DataStoreChatInfo proto.
 */
package app.service.messages

import app.core.FileUtils
import crypto.app.proto.DataStoreChatInfo
import java.io.ByteArrayOutputStream
import java.io.IOException
import okio.ByteString
import timber.log.Timber

class DataStoreChatInfoDecryptor(private val data: ByteString, private val key: ByteString) {

    /**
     * IO and proto decode errors are logged and give null, but a null decrypt result throws a
     * plain Exception, which the IOException handler does not catch, so it reaches the caller.
     */
    fun decrypt(): DataStoreChatInfo? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        return try {
            FileUtils.decryptBuffer(data, byteArrayOutputStream, key)
                ?: throw Exception("Decrypt failed")
            DataStoreChatInfo.ADAPTER.decode(byteArrayOutputStream.toByteArray())
        } catch (e: IOException) {
            Timber.w(e)
            null
        } finally {
            try {
                byteArrayOutputStream.close()
            } catch (ex: IOException) {
            }
        }
    }
}

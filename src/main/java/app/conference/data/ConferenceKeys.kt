package app.conference.data

import java.security.SecureRandom

/**
 * Keys of one conference: the shared key every member holds (sent to each member encrypted), the
 * nonce the client info is encrypted with, and this device's own stream key. The stream key is
 * what the others receive as our client info's encryption_key, so it is also the key announced for
 * our own index (publicKey).
 */
class ConferenceKeys(val sharedKey: ByteArray) {

    /** A new call: a fresh random shared key. */
    constructor() : this(randomBytes(KEY_SIZE))

    val nonce: ByteArray = randomBytes(NONCE_SIZE)

    val streamKey: ByteArray = randomBytes(KEY_SIZE)

    val publicKey: ByteArray
        get() = streamKey

    private companion object {
        const val KEY_SIZE = 32
        const val NONCE_SIZE = 24
        val random = SecureRandom()

        fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }
    }
}

/*
 * Stand-in for the chat-room sender keys of the app's native crypto library (ChatSendKey). Plain
 * Java.
 * Key: "SK1" | flags (bit0: holds the signing secret) | counter (8) | chain key (32)
 *      | Ed25519 pk (32) | [Ed25519 seed (32)]
 * The public form (getpub) drops the seed: it can decrypt and verify, not encrypt or sign. The id
 * is the same for both forms. encrypt advances the counter inside the caller's array, which the
 * app then saves.
 * Message: "SM1" | counter (8) | nonce (12) | AES-256-GCM(HMAC(chain key, "msg" | counter), plain,
 * aad = header); its signature is Ed25519 over the whole message.
 */
package stubs.nativecrypto;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SenderKey {
    private static final byte[] MAGIC = {'S', 'K', '1'};
    private static final byte[] MSG = {'S', 'M', '1'};
    private static final int COUNTER = 4, CHAIN = 12, PUB = 44, SEED = 76, PUB_LEN = 76, LEN = 108;

    private SenderKey() {
    }

    public static byte[] create() {
        byte[] seed = Crypto.random(32);
        return ByteBuffer.allocate(LEN).put(MAGIC).put((byte) 1).putLong(0).put(Crypto.random(32))
                .put(Crypto.ed25519Public(seed)).put(seed).array();
    }

    public static boolean valid(byte[] key) {
        return key != null && (key.length == LEN || key.length == PUB_LEN) && Arrays.equals(Arrays.copyOf(key, 3), MAGIC)
                && (key[3] == 1) == (key.length == LEN);
    }

    public static boolean isPublic(byte[] key) {
        return valid(key) && key.length == PUB_LEN;
    }

    public static byte[] pub(byte[] key) {
        if (!valid(key)) return null;
        byte[] p = Arrays.copyOf(key, PUB_LEN);
        p[3] = 0;
        return p;
    }

    public static String id(byte[] key) {
        return valid(key) ? Crypto.hex(Arrays.copyOf(Crypto.sha256(Arrays.copyOfRange(key, PUB, PUB + 32)), 16)) : null;
    }

    public static byte[] sign(byte[] key, byte[] data) {
        return valid(key) && !isPublic(key) && data != null ? Crypto.ed25519Sign(Arrays.copyOfRange(key, SEED, LEN), data) : null;
    }

    public static boolean verify(byte[] key, byte[] data, byte[] sig) {
        return valid(key) && Crypto.ed25519Verify(Arrays.copyOfRange(key, PUB, PUB + 32), data, sig);
    }

    /** Ciphertext and signature; advances the counter stored in key. Null for a public key. */
    public static byte[][] encrypt(byte[] key, byte[] plain) {
        if (!valid(key) || isPublic(key) || plain == null) return null;
        ByteBuffer k = ByteBuffer.wrap(key);
        long counter = k.getLong(COUNTER) + 1;
        k.putLong(COUNTER, counter);
        byte[] header = ByteBuffer.allocate(23).put(MSG).putLong(counter).put(Crypto.random(12)).array();
        byte[] msg = Crypto.concat(header, Crypto.seal(messageKey(key, counter), Arrays.copyOfRange(header, 11, 23), header, plain));
        return new byte[][]{msg, sign(key, msg)};
    }

    public static long messageId(byte[] msg) {
        return msg != null && msg.length >= 11 && Arrays.equals(Arrays.copyOf(msg, 3), MSG) ? ByteBuffer.wrap(msg).getLong(3) : 0;
    }

    /** The plaintext, or null; a non-empty signature must verify, an empty one is not checked. */
    public static byte[] decrypt(byte[] key, byte[] msg, byte[] sig) {
        if (!valid(key) || msg == null || msg.length < 23 + 16 || !Arrays.equals(Arrays.copyOf(msg, 3), MSG)) return null;
        if (sig != null && sig.length > 0 && !verify(key, msg, sig)) return null;
        return Crypto.open(messageKey(key, messageId(msg)), Arrays.copyOfRange(msg, 11, 23), Arrays.copyOf(msg, 23),
                Arrays.copyOfRange(msg, 23, msg.length));
    }

    private static byte[] messageKey(byte[] key, long counter) {
        return Crypto.hmac(Arrays.copyOfRange(key, CHAIN, CHAIN + 32), Crypto.utf8("msg"), ByteBuffer.allocate(8).putLong(counter).array());
    }
}

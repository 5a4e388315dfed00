/*
 * Stand-in for the per-device channel ("axol") protocol of the app's native crypto library: identity
 * keys, pre-keys, handshake and per-message encryption between two devices. Plain Java.
 *
 * Identity: Ed25519 seed + public key; the device's X25519 identity key (pub_idk) is derived from
 * the seed, so it belongs to the Ed25519 key. Each pre-key (channel) adds two fresh X25519 pairs,
 * hk and rk; the pre-key signature is Ed25519 over pub_idk | pub_hk | pub_rk.
 * Channel state (bytes, kept by the app per channel index):
 *   "AX1" | flags (bit0: handshake done) | idk sk,pk | hk sk,pk | rk sk,pk | peer idk,hk,rk (32 each)
 *   | proto version (4) | messages received (8)
 * Message: encryptMessage only gets the peer's pub_idk, so each message is sealed to it:
 *   "AM1" | ephemeral X25519 pk (32) | nonce (12) | AES-256-GCM(key, plaintext, aad = first 47 bytes)
 *   key = HKDF(X25519(eph, peer idk), salt = eph pk | peer idk, "app-axol-msg").
 * The receiver opens it with the idk secret in its channel state; any change fails the tag.
 */
package stubs.nativecrypto;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class Axol {
    static final byte[] STATE_MAGIC = {'A', 'X', '1'};
    static final byte[] MSG_MAGIC = {'A', 'M', '1'};
    static final int STATE_LEN = 3 + 1 + 6 * 32 + 3 * 32 + 4 + 8;
    private static final int IDK = 4, HK = IDK + 64, RK = HK + 64, PEER = RK + 64, VERSION = PEER + 96, RECEIVED = VERSION + 4;

    private Axol() {
    }

    /** Ed25519 seed, Ed25519 pk, X25519 sk, X25519 pk (the order of AxolIdKeys). */
    public static byte[][] identityKeys() {
        byte[] seed = Crypto.random(32);
        byte[] curveSk = Crypto.edSeedToX25519(seed);
        return new byte[][]{seed, Crypto.ed25519Public(seed), curveSk, Crypto.x25519Public(curveSk)};
    }

    /** A new channel state for the identity pair; pub_hk, pub_idk, pub_rk and the state. */
    public static byte[][] generate(byte[] idkSk, byte[] idkPk) {
        byte[] hkSk = Crypto.random(32), rkSk = Crypto.random(32);
        byte[] hkPk = Crypto.x25519Public(hkSk), rkPk = Crypto.x25519Public(rkSk);
        ByteBuffer b = ByteBuffer.allocate(STATE_LEN);
        b.put(STATE_MAGIC).put((byte) 0).put(idkSk).put(idkPk).put(hkSk).put(hkPk).put(rkSk).put(rkPk);
        return new byte[][]{hkPk, idkPk.clone(), rkPk, b.array()};
    }

    static boolean isState(byte[] state) {
        return state != null && state.length == STATE_LEN && Arrays.equals(Arrays.copyOf(state, 3), STATE_MAGIC);
    }

    static byte[] part(byte[] state, int offset) {
        return Arrays.copyOfRange(state, offset, offset + 32);
    }

    public static byte[] signedPart(byte[] idk, byte[] hk, byte[] rk) {
        return Crypto.concat(idk, hk, rk);
    }

    public static byte[] sign(byte[] edSeed, byte[] state) {
        if (!isState(state)) return null;
        return Crypto.ed25519Sign(edSeed, signedPart(part(state, IDK + 32), part(state, HK + 32), part(state, RK + 32)));
    }

    /** The state with the peer's pre-key bound to it. */
    public static byte[] handshake(byte[] state, byte[] peerIdk, byte[] peerHk, byte[] peerRk, int version) {
        if (!isState(state) || peerIdk == null || peerHk == null || peerRk == null || peerIdk.length != 32 || peerHk.length != 32 || peerRk.length != 32) return null;
        ByteBuffer b = ByteBuffer.wrap(state.clone());
        b.put(3, (byte) 1);
        b.position(PEER);
        b.put(peerIdk).put(peerHk).put(peerRk).putInt(version).putLong(0);
        return b.array();
    }

    public static byte[] ownIdentity(byte[] state) {
        return isState(state) ? part(state, IDK + 32) : null;
    }

    public static byte[] encrypt(byte[] plain, byte[] peerIdk) {
        byte[] ephSk = Crypto.random(32);
        byte[] ephPk = Crypto.x25519Public(ephSk);
        byte[] header = Crypto.concat(MSG_MAGIC, ephPk, Crypto.random(12));
        byte[] key = Crypto.hkdf(Crypto.x25519(ephSk, peerIdk), Crypto.concat(ephPk, peerIdk), "app-axol-msg", 32);
        return Crypto.concat(header, Crypto.seal(key, Arrays.copyOfRange(header, 35, 47), header, plain));
    }

    /** The plaintext, or null when the message is not for this state or was altered. */
    public static byte[] decrypt(byte[] message, byte[] state) {
        if (!isState(state) || message == null || message.length < 47 + 16
                || !Arrays.equals(Arrays.copyOf(message, 3), MSG_MAGIC)) return null;
        byte[] ephPk = Arrays.copyOfRange(message, 3, 35);
        byte[] idkPk = part(state, IDK + 32);
        byte[] key;
        try {
            key = Crypto.hkdf(Crypto.x25519(part(state, IDK), ephPk), Crypto.concat(ephPk, idkPk), "app-axol-msg", 32);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return Crypto.open(key, Arrays.copyOfRange(message, 35, 47), Arrays.copyOf(message, 47),
                Arrays.copyOfRange(message, 47, message.length));
    }

    /** The state after one more received message. */
    public static byte[] received(byte[] state) {
        ByteBuffer b = ByteBuffer.wrap(state.clone());
        b.putLong(RECEIVED, b.getLong(RECEIVED) + 1);
        return b.array();
    }
}

/*
 * Stand-in for the app-lock conference keys of the app's native crypto library: a Robolectric
 * shadow of crypto.app.cryptocore.AppLock. The X25519 pair comes from the Ed25519 identity seed
 * and is signed by it; rekey secrets are sealed with AES-256-GCM under
 * HKDF(X25519(own sk, peer pk), salt = sender pk | receiver pk, "app-applock-rekey").
 */
package stubs.nativecrypto;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "crypto.app.cryptocore.AppLock")
public class ShadowAppLock {

    /** "pub", "priv" (X25519) and "sig" (Ed25519 over pub) for the identity seed. */
    @Implementation
    protected static HashMap<String, byte[]> ConferenceKeys(byte[] edSeed) {
        if (edSeed == null || edSeed.length != 32) return null;
        byte[] priv = Crypto.edSeedToX25519(edSeed);
        byte[] pub = Crypto.x25519Public(priv);
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("pub", pub);
        map.put("priv", priv);
        map.put("sig", Crypto.ed25519Sign(edSeed, pub));
        return map;
    }

    /** The app passes (own sk, sender pk, own pk, sealed data, nonce); null when it does not open. */
    @Implementation
    protected static byte[] ConferenceRekeyDecrypt(byte[] sk, byte[] peerPk, byte[] pk, byte[] data, byte[] nonce) {
        try {
            return nonce.length != 12 ? null : Crypto.open(key(sk, peerPk, peerPk, pk), nonce, null, data);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app passes (own sk, receiver pk, own pk, secret): "nonce" and "encrypted". */
    @Implementation
    protected static HashMap<String, byte[]> ConferenceRekeyEncrypt(byte[] sk, byte[] peerPk, byte[] pk, byte[] secret) {
        try {
            byte[] nonce = Crypto.random(12);
            HashMap<String, byte[]> map = new HashMap<>();
            map.put("encrypted", Crypto.seal(key(sk, peerPk, pk, peerPk), nonce, null, secret));
            map.put("nonce", nonce);
            return map;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] key(byte[] sk, byte[] peerPk, byte[] senderPk, byte[] receiverPk) {
        return Crypto.hkdf(Crypto.x25519(sk, peerPk), Crypto.concat(senderPk, receiverPk), "app-applock-rekey", 32);
    }
}

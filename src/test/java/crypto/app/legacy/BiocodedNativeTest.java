/*
 * Exercises the native crypto calls in the order the app makes them. The nested Device makes
 * identity keys, a pre-key state from the Curve25519 pair, and an Ed25519 signature over that
 * state; handshake checks the peer's signature against its public keys before it derives a session
 * state from its own pre-key state and the peer's keys. One test encrypts to bob's identity key
 * and decrypts with the right state, the wrong state, and after one bit is flipped; the other
 * signs a request and checks a response signature, each again with a changed body.
 */
package crypto.app.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crypto.app.legacy.data.axol.AxolIdKeys;
import crypto.app.legacy.data.axol.AxolInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.nativecrypto.SignatureScheme;

/** The crypto core's jobs as the app calls them (native stand-in: stubs/native). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BiocodedNativeTest {

    /** One device's identity and one signed pre-key, as ChannelBatchCreator makes them. */
    private static final class Device {
        /**
         * The fields initialise in order: pre needs the Curve25519 pair of id, and signature needs
         * the state inside pre.
         */
        final AxolIdKeys id = BiocodedNative.generateIdKeys();
        final AxolInit pre = BiocodedNative.axolGenerate(id.mCurve25519sk, id.mCurve25519pk);
        final byte[] signature = BiocodedNative.axolSignature(id.mEd25519sk, pre.mState);

        byte[] handshake(Device peer) {
            // A result of 0 means the peer's signature matches its identity key and published
            // pre-keys; the handshake only runs after that.
            assertEquals(0, BiocodedNative.axolValidatePubKey(peer.signature, peer.id.mEd25519pk,
                    peer.pre.mPubIdk, peer.pre.mPubHk, peer.pre.mPubRk));
            return BiocodedNative.axolHandshake(pre.mState, peer.pre.mPubIdk, peer.pre.mPubHk, peer.pre.mPubRk, 2);
        }
    }

    @Test
    public void messageDecryptsForPeerAndFailsWhenTampered() {
        Device alice = new Device(), bob = new Device();
        // Each side derives its own state from the other's published keys, so the two states
        // differ even though they come from one exchange.
        byte[] aliceState = alice.handshake(bob);
        byte[] bobState = bob.handshake(alice);

        byte[] sent = BiocodedNative.encryptMessage("hi bob".getBytes(), 1, bob.pre.mPubIdk);
        assertArrayEquals("hi bob".getBytes(), BiocodedNative.decryptMessage(sent, 7, bobState));
        // Alice's state must not open a message encrypted to bob, and decryptMessage returns null
        // instead of throwing.
        assertNull(BiocodedNative.decryptMessage(sent, 3, aliceState));

        // XOR with 1 flips the lowest bit of the last byte, so the same state must now return
        // null.
        sent[sent.length - 1] ^= 1;
        assertNull(BiocodedNative.decryptMessage(sent, 7, bobState));
    }

    @Test
    public void signedRequestVerifiesAndChangedBodyDoesNot() {
        byte[] body = "request".getBytes();
        String signature = BiocodedNative.signMethod("key", "identity", "session-1", "user/auth_pb", 1700000000, body);
        // Verification has to succeed for the signed body and fail once the body alone changes,
        // with path and session unchanged.
        assertTrue(SignatureScheme.verifyRequest(signature, "user/auth_pb", "session-1", body));
        assertFalse(SignatureScheme.verifyRequest(signature, "user/auth_pb", "session-1", "changed".getBytes()));

        String reply = SignatureScheme.signResponse("user/auth_pb", "session-1", body);
        // checkResponseSignature reports success as 0 and any other value as failure, so the
        // changed body must give nonzero.
        assertEquals(0, BiocodedNative.checkResponseSignature(reply, body, "user/auth_pb", "session-1"));
        assertNotEquals(0, BiocodedNative.checkResponseSignature(reply, "changed".getBytes(), "user/auth_pb", "session-1"));
    }
}

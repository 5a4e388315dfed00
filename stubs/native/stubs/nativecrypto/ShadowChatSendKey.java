/*
 * Stand-in for the chat-room sender keys of the app's native crypto library: a Robolectric shadow
 * of crypto.app.cryptocore.ChatSendKey over SenderKey (format described there).
 */
package stubs.nativecrypto;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "crypto.app.cryptocore.ChatSendKey")
public class ShadowChatSendKey {

    /** A new key with its signing secret; the creating device is not part of it. */
    @Implementation
    protected static byte[] create(String deviceId, String deviceInfo) {
        return SenderKey.create();
    }

    /** The app passes (key, message, signature); an empty signature is not checked. */
    @Implementation
    protected static byte[] decrypt(byte[] key, byte[] message, byte[] signature) {
        return SenderKey.decrypt(key, message, signature);
    }

    @Implementation
    protected static byte[] decryptDatacall(byte[] key, byte[] message, byte[] signature) {
        return SenderKey.decrypt(key, message, signature);
    }

    /** "bytes" = message, "sig" = its signature; the key's counter moves on in place. */
    @Implementation
    protected static HashMap<String, byte[]> encrypt(byte[] key, byte[] data) {
        byte[][] r = SenderKey.encrypt(key, data);
        if (r == null) return null;
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("bytes", r[0]);
        map.put("sig", r[1]);
        return map;
    }

    @Implementation
    protected static byte[] getcopy(byte[] sendKey) {
        return SenderKey.valid(sendKey) ? sendKey.clone() : null;
    }

    @Implementation
    protected static String getid(byte[] sendKey) {
        return SenderKey.id(sendKey);
    }

    @Implementation
    protected static byte[] getpub(byte[] sendKey) {
        return SenderKey.pub(sendKey);
    }

    @Implementation
    protected static boolean ispub(byte[] sendKey) {
        return SenderKey.isPublic(sendKey);
    }

    @Implementation
    protected static long msgid(byte[] message) {
        return SenderKey.messageId(message);
    }

    /** The app passes (signing key, data). */
    @Implementation
    protected static byte[] msgsign(byte[] key, byte[] data) {
        return SenderKey.sign(key, data);
    }

    @Implementation
    protected static boolean verify(byte[] sendKey, byte[] data, byte[] signature) {
        return SenderKey.verify(sendKey, data, signature);
    }
}

/*
 * Stand-in for the step-wise file encryption of the app's native crypto library: a Robolectric
 * shadow of crypto.app.cryptocore.FileEncrypt over FileCipher (format described there).
 */
package stubs.nativecrypto;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "crypto.app.cryptocore.FileEncrypt")
public class ShadowFileEncrypt {
    private static final Map<Long, FileCipher> refs = new HashMap<>();
    private static long nextRef = 1;

    @Resetter
    public static synchronized void reset() {
        refs.clear();
    }

    /** The app passes (file name, message key, generic hash of the plain file, size). */
    @Implementation
    protected static synchronized long createWithMeta(String name, byte[] key, String genericHash, long size) {
        refs.put(nextRef, FileCipher.encryptor(name, key, genericHash, size));
        return nextRef++;
    }

    @Implementation
    protected static byte[] step(long ref, byte[] data, boolean end) {
        FileCipher c;
        synchronized (ShadowFileEncrypt.class) {
            c = refs.get(ref);
        }
        return c.encryptStep(data, end);
    }

    @Implementation
    protected static synchronized void close(long ref) {
        refs.remove(ref);
    }
}

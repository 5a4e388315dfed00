/*
 * Stand-in for the step-wise file decryption of the app's native crypto library: a Robolectric
 * shadow of crypto.app.cryptocore.FileDecrypt over FileCipher (format described there). fileInfo
 * holds "file_name", "file_size" (Long) and "file_meta" once the last record was read.
 */
package stubs.nativecrypto;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "crypto.app.cryptocore.FileDecrypt")
public class ShadowFileDecrypt {
    private static final Map<Long, FileCipher> refs = new HashMap<>();
    private static long nextRef = 1;

    @Resetter
    public static synchronized void reset() {
        refs.clear();
    }

    /** The app passes the message key. */
    @Implementation
    protected static synchronized long create(byte[] key) {
        refs.put(nextRef, FileCipher.decryptor(key));
        return nextRef++;
    }

    @Implementation
    protected static synchronized HashMap<String, Object> fileInfo(long ref) {
        return refs.get(ref).info();
    }

    /** Throws IOException when the data is not a file sealed with this key or was changed. */
    @Implementation
    protected static byte[] step(long ref, byte[] data) throws IOException {
        FileCipher c;
        synchronized (ShadowFileDecrypt.class) {
            c = refs.get(ref);
        }
        return c.decryptStep(data);
    }

    @Implementation
    protected static synchronized void close(long ref) {
        refs.remove(ref);
    }
}

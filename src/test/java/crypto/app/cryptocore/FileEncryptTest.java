/*
 * Round-trips 250000 random bytes through the native file cipher handles in slices, the way
 * attachments are streamed. The encryption handle takes a file name, key, hash string and plain
 * length, is fed 102400-byte slices with the final flag off, then one empty final step, and is
 * closed. The joined output is fed to a decryption handle in slices of the same size, and fileInfo
 * is read while that handle is still open, before close.
 */
package crypto.app.cryptocore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Attachment encryption in steps, as FileUtils.encryptStream / decryptStream run it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileEncryptTest {

    @Test
    public void fileEncryptedInStepsDecryptsToSameBytes() {
        // A fixed seed of 7 gives the same payload and key on every run.
        Random random = new Random(7);
        byte[] plain = new byte[250000];
        byte[] key = new byte[32];
        random.nextBytes(plain);
        random.nextBytes(key);

        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        long enc = FileEncrypt.createWithMeta("photo.jpg", key, "hash", plain.length);
        // Offsets 0, 102400 and 204800 give slices of 102400, 102400 and 45200 bytes.
        for (int off = 0; off < plain.length; off += 102400) {
            sealed.writeBytes(FileEncrypt.step(enc, Arrays.copyOfRange(plain, off, Math.min(plain.length, off + 102400)), false));
        }
        sealed.writeBytes(FileEncrypt.step(enc, new byte[0], true));
        FileEncrypt.close(enc);

        byte[] file = sealed.toByteArray();
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        long dec = FileDecrypt.create(key);
        // The sealed bytes are cut again at 102400-byte marks, which do not have to match the
        // slice edges used while encrypting.
        for (int off = 0; off < file.length; off += 102400) {
            opened.writeBytes(FileDecrypt.step(dec, Arrays.copyOfRange(file, off, Math.min(file.length, off + 102400))));
        }
        Map<String, Object> info = FileDecrypt.fileInfo(dec);
        FileDecrypt.close(dec);

        assertArrayEquals(plain, opened.toByteArray());
        assertEquals("photo.jpg", info.get("file_name"));
        // The cast to long is needed because assertEquals(Object, Object) would not count an
        // Integer as equal to the Long in the map.
        assertEquals((long) plain.length, info.get("file_size"));
    }
}

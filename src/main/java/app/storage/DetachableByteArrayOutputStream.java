/*
 * Byte output stream whose written bytes can be handed to an input stream without copying.
 * detachInputStream sets the stream's own buffer to null, so the stream must not be written to or
 * read back afterwards.
 */
package app.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DetachableByteArrayOutputStream extends ByteArrayOutputStream {
    public DetachableByteArrayOutputStream() {
    }

    public DetachableByteArrayOutputStream(int i) {
        super(i);
    }

    public ByteArrayInputStream detachInputStream() {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.buf, 0, this.count);
        this.buf = null;
        return byteArrayInputStream;
    }
}

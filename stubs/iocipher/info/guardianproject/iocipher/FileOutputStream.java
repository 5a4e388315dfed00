// Stand-in for IOCipher's info.guardianproject.iocipher.FileOutputStream: writes a file of the
// mounted container (see VirtualFileSystem); fails with FileNotFoundException while unmounted.
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bytes go into a plain, unencrypted host file, unlike IOCipher, which keeps a file's contents
 * encrypted inside the container.
 */
public class FileOutputStream extends OutputStream {
    private final java.io.FileOutputStream out;

    public FileOutputStream(File file) throws FileNotFoundException {
        this(file, false);
    }

    public FileOutputStream(File file, boolean append) throws FileNotFoundException {
        out = new java.io.FileOutputStream(VirtualFileSystem.openable(file), append);
    }

    public FileOutputStream(String path) throws FileNotFoundException {
        this(new File(path), false);
    }

    public IOCipherFileChannel getChannel() {
        return new IOCipherFileChannel(out.getChannel());
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}

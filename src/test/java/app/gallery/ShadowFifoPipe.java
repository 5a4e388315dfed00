package app.gallery;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The host's pipe is a plain file, so a reader that comes before the writer thread reads nothing (a saved file came out
 * empty); here it is a named pipe, whose reader waits for the writer as on a device.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowFifoPipe extends ShadowParcelFileDescriptor {
    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = File.createTempFile("pipe", null);
        fifo.delete();
        fifo.deleteOnExit();
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) throw new IOException("mkfifo " + fifo);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // the write end first: a reader opening a named pipe waits until it has a writer
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        return new ParcelFileDescriptor[] {ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY), write};
    }
}

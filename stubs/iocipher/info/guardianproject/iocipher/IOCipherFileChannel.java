// Stand-in for IOCipher's info.guardianproject.iocipher.IOCipherFileChannel: the channel of a
// container file, handed on to the java.nio channel of its java.io file.
package info.guardianproject.iocipher;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

/**
 * Reads and writes pass straight through to the plain host file's channel, with none of the
 * encryption IOCipher applies to container files.
 */
public class IOCipherFileChannel implements ByteChannel {
    private final FileChannel channel;

    IOCipherFileChannel(FileChannel channel) {
        this.channel = channel;
    }

    public long transferFrom(ReadableByteChannel src, long position, long count) throws IOException {
        return channel.transferFrom(src, position, count);
    }

    public long size() throws IOException {
        return channel.size();
    }

    @Override
    public int read(ByteBuffer dst) throws IOException {
        return channel.read(dst);
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        return channel.write(src);
    }

    @Override
    public boolean isOpen() {
        return channel.isOpen();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}

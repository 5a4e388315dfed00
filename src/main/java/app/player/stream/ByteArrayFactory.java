package app.player.stream;

import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;

public final class ByteArrayFactory implements DataSource.Factory {
    public final ByteArrayOutputStream buffer;
    public ByteArrayFactory(ByteArrayOutputStream buffer){
        super();
        this.buffer = buffer;
    }
    /**
     * Each call copies the buffer's current bytes via toByteArray into a new ByteArrayDataSource.
     */
    @Override public final DataSource createDataSource() {
        return new ByteArrayDataSource(buffer.toByteArray());
    }
}

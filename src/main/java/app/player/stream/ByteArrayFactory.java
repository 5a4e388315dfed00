package app.player.stream;

import d1.j.a.b.u0.h;
import d1.j.a.b.u0.l;

import java.io.ByteArrayOutputStream;

public final class ByteArrayFactory implements l.a {
    public final ByteArrayOutputStream buffer;
    public ByteArrayFactory(ByteArrayOutputStream buffer){
        super();
        this.buffer = buffer;
    }
    /**
     * Each call copies the buffer's current bytes via toByteArray into a new h.
     */
    @Override public final l a() {
        return new h(buffer.toByteArray());
    }
}

package crypto.app.settings.account;

import j1.m;
import j1.s.b.k;
import j1.s.b.l;

public final class NoOpStringConsumer
        extends l
        implements j1.s.a.l {
    /**
     * Callback for rows that cannot be removed. It does nothing with the string.
     */
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    public NoOpStringConsumer() {
        super(1);
    }

    @Override
    public Object n(Object obj) {
        k.g((String) obj, "it");
        return m.a;
    }
}

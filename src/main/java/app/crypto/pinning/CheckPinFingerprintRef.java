package app.crypto.pinning;

import j1.s.a.l;
import j1.s.b.j;

import r0.k0;

public final class CheckPinFingerprintRef extends j implements l {
    @Override
    public Object n(Object o) {
        k0 response = (k0) o;
        return ((PinningInterceptor) g_3).checkPinFingerprint(response);
    }

    public CheckPinFingerprintRef(PinningInterceptor interceptor) {
        super(1, interceptor, PinningInterceptor.class, "checkPinFingerprint", "checkPinFingerprint(Lokhttp3/Response;)Z", 0);
    }
}

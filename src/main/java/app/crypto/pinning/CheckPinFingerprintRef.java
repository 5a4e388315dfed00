/*
 * Kotlin function reference to checkPinFingerprint bound to one interceptor, so
 * SignatureInterceptor can receive the fingerprint check as a Function1 from Response to Boolean.
 */
package app.crypto.pinning;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import okhttp3.Response;

public final class CheckPinFingerprintRef extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object o) {
        Response response = (Response) o;
        return ((PinningInterceptor) receiver).checkPinFingerprint(response);
    }

    public CheckPinFingerprintRef(PinningInterceptor interceptor) {
        super(1, interceptor, PinningInterceptor.class, "checkPinFingerprint", "checkPinFingerprint(Lokhttp3/Response;)Z", 0);
    }
}

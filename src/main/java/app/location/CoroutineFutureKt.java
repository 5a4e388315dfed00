package app.location;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.crypto.future.FutureCompleter;
import app.crypto.future.JobCanceller;

import j1.s.b.k;

import r0.g0;
import r0.k0;
import r0.m0;

import app.coroutines.l0;

public final class CoroutineFutureKt {
    /**
     * Returns a future for the deferred. The canceller is hooked to the future before the deferred
     * is linked to it.
     */
    public static final <T> h1.a.a.a<T> asCompletableFuture(l0<? extends T> deferred) {
        k.g(deferred, "$this$asCompletableFuture");
        h1.a.a.a future = new h1.a.a.a();
        JobCanceller jobCanceller = new JobCanceller<>(deferred);
        h1.a.a.a dependent = new h1.a.a.a();
        Object result = future.f;
        if (result == null) {
            // Register the canceller to run once the future completes
            h1.a.a.a.g completion = new h1.a.a.a.g<>(null, dependent, future, jobCanceller);
            // Registration is retried while the future is open, and stops once the result field is
            // set.
            while (!future.k(completion)) {
                if (future.f != null) {
                    h1.a.a.a.h(completion, null);
                    break;
                }
            }
            // Checked again in case the future completed while registering.
            if (future.f != null) {
                completion.r(0);
            }
        } else {
            dependent.l(result, jobCanceller, null);
        }
        deferred.x(new FutureCompleter(deferred, future));
        return future;
    }

    /**
     * Returns null when the response has no body or no buffer.
     */
    public static final m1.h getBodySnapshot(k0 response) throws IOException {
        k.g(response, "$this$getBodySnapshot");
        m0 body = response.l;
        m1.h snapshot = null;
        m1.g source;
        if (body != null) {
            source = body.i();
        } else {
            source = null;
        }
        if (source != null) {
            source.z(Long.MAX_VALUE);
        }
        if (source != null) {
            m1.e buffer = source.c();
            if (buffer != null) {
                snapshot = buffer.u0();
            }
        }
        return snapshot;
    }

    public static final <T extends Annotation> T getCustomAnnotation(g0 request, Class<T> annotationClass) {
        k.g(request, "$this$getCustomAnnotation");
        k.g(annotationClass, "annotationClass");
        k.g(o1.l.class, "type");
        // Returns null when the request carries no invocation tag or the tag has no method.
        o1.l invocation = (o1.l) o1.l.class.cast(request.f.get(o1.l.class));
        if (invocation != null) {
            Method method = invocation.a;
            if (method != null) {
                return method.getAnnotation(annotationClass);
            }
        }
        return null;
    }

    public static final boolean isGenericError(k0 response) {
        k.g(response, "$this$isGenericError");
        // True only when the x-pb-message header is exactly "genericerrorresp". A missing header
        // gives false.
        return k.c(k0.b(response, "x-pb-message", null, 2), "genericerrorresp");
    }
}

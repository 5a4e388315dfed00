/*
 * Kotlin extension helpers for coroutines, OkHttp and Retrofit. asCompletableFuture links a
 * Deferred and a new CompletableFuture in both directions. The future's completion goes to a
 * JobCanceller holding the deferred, and the deferred's completion goes to a FutureCompleter
 * holding both. The other helpers read an OkHttp response body without consuming it, find an
 * annotation on the Retrofit method behind a request, and test one response header.
 */
package app.location;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.crypto.future.FutureCompleter;
import app.crypto.future.JobCanceller;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlinx.coroutines.Deferred;
import java9.util.concurrent.CompletableFuture;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import retrofit2.Invocation;

public final class CoroutineFutureKt {
    public static final <T> CompletableFuture<T> asCompletableFuture(Deferred<? extends T> deferred) {
        Intrinsics.checkNotNullParameter(deferred, "$this$asCompletableFuture");
        CompletableFuture future = new CompletableFuture();
        JobCanceller jobCanceller = new JobCanceller<>(deferred);
        CompletableFuture dependent = new CompletableFuture();
        future.whenComplete(jobCanceller);
        deferred.invokeOnCompletion(new FutureCompleter(deferred, future));
        return future;
    }

    public static final ByteString getBodySnapshot(Response response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "$this$getBodySnapshot");
        ResponseBody body = response.body();
        ByteString snapshot = null;
        BufferedSource source;
        if (body != null) {
            source = body.source();
        } else {
            source = null;
        }
        if (source != null) {
            // Pulls the whole body into the source's buffer. request returns false when the body
            // ends first, but everything read stays buffered.
            source.request(Long.MAX_VALUE);
        }
        if (source != null) {
            Buffer buffer = source.getBuffer();
            if (buffer != null) {
                // snapshot copies the buffered bytes without consuming them, so the body can still
                // be read afterwards. A response with no body yields null.
                snapshot = buffer.snapshot();
            }
        }
        return snapshot;
    }

    public static final <T extends Annotation> T getCustomAnnotation(Request request, Class<T> annotationClass) {
        Intrinsics.checkNotNullParameter(request, "$this$getCustomAnnotation");
        Intrinsics.checkNotNullParameter(annotationClass, "annotationClass");
        Intrinsics.checkNotNullParameter(Invocation.class, "type");
        // Retrofit tags each request it builds with an Invocation naming the service method. A
        // request without that tag, or a method without the annotation, gives null.
        Invocation invocation = Invocation.class.cast(request.tag(Invocation.class));
        if (invocation != null) {
            Method method = invocation.method();
            if (method != null) {
                return method.getAnnotation(annotationClass);
            }
        }
        return null;
    }

    public static final boolean isGenericError(Response response) {
        Intrinsics.checkNotNullParameter(response, "$this$isGenericError");
        // A missing header gives null, which never equals the string, so the result is false.
        return Intrinsics.areEqual(response.header("x-pb-message", null), "genericerrorresp");
    }
}

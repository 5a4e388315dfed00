/*
 * OkHttp application interceptor that prepares, sends and post-processes API calls according to
 * the ApiEndpoint annotation on each request. withRequestHeaders adds user agent, session, origin
 * and signature headers and may move the request to an edge host. proceedWithRetry sends the
 * request and reports TLS failures of signed calls before rethrowing. intercept then resyncs the
 * clock and resends once on a 412 time check, and substitutes a 412 pin-mismatch error when
 * auto-fixing pins. It also rewrites successful responses with error bodies to 420 and passes
 * signed responses to SignatureInterceptor.
 */
package app.crypto.pinning;

import app.api.annotation.ApiEndpoint;
import app.api.endpoint.ResponseErrors;
import app.auth.session.CompletionListener;
import app.auth.session.DeviceInfo2;
import app.auth.session.ReflectCache;
import app.auth.session.TimeSync;
import app.location.CoroutineFutureKt;
import app.settings.CoroutineUtils;

import com.squareup.wire.Message;

import crypto.app.proto.ClientRiskType;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.ResponseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.cert.CertPathValidatorException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okio.ByteString;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Handshake;
import okhttp3.Headers;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.DatesKt;
import okio.Buffer;
import timber.log.Timber;

public final class PinningInterceptor implements Interceptor {
    public final String userAgent;
    public final DeviceInfo2 baseUserData;
    /**
     * Not final, so the edge node and its enabled flag can change between requests; it is read
     * each time headers are built.
     */
    public PinningState edgeInterceptor;
    public final SignatureInterceptor signatureInterceptor;
    /**
     * Receives the pin fingerprint header value, which is null when the header is absent.
     */
    public final Function1<String, Boolean> isFingerprintValid;
    /**
     * Suspending callbacks: each takes a Continuation as its final argument.
     */
    public final Function4<ClientRiskType, Throwable, Boolean, Continuation<? super Unit>, Object> sslPinFail;
    public final Function1<Continuation<? super Unit>, Object> autoFixPins;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Casts to OkHttp's concrete chain; a chain of any other type fails here with
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.request();

        ApiEndpoint customAnnotation = CoroutineFutureKt.getCustomAnnotation(originalRequest, ApiEndpoint.class);
        // Endpoints marked longTimeout get 36000 ms read and write timeouts; all others keep the
        // chain's values, and the connect timeout is reapplied unchanged.
        int readTimeout = customAnnotation != null && customAnnotation.longTimeout() ? 36000 : realChain.readTimeoutMillis();
        int writeTimeout = customAnnotation != null && customAnnotation.longTimeout() ? 36000 : realChain.writeTimeoutMillis();

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Each with* call returns a new chain, so realChain keeps its old timeouts.
        Interceptor.Chain modifiedChain = ((RealInterceptorChain) ((RealInterceptorChain) realChain.withConnectTimeout(realChain.connectTimeoutMillis(), unit)).withReadTimeout(readTimeout, unit)).withWriteTimeout(writeTimeout, unit);

        // A missing annotation yields an empty sign method, and an empty sign method means the
        // request is not signed and its response is not passed to SignatureInterceptor.
        String signMethod = customAnnotation != null ? customAnnotation.signMethod() : null;
        if (signMethod == null) {
            signMethod = "";
        }

        String session;
        // Ephemeral-session endpoints use the device fingerprint, or an empty string if there is
        // none; all others use the serial. withRequestHeaders makes the same choice, and both must
        // stay in step so the session sent matches the one used for the response.
        if (customAnnotation != null && customAnnotation.useEphemeralSession()) {
            session = baseUserData.getFingerprint();
            if (session == null) {
                session = "";
            }
        } else {
            session = baseUserData.getSerial();
        }

        // Both flags are false without an annotation, so unannotated requests still get the plain
        // fingerprint check at the end.
        boolean autoFix = customAnnotation != null && customAnnotation.autoFixPins();
        boolean ignoreFp = customAnnotation != null && customAnnotation.ignorePinFpResp();

        // Only the request is rewritten by withRequestHeaders; the modified chain supplies the
        // timeouts.
        Response response = proceedWithRetry(modifiedChain, withRequestHeaders(originalRequest), signMethod, autoFix);

        // Body snapshots are taken only where later steps need them: to parse a generic error, to
        // check a signature, or in the 412 case.
        boolean hasSign = signMethod.length() > 0;
        boolean genericError = CoroutineFutureKt.isGenericError(response);

        Response finalResponse;
        ByteString responseBody;
        // A 412 whose description is time_verification_failed means the server rejected the
        // request time; any other 412 passes on unchanged.
        if (response.code() == HttpURLConnection.HTTP_PRECON_FAILED) {
            responseBody = CoroutineFutureKt.getBodySnapshot(response);
            GenericErrorResp parsedResponse;
            if (responseBody != null) {
                try {
                    parsedResponse = GenericErrorResp.ADAPTER.decode(responseBody);
                } catch (IOException e) {
                    parsedResponse = null;
                }
            } else {
                parsedResponse = null;
            }
            ResponseError errors;
            String description;
            if (parsedResponse != null && (errors = parsedResponse.error_details) != null) {
                description = errors.description;
            } else {
                description = null;
            }
            if ("time_verification_failed".equals(description)) {
                String dateHeader = response.headers().get("date");
                // A missing or unparsable Date header gives timestamp 0, which skips the clock
                // update but still resends.
                Date date = dateHeader != null ? DatesKt.toHttpDateOrNull(dateHeader) : null;
                long timestamp = date != null ? date.getTime() : 0L;
                if (timestamp > 0L) {
                    // Milliseconds become whole seconds, for example 5,000,999 ms gives epoch
                    // 5000.
                    TimeSync.updateEpoch((int) (timestamp / 1000));
                }

                Timber.d("Repeating call", new Object[0]);
                // Headers are rebuilt so the signature is computed again after the clock update;
                // the resend passes autoFix false, and no further resend follows.
                finalResponse = proceedWithRetry(modifiedChain, withRequestHeaders(originalRequest), signMethod, false);
                genericError = CoroutineFutureKt.isGenericError(finalResponse);
                responseBody = CoroutineFutureKt.getBodySnapshot(finalResponse);
            } else {
                finalResponse = response;
            }
        } else {
            // Unsigned responses without a generic error need no body, so responseBody stays null.
            if (!genericError && !hasSign) {
                responseBody = null;
            } else {
                responseBody = CoroutineFutureKt.getBodySnapshot(response);
            }
            finalResponse = response;
        }

        // Auto-fix applies only when the endpoint asks for it, does not ignore the fingerprint,
        // and the header fails isFingerprintValid.
        if (!ignoreFp && autoFix && !checkPinFingerprint(finalResponse)) {
            Timber.w("Autofixing pins", new Object[0]);
            // The auto-fix task runs through CoroutineUtils.modifyResponse; an interruption
            // surfaces as InterruptedIOException, so callers still see an IOException.
            try { CoroutineUtils.modifyResponse(null, new AutoFixPinsTask(this, null), 1, null); } catch (InterruptedException e) { throw new java.io.InterruptedIOException(); }
            ResponseError pinError = ResponseErrors.pinFingerprintMismatchError;
            // The substitute body is a GenericErrorResp holding only the pin fingerprint mismatch
            // error, encoded with Wire.
            Message<GenericErrorResp, GenericErrorResp.Builder> errorMessage = new GenericErrorResp(null, pinError, null,
                    ByteString.EMPTY);

            // Replace the response with a 412 carrying the pin mismatch error
            Request request = response.request();
            Protocol protocol = response.protocol();
            String statusMessage = response.message();
            Handshake handshake = response.handshake();
            Headers.Builder headersBuilder = response.headers().newBuilder();
            Response networkResponse = response.networkResponse();
            Response cacheResponse = response.cacheResponse();
            Response priorResponse = response.priorResponse();
            long sentAt = response.sentRequestAtMillis();
            long receivedAt = response.receivedResponseAtMillis();
            Exchange exchange = response.exchange();
            byte[] encoded = errorMessage.encode();
            Buffer buffer = new Buffer();
            buffer.write(encoded);
            // The body has no media type, and its content length is the encoded size.
            ResponseBody body = ResponseBody.Companion.create(buffer, null, encoded.length);
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (statusMessage == null) {
                throw new IllegalStateException("message == null");
            }
            // The replaced response is closed to release its resources before the substitute is
            // returned.
            finalResponse.close();
            return new Response(request, protocol, statusMessage, 412, handshake, headersBuilder.build(), body,
                    networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
        }

        // Generic errors return from this block, so they never reach signature handling or the
        // fingerprint check below.
        if (genericError) {
            GenericErrorResp parsedResponse;
            if (responseBody != null) {
                try {
                    parsedResponse = GenericErrorResp.ADAPTER.decode(responseBody);
                } catch (IOException e) {
                    parsedResponse = null;
                }
            } else {
                parsedResponse = null;
            }
            // invalid_session set to true notifies the global refresh listener if one is
            // registered; the response is still returned to the caller.
            if (parsedResponse != null && Boolean.TRUE.equals(parsedResponse.invalid_session)) {
                CompletionListener refreshListener = ReflectCache.refreshListener;
                if (refreshListener != null) {
                    refreshListener.onComplete();
                }
            }
            // Error responses that are not 2xx keep their status; only 2xx ones are rebuilt,
            // reusing the original body object.
            if (finalResponse.isSuccessful()) {
                // A successful response carrying an error body is reported as 420
                Request request = finalResponse.request();
                Protocol protocol = finalResponse.protocol();
                String statusMessage = finalResponse.message();
                Handshake handshake = finalResponse.handshake();
                Headers.Builder headersBuilder = finalResponse.headers().newBuilder();
                ResponseBody body = finalResponse.body();
                Response networkResponse = finalResponse.networkResponse();
                Response cacheResponse = finalResponse.cacheResponse();
                Response priorResponse = finalResponse.priorResponse();
                long sentAt = finalResponse.sentRequestAtMillis();
                long receivedAt = finalResponse.receivedResponseAtMillis();
                Exchange exchange = finalResponse.exchange();
                if (request == null) {
                    throw new IllegalStateException("request == null");
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (statusMessage == null) {
                    throw new IllegalStateException("message == null");
                }
                return new Response(request, protocol, statusMessage, 420, handshake, headersBuilder.build(), body,
                        networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
            }
            return finalResponse;
        }

        // Signed responses go to SignatureInterceptor with the same session and the body snapshot;
        // the fingerprint check is passed as a function reference, or null when the endpoint
        // ignores fingerprints.
        if (hasSign && !ignoreFp) {
            return signatureInterceptor.intercept(finalResponse, signMethod, session, responseBody,
                    new CheckPinFingerprintRef(this));
        }
        if (hasSign) {
            return signatureInterceptor.intercept(finalResponse, signMethod, session, responseBody, null);
        }
        // Unsigned responses get the fingerprint check directly; a failed check is only logged,
        // and the response is returned either way.
        if (!ignoreFp) {
            if (checkPinFingerprint(finalResponse)) {
                return finalResponse;
            }
            Timber.w("Pin fingerprint not valid", new Object[0]);
            return finalResponse;
        }
        return finalResponse;
    }

    /**
     * Sends the request once. On an IOException from a signed request, it classifies the failure
     * and runs the pin-failure task before rethrowing the same exception; unsigned requests
     * rethrow without reporting.
     */
    public final Response proceedWithRetry(Interceptor.Chain chain, Request request, String signMethod, boolean autoFix) throws IOException {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (signMethod.length() != 0) {
                Ref.ObjectRef risk = new Ref.ObjectRef<>();
                Ref.ObjectRef exception = new Ref.ObjectRef<>();
                Pair trace;
                // Only handshake and peer-verification failures are classified. An
                // SSLHandshakeException whose root cause is a CertPathValidatorException yields
                // TLS_BAD_CERTIFICATE, and an SSLPeerUnverifiedException with no cause yields
                // SSL_PINNING_FAILED; anything else reports a null risk and a null exception.
                if (e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) {
                    Throwable cause;
                    // walk to the root cause
                    for (cause = e; (cause != null ? cause.getCause() : null) != null && cause.getCause() != cause; cause = cause.getCause()) {}
                    if (cause instanceof CertPathValidatorException) {
                        trace = new Pair<>(ClientRiskType.criskt_TLS_BAD_CERTIFICATE, cause);
                    } else if (cause instanceof SSLPeerUnverifiedException) {
                        trace = new Pair<>(ClientRiskType.criskt_SSL_PINNING_FAILED, cause);
                    } else {
                        trace = new Pair<>(null, null);
                    }
                } else {
                    trace = new Pair<>(null, null);
                }
                risk.element = (ClientRiskType) trace.getFirst();
                exception.element = (Exception) trace.getSecond();
                // The Ref holders carry the risk and exception into the task together with the
                // autoFix flag.
                try { CoroutineUtils.modifyResponse(null, new SslPinFailTask(this, risk, exception, autoFix, null), 1, null); } catch (InterruptedException ie) { throw new java.io.InterruptedIOException(); }
            }
            throw e;
        }
    }

    /**
     * Returns the request untouched when it has no ApiEndpoint annotation; otherwise it builds a
     * copy with the extra headers and, where the endpoint asks for it, the edge host.
     */
    public final Request withRequestHeaders(Request originalRequest) throws IOException {
        Request.Builder requestBuilder = new Request.Builder(originalRequest);
        ApiEndpoint customAnnotation = CoroutineFutureKt.getCustomAnnotation(originalRequest, ApiEndpoint.class);
        if (customAnnotation == null) {
            return originalRequest;
        }

        // header() replaces any existing value rather than adding a second one.
        requestBuilder.header("User-Agent", userAgent);

        String session;
        if (!customAnnotation.useEphemeralSession()) {
            session = baseUserData.getSerial();
        } else {
            session = baseUserData.getFingerprint();
            if (session == null) {
                session = "";
            }
        }
        // An empty session or model omits its header instead of sending it blank.
        if (session.length() > 0) {
            requestBuilder.header("x-biocoded-session", session);
        }

        String origin = baseUserData.getModel();
        if (origin.length() > 0) {
            requestBuilder.header("x-origin", origin);
        }

        boolean useNode = customAnnotation.useEdge();
        String signMethod = customAnnotation.signMethod();
        // signatureArgs is null for unsigned endpoints, which skips the whole signing block.
        SignatureInterceptor.SignatureArgs signatureArgs;
        if (signMethod.length() > 0) {
            signatureArgs = new SignatureInterceptor.SignatureArgs(signMethod, session, signatureInterceptor);
        } else {
            signatureArgs = null;
        }

        PinningState edge = edgeInterceptor;
        if (signatureArgs != null) {
            // Sign the request body
            RequestBody requestBody = originalRequest.body();
            byte[] bodyBytes;
            if (requestBody != null) {
                // Writing the body into a buffer serializes it for signing; a request without a
                // body signs zero bytes.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                bodyBytes = buffer.readByteArray();
            } else {
                bodyBytes = new byte[0];
            }
            SignatureInterceptor signing = signatureArgs.interceptor;
            // encryptPayload receives the signing key and identity from the signer's user data,
            // the session chosen above, the sign method, the current epoch and the raw body; a
            // null or empty result leaves the header off.
            String signature = signing.signer.encryptPayload(signing.userData.getSigningKey(),
                    signatureArgs.interceptor.userData.getSigningIdentity(), signatureArgs.session,
                    signatureArgs.signMethod, TimeSync.currentEpoch(), bodyBytes);
            if (signature != null && signature.length() != 0) {
                requestBuilder.header("x-biocoded-signature", signature);
            }
        }

        // Route the request through the edge node when requested
        if (useNode && edge.enabled && edge.pinConfig != null) {
            // Only host and port change; scheme, path and query come from the original URL.
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
            urlBuilder.host(edge.pinConfig.host);
            urlBuilder.port(edge.pinConfig.port);
            requestBuilder.url(urlBuilder.build());
        }

        return requestBuilder.build();
    }

    /**
     * Unchecked casts drop the Kotlin variance on the callback types so the fields can use plain
     * generic types.
     */
    @SuppressWarnings("unchecked")
    public PinningInterceptor(String userAgent, DeviceInfo2 baseUserData, PinningState edgeNodeInterceptor,
            SignatureInterceptor signatureInterceptor,
            Function1<? super String, Boolean> isFingerprintValid,
            Function4<? super ClientRiskType, ? super Throwable, ? super Boolean, ? super Continuation<? super Unit>, ? extends Object> sslPinFail,
            Function1<? super Continuation<? super Unit>, ? extends Object> autoFixPins) {
        this.userAgent = userAgent;
        this.baseUserData = baseUserData;
        this.edgeInterceptor = edgeNodeInterceptor;
        this.signatureInterceptor = signatureInterceptor;
        this.isFingerprintValid = (Function1<String, Boolean>) isFingerprintValid;
        this.sslPinFail = (Function4<ClientRiskType, Throwable, Boolean, Continuation<? super Unit>, Object>) (Function4) sslPinFail;
        this.autoFixPins = (Function1<Continuation<? super Unit>, Object>) (Function1) autoFixPins;
    }

    /**
     * Reads the x-biocoded-pin-fp header, which is null when absent, and leaves the decision to
     * isFingerprintValid.
     */
    public final boolean checkPinFingerprint(Response response) {
        String fingerprint = response.header("x-biocoded-pin-fp", null);
        return isFingerprintValid.invoke(fingerprint).booleanValue();
    }
}

/*
 * Checks a server response's signature header against its body through the native signer and, once
 * that passes, runs an optional pin-fingerprint check. If any check fails, the response is rebuilt
 * as a 412 whose body is an encoded GenericErrorResp describing the failure. On success, or when
 * the response is already a generic error, the original response is returned untouched.
 * SignatureArgs holds the sign method, session and interceptor that intercept needs besides the
 * response itself.
 */
package app.crypto.pinning;

import crypto.app.proto.ClientRiskType;
import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.ResponseError;

import app.auth.session.BaseUserData;
import app.auth.session.DelayListener;
import app.auth.session.NativeCrypto;
import app.auth.session.ReflectCache;
import app.location.CoroutineFutureKt;
import app.api.endpoint.ResponseErrors;
import app.settings.CoroutineUtils;

import okio.ByteString;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Handshake;
import okhttp3.Headers;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import okhttp3.internal.connection.Exchange;
import okio.Buffer;
import timber.log.Timber;

public final class SignatureInterceptor {
    /**
     * Native verifier: a nonzero result from initDatabase is treated as a signature mismatch, and
     * zero as a match.
     */
    public final NativeCrypto signer;
    public final BaseUserData userData;

    public SignatureInterceptor(NativeCrypto baseNative, BaseUserData baseUserData) {
        Intrinsics.checkNotNullParameter(baseNative, "baseNative");
        Intrinsics.checkNotNullParameter(baseUserData, "baseUserData");
        this.signer = baseNative;
        this.userData = baseUserData;
    }

    /**
     * Returns either originalResponse or a replacement 412 response. body is the response body
     * passed in separately; a null body is reported as a missing-body error. pinCheck is optional
     * and is consulted only after the signature matched.
     */
    public final Response intercept(Response originalResponse, String signMethod, String session, ByteString body, Function1<? super Response, Boolean> pinCheck) {
        Intrinsics.checkNotNullParameter(originalResponse, "originalResponse");
        Intrinsics.checkNotNullParameter(signMethod, "signMethod");
        Intrinsics.checkNotNullParameter(session, "session");
        // Generic-error responses skip verification entirely, so they need no signature header.
        if (CoroutineFutureKt.isGenericError(originalResponse)) {
            return originalResponse;
        }
        String signature = originalResponse.header("x-biocoded-signature", null);
        // obj stays null while every check passes; any non-null value after the branches below
        // makes the method replace the response.
        GenericErrorResp obj = null;
        // An absent header and a header of length zero both count as missing, and both give
        // missingSignatureError.
        boolean missingSignature = true;
        if (signature != null) {
            int length = signature.length();
            if (length != 0) {
                missingSignature = false;
            }
        }
        if (missingSignature) {
            Timber.w("Missing response signature", new Object[0]);
            obj = new GenericErrorResp(null, ResponseErrors.missingSignatureError, null, ByteString.EMPTY);
        } else {
            // The body is checked only once a signature is present, so a response with neither
            // reports the missing signature, not the missing body.
            if (body != null) {
                // The signer receives the header value, the raw body bytes, signMethod and session
                // together.
                if (this.signer.initDatabase(signature, body.toByteArray(), signMethod, session) != 0) {
                    Timber.w("Response signature calculation mismatch", new Object[0]);
                    // Decode the body as an error response, ignoring decoding failures
                    Object result;
                    try {
                        result = GenericErrorResp.ADAPTER.decode(body);
                    } catch (Throwable th) {
                        result = CoroutineUtils.createFailure(th);
                    }
                    // Turning the failure wrapper into null keeps the cast on the next line from
                    // throwing when the body is not a GenericErrorResp.
                    if (result instanceof Result.Failure) {
                        result = null;
                    }
                    GenericErrorResp genericErrorResp = (GenericErrorResp) result;
                    String description = null;
                    if (genericErrorResp != null) {
                        ResponseError responseError = genericErrorResp.error_details;
                        if (responseError != null) {
                            description = responseError.description;
                        }
                    }
                    // areEqual is false for a null description. For example, a body whose
                    // error_details.description is "eaccess" yields eaccessError, and no risk
                    // report is sent; any other description, or none, yields
                    // signatureVerificationError.
                    if (Intrinsics.areEqual(description, "eaccess")) {
                        Timber.w("Error eaccess", new Object[0]);
                        obj = new GenericErrorResp(null, ResponseErrors.eaccessError, null, ByteString.EMPTY);
                    } else {
                        // The static listener may be unset; when present, it is told about a
                        // signature-response risk with a false flag, and only in the non-eaccess
                        // mismatch case.
                        DelayListener delayListener = ReflectCache.delayListener;
                        if (delayListener != null) {
                            delayListener.onDelayChanged(ClientRiskType.criskt_SIGNATURE_RESPONSE.getValue(), false);
                        }
                        obj = new GenericErrorResp(null, ResponseErrors.signatureVerificationError, null, ByteString.EMPTY);
                    }
                } else if (pinCheck != null) {
                    // pinCheck is cast to CheckPinFingerprintRef, so any other implementation throws
                    // ClassCastException here.
                    boolean booleanValue = (Boolean) ((CheckPinFingerprintRef) pinCheck).invoke(originalResponse);
                    // A rejected pin gives the same signatureVerificationError as a signature
                    // mismatch, so callers cannot tell the two apart by error code.
                    if (!booleanValue) {
                        if (booleanValue) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Timber.w("Pin fingerprint not valid", new Object[0]);
                        obj = new GenericErrorResp(null, ResponseErrors.signatureVerificationError, null, ByteString.EMPTY);
                    }
                }
            } else {
                // Reached only when a non-empty signature header is present but no body was
                // supplied.
                Timber.w("Missing response body", new Object[0]);
                obj = new GenericErrorResp(null, ResponseErrors.missingResponseBodyError, null, ByteString.EMPTY);
            }
        }
        if (obj != null) {
            // Replace the response with the encoded error and status 412
            Intrinsics.checkNotNullParameter(originalResponse, "response");
            // Every field of the original is carried over, including its headers as they were;
            // only the body and the status code change.
            Request request = originalResponse.request();
            Protocol protocol = originalResponse.protocol();
            String message = originalResponse.message();
            Handshake handshake = originalResponse.handshake();
            Headers.Builder headersBuilder = originalResponse.headers().newBuilder();
            Response networkResponse = originalResponse.networkResponse();
            Response cacheResponse = originalResponse.cacheResponse();
            Response priorResponse = originalResponse.priorResponse();
            long sentRequestAt = originalResponse.sentRequestAtMillis();
            long receivedResponseAt = originalResponse.receivedResponseAtMillis();
            Exchange exchange = originalResponse.exchange();
            byte[] bytes = obj.encode();
            Intrinsics.checkNotNullParameter(bytes, "$this$toResponseBody");
            Buffer buffer = new Buffer();
            buffer.write(bytes);
            // The new body's length is the encoded byte count, and it has no media type.
            long contentLength = (long) bytes.length;
            Intrinsics.checkNotNullParameter(buffer, "$this$asResponseBody");
            ResponseBody responseBody = ResponseBody.Companion.create(buffer, null, contentLength);
            // A null request, protocol or message throws IllegalStateException instead of
            // producing a response.
            if (request != null) {
                if (protocol != null) {
                    if (message != null) {
                        Headers headers = headersBuilder.build();
                        return new Response(request, protocol, message, 412, handshake, headers, responseBody, networkResponse, cacheResponse, priorResponse, sentRequestAt, receivedResponseAt, exchange);
                    } else {
                        throw new IllegalStateException("message == null".toString());
                    }
                } else {
                    throw new IllegalStateException("protocol == null".toString());
                }
            } else {
                throw new IllegalStateException("request == null".toString());
            }
        }
        return originalResponse;
    }

    /**
     * Holds the two string arguments that intercept needs besides the response, together with the
     * interceptor to call; all three must be non-null.
     */
    public static final class SignatureArgs {
        public final SignatureInterceptor interceptor;
        public final String session;
        public final String signMethod;

        public SignatureArgs(String signMethod, String session, SignatureInterceptor signatureInterceptor) {
            Intrinsics.checkNotNullParameter(signMethod, "signMethod");
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(signatureInterceptor, "signatureInterceptor");
            this.signMethod = signMethod;
            this.session = session;
            this.interceptor = signatureInterceptor;
        }
    }
}

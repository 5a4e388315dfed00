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

import m1.h;

import j1.s.a.l;
import j1.s.b.k;

import r0.f0;
import r0.g0;
import r0.k0;
import r0.l0;
import r0.y;
import r0.z;

/**
 * Checks the signature header and body of originalResponse. On any failed check it swaps in an
 * encoded GenericErrorResp with status 412.
 */
public final class SignatureInterceptor {
    public final NativeCrypto signer;
    public final BaseUserData userData;

    public SignatureInterceptor(NativeCrypto baseNative, BaseUserData baseUserData) {
        k.g(baseNative, "baseNative");
        k.g(baseUserData, "baseUserData");
        this.signer = baseNative;
        this.userData = baseUserData;
    }

    /**
     * Returns originalResponse unchanged when it is already a generic error or when every check
     * passes. A null body counts as missing, and a null pinCheck skips the pin check.
     */
    public final k0 intercept(k0 originalResponse, String signMethod, String session, h body, l<? super k0, Boolean> pinCheck) {
        k.g(originalResponse, "originalResponse");
        k.g(signMethod, "signMethod");
        k.g(session, "session");
        // Generic errors pass through before any signature check, so they are never rewritten to
        // 412.
        if (CoroutineFutureKt.isGenericError(originalResponse)) {
            return originalResponse;
        }
        String signature = k0.b(originalResponse, "x-biocoded-signature", null, 2);
        GenericErrorResp obj = null;
        boolean missingSignature = true;
        // An empty header value is treated the same as an absent one.
        if (signature != null) {
            int length = signature.length();
            if (length != 0) {
                missingSignature = false;
            }
        }
        if (missingSignature) {
            p1.a.a.d.i("Missing response signature", new Object[0]);
            obj = new GenericErrorResp(null, ResponseErrors.missingSignature, null, null, 13, null);
        } else {
            if (body != null) {
                // A nonzero result from initDatabase counts as a mismatch. The pin check runs only
                // when it returns zero.
                if (this.signer.initDatabase(signature, body.B(), signMethod, session) != 0) {
                    p1.a.a.d.i("Response signature calculation mismatch", new Object[0]);
                    // Decode the body as an error response, ignoring decoding failures
                    Object result;
                    try {
                        result = GenericErrorResp.ADAPTER.decode(body);
                    } catch (Throwable th) {
                        result = CoroutineUtils.createFailure(th);
                    }
                    // A failed decode leaves the failure marker in result. Turning it into null
                    // keeps description null, so the invalidSignature branch is taken.
                    if (result instanceof j1.g.a) {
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
                    // Only the exact description "eaccess" maps to accessDenied, and that path
                    // does not notify delayListener.
                    if (k.c(description, "eaccess")) {
                        p1.a.a.d.i("Error eaccess", new Object[0]);
                        obj = new GenericErrorResp(null, ResponseErrors.accessDenied, null, null, 13, null);
                    } else {
                        // The risk notice is skipped when no listener is set, but the error
                        // response is built either way.
                        DelayListener delayListener = ReflectCache.delayListener;
                        if (delayListener != null) {
                            delayListener.onDelayChanged(ClientRiskType.criskt_SIGNATURE_RESPONSE.getValue(), false);
                        }
                        obj = new GenericErrorResp(null, ResponseErrors.invalidSignature, null, null, 13, null);
                    }
                } else if (pinCheck != null) {
                    // pinCheck is cast to PinFingerprintCheck, so any other implementation throws
                    // ClassCastException here.
                    boolean booleanValue = (Boolean) ((PinFingerprintCheck) pinCheck).check(originalResponse);
                    if (!booleanValue) {
                        if (booleanValue) {
                            throw new j1.e();
                        }
                        p1.a.a.d.i("Pin fingerprint not valid", new Object[0]);
                        obj = new GenericErrorResp(null, ResponseErrors.invalidSignature, null, null, 13, null);
                    }
                }
            } else {
                p1.a.a.d.i("Missing response body", new Object[0]);
                obj = new GenericErrorResp(null, ResponseErrors.missingBody, null, null, 13, null);
            }
        }
        if (obj != null) {
            // Replace the response with the encoded error and status 412
            k.g(originalResponse, "response");
            // Everything except the body and the status code 412 is carried over from
            // originalResponse.
            g0 request = originalResponse.f;
            f0 protocol = originalResponse.g;
            String message = originalResponse.h;
            y handshake = originalResponse.j;
            z.a headersBuilder = originalResponse.k_2.g();
            k0 networkResponse = originalResponse.m;
            k0 cacheResponse = originalResponse.n;
            k0 priorResponse = originalResponse.o;
            long sentRequestAt = originalResponse.p;
            long receivedResponseAt = originalResponse.q;
            r0.r0.g.c exchange = originalResponse.r;
            byte[] bytes = obj.encode();
            k.g(bytes, "$this$toResponseBody");
            m1.e buffer = new m1.e();
            buffer.z0(bytes);
            long contentLength = (long) bytes.length;
            k.g(buffer, "$this$asResponseBody");
            l0 responseBody = new l0(buffer, null, contentLength);
            // request, protocol and message must all be non-null. Otherwise an
            // IllegalStateException is thrown instead of the error response.
            if (request != null) {
                if (protocol != null) {
                    if (message != null) {
                        z headers = headersBuilder.c();
                        return new k0(request, protocol, message, 412, handshake, headers, responseBody, networkResponse, cacheResponse, priorResponse, sentRequestAt, receivedResponseAt, exchange);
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

    public static final class SignatureArgs {
        public final SignatureInterceptor interceptor;
        public final String session;
        public final String signMethod;

        public SignatureArgs(String signMethod, String session, SignatureInterceptor signatureInterceptor) {
            k.g(signMethod, "signMethod");
            k.g(session, "session");
            k.g(signatureInterceptor, "signatureInterceptor");
            this.signMethod = signMethod;
            this.session = session;
            this.interceptor = signatureInterceptor;
        }
    }
}

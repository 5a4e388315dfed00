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

import j1.m;
import j1.s.a.l;
import j1.s.a.r;

import java.io.IOException;
import java.security.cert.CertPathValidatorException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import m1.h;

import r0.a0;
import r0.b0;
import r0.f0;
import r0.g0;
import r0.j0;
import r0.k0;
import r0.l0;
import r0.m0;
import r0.r0.h.g;
import r0.y;
import r0.z;

public final class PinningInterceptor implements b0 {
    public final String userAgent;
    public final DeviceInfo2 baseUserData;
    public PinningState edgeInterceptor;
    public final SignatureInterceptor signatureInterceptor;
    public final l<String, Boolean> isFingerprintValid;
    public final r<ClientRiskType, Throwable, Boolean, j1.p.d<? super m>, Object> sslPinFail;
    public final l<j1.p.d<? super m>, Object> autoFixPins;

    @Override
    public k0 a(b0.a chain) throws IOException {
        g realChain = (g) chain;
        g0 originalRequest = realChain.f;

        ApiEndpoint customAnnotation = CoroutineFutureKt.getCustomAnnotation(originalRequest, ApiEndpoint.class);
        int readTimeout = customAnnotation != null && customAnnotation.longTimeout() ? 36000 : realChain.h;
        int writeTimeout = customAnnotation != null && customAnnotation.longTimeout() ? 36000 : realChain.i;

        TimeUnit unit = TimeUnit.MILLISECONDS;
        b0.a modifiedChain = ((g) ((g) realChain.d(realChain.g, unit)).e(readTimeout, unit)).f(writeTimeout, unit);

        String signMethod = customAnnotation != null ? customAnnotation.signMethod() : null;
        if (signMethod == null) {
            signMethod = "";
        }

        String session;
        if (customAnnotation != null && customAnnotation.useEphemeralSession()) {
            session = baseUserData.getFingerprint();
            if (session == null) {
                session = "";
            }
        } else {
            session = baseUserData.getSerial();
        }

        boolean autoFix = customAnnotation != null && customAnnotation.autoFixPins();
        boolean ignoreFp = customAnnotation != null && customAnnotation.ignorePinFpResp();

        k0 response = proceedWithRetry(modifiedChain, withRequestHeaders(originalRequest), signMethod, autoFix);

        boolean hasSign = signMethod.length() > 0;
        boolean genericError = CoroutineFutureKt.isGenericError(response);

        k0 finalResponse;
        h responseBody;
        if (response.i == 412) {
            responseBody = CoroutineFutureKt.readBodySource(response);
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
                String dateHeader = response.k_2.b("date");
                Date date = dateHeader != null ? r0.r0.h.c.a(dateHeader) : null;
                long timestamp = date != null ? date.getTime() : 0L;
                if (timestamp > 0L) {
                    TimeSync.updateEpoch((int) (timestamp / 1000));
                }

                p1.a.a.d.e("Repeating call", new Object[0]);
                finalResponse = proceedWithRetry(modifiedChain, withRequestHeaders(originalRequest), signMethod, false);
                genericError = CoroutineFutureKt.isGenericError(finalResponse);
                responseBody = CoroutineFutureKt.readBodySource(finalResponse);
            } else {
                finalResponse = response;
            }
        } else {
            if (!genericError && !hasSign) {
                responseBody = null;
            } else {
                responseBody = CoroutineFutureKt.readBodySource(response);
            }
            finalResponse = response;
        }

        if (!ignoreFp && autoFix && !checkPinFingerprint(response)) {
            p1.a.a.d.i("Autofixing pins", new Object[0]);
            CoroutineUtils.modifyResponse(null, new AutoFixPinsTask(this, null), 1, null);
            ResponseError pinError = ResponseErrors.pinFingerprintMismatchError;
            Message<GenericErrorResp, GenericErrorResp.Builder> errorMessage = new GenericErrorResp(null, pinError, null, null,
                    13, null);

            // Replace the response with a 412 carrying the pin mismatch error
            g0 request = response.f;
            f0 protocol = response.g;
            String statusMessage = response.h;
            y handshake = response.j;
            z.a headersBuilder = response.k_2.g();
            k0 networkResponse = response.m;
            k0 cacheResponse = response.n;
            k0 priorResponse = response.o;
            long sentAt = response.p;
            long receivedAt = response.q;
            r0.r0.g.c exchange = response.r;
            byte[] encoded = errorMessage.encode();
            m1.e buffer = new m1.e();
            buffer.z0(encoded);
            l0 body = new l0(buffer, null, encoded.length);
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (statusMessage == null) {
                throw new IllegalStateException("message == null");
            }
            return new k0(request, protocol, statusMessage, 412, handshake, headersBuilder.c(), body,
                    networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
        }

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
            if (parsedResponse != null && Boolean.TRUE.equals(parsedResponse.invalid_session)) {
                CompletionListener refreshListener = ReflectCache.refreshListener;
                if (refreshListener != null) {
                    refreshListener.onComplete();
                }
            }
            if (finalResponse.f()) {
                // A successful response carrying an error body is reported as 420
                g0 request = finalResponse.f;
                f0 protocol = finalResponse.g;
                String statusMessage = finalResponse.h;
                y handshake = finalResponse.j;
                z.a headersBuilder = finalResponse.k_2.g();
                m0 body = finalResponse.l;
                k0 networkResponse = finalResponse.m;
                k0 cacheResponse = finalResponse.n;
                k0 priorResponse = finalResponse.o;
                long sentAt = finalResponse.p;
                long receivedAt = finalResponse.q;
                r0.r0.g.c exchange = finalResponse.r;
                if (request == null) {
                    throw new IllegalStateException("request == null");
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (statusMessage == null) {
                    throw new IllegalStateException("message == null");
                }
                return new k0(request, protocol, statusMessage, 420, handshake, headersBuilder.c(), body,
                        networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
            }
            return finalResponse;
        }

        if (hasSign && !ignoreFp) {
            return signatureInterceptor.intercept(finalResponse, signMethod, session, responseBody,
                    new CheckPinFingerprintRef(this));
        }
        if (hasSign) {
            return signatureInterceptor.intercept(finalResponse, signMethod, session, responseBody, null);
        }
        if (!ignoreFp) {
            if (checkPinFingerprint(response)) {
                return response;
            }
            p1.a.a.d.i("Pin fingerprint not valid", new Object[0]);
            return response;
        }
        return response;
    }

    public final k0 proceedWithRetry(b0.a chain, g0 request, String signMethod, boolean autoFix) throws IOException {
        try {
            return chain.a(request);
        } catch (IOException e) {
            if (signMethod.length() != 0) {
                j1.s.b.r risk = new j1.s.b.r<>();
                j1.s.b.r exception = new j1.s.b.r<>();
                j1.f_2 trace;
                if (e instanceof SSLHandshakeException || e instanceof SSLPeerUnverifiedException) {
                    Throwable cause;
                    // walk to the root cause
                    for (cause = e; (cause != null ? cause.getCause() : null) != null && cause.getCause() != cause; cause = cause.getCause()) {}
                    if (cause instanceof CertPathValidatorException) {
                        trace = new j1.f_2<>(ClientRiskType.criskt_TLS_BAD_CERTIFICATE, cause);
                    } else if (cause instanceof SSLPeerUnverifiedException) {
                        trace = new j1.f_2<>(ClientRiskType.criskt_SSL_PINNING_FAILED, cause);
                    } else {
                        trace = new j1.f_2<>(null, null);
                    }
                } else {
                    trace = new j1.f_2<>(null, null);
                }
                risk.f = (ClientRiskType) trace.f;
                exception.f = (Exception) trace.g;
                CoroutineUtils.modifyResponse(null, new SslPinFailTask(this, risk, exception, autoFix, null), 1, null);
            }
            throw e;
        }
    }

    public final g0 withRequestHeaders(g0 originalRequest) throws IOException {
        g0.a requestBuilder = new g0.a(originalRequest);
        ApiEndpoint customAnnotation = CoroutineFutureKt.getCustomAnnotation(originalRequest, ApiEndpoint.class);
        if (customAnnotation == null) {
            return originalRequest;
        }

        requestBuilder.c("User-Agent", userAgent);

        String session;
        if (!customAnnotation.useEphemeralSession()) {
            session = baseUserData.getSerial();
        } else {
            session = baseUserData.getFingerprint();
            if (session == null) {
                session = "";
            }
        }
        if (session.length() > 0) {
            requestBuilder.c("x-biocoded-session", session);
        }

        String origin = baseUserData.getModel();
        if (origin.length() > 0) {
            requestBuilder.c("x-origin", origin);
        }

        boolean useNode = customAnnotation.useEdge();
        String signMethod = customAnnotation.signMethod();
        SignatureInterceptor.SignatureArgs signatureArgs;
        if (signMethod.length() > 0) {
            signatureArgs = new SignatureInterceptor.SignatureArgs(signMethod, session, signatureInterceptor);
        } else {
            signatureArgs = null;
        }

        PinningState edge = edgeInterceptor;
        if (signatureArgs != null) {
            // Sign the request body
            j0 requestBody = originalRequest.e;
            byte[] bodyBytes;
            if (requestBody != null) {
                m1.e buffer = new m1.e();
                requestBody.d(buffer);
                bodyBytes = buffer.J();
            } else {
                bodyBytes = new byte[0];
            }
            SignatureInterceptor signing = signatureArgs.interceptor;
            String signature = signing.signer.sign(signing.userData.getSigningKey(),
                    signatureArgs.interceptor.userData.getSigningIdentity(), signatureArgs.session,
                    signatureArgs.signMethod, TimeSync.currentEpoch(), bodyBytes);
            if (signature != null && signature.length() != 0) {
                requestBuilder.c("x-biocoded-signature", signature);
            }
        }

        // Route the request through the edge node when requested
        if (useNode && edge.enabled && edge.pinConfig != null) {
            a0.a urlBuilder = originalRequest.b.f();
            urlBuilder.e(edge.pinConfig.host);
            urlBuilder.g(edge.pinConfig.port);
            requestBuilder.h(urlBuilder.b());
        }

        return requestBuilder.b();
    }

    @SuppressWarnings("unchecked")
    public PinningInterceptor(String userAgent, DeviceInfo2 baseUserData, PinningState edgeNodeInterceptor,
            SignatureInterceptor signatureInterceptor,
            l<? super String, Boolean> isFingerprintValid,
            r<? super ClientRiskType, ? super Throwable, ? super Boolean, ? super j1.p.d<? super m>, ? extends Object> sslPinFail,
            l<? super j1.p.d<? super m>, ? extends Object> autoFixPins) {
        this.userAgent = userAgent;
        this.baseUserData = baseUserData;
        this.edgeInterceptor = edgeNodeInterceptor;
        this.signatureInterceptor = signatureInterceptor;
        this.isFingerprintValid = (l<String, Boolean>) isFingerprintValid;
        this.sslPinFail = (r<ClientRiskType, Throwable, Boolean, j1.p.d<? super m>, Object>) (r) sslPinFail;
        this.autoFixPins = (l<j1.p.d<? super m>, Object>) (l) autoFixPins;
    }

    public final boolean checkPinFingerprint(k0 response) {
        String fingerprint = k0.b(response, "x-biocoded-pin-fp", null, 2);
        return isFingerprintValid.n(fingerprint).booleanValue();
    }
}

/*
 * Checks whether a domain serves the app's API by fetching its system info over HTTPS, and reports
 * the server's name and the DER bytes of its TLS certificate. It runs as a Kotlin suspend lambda:
 * create or invoke makes a fresh copy holding the scope, then invokeSuspend does all the work in
 * one pass without suspending. Outcomes come back as AuthViewModel.ValidateDomainResponse values,
 * and failures in the network path are returned as (false, null, "") rather than thrown.
 */
package app.auth;

import crypto.app.proto.SystemPingResp;

import app.core.ServiceProvider;

import app.api.endpoint.DomainCheck;

import app.settings.CoroutineUtils;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Handshake;
import okhttp3.Headers;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import okhttp3.Request;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.ByteString;
import timber.log.Timber;

/**
 * A two-argument suspend lambda: the first argument is the CoroutineScope, the second is the
 * continuation to resume.
 */
@DebugMetadata(
        c = "crypto.app.auth.AuthViewModel$validateDomainApi$2",
        f = "AuthViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ValidateDomainApiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set on the fresh copy by create or invoke; invokeSuspend does not read it.
    public CoroutineScope scope;
    // Host name to check, such as example.org. It is used both to build the URL and to pick the
    // HTTP client.
    public final String domain;

    public ValidateDomainApiCoroutine(String domain, Continuation completion) {
        super(2, completion);
        this.domain = domain;
    }

    // Each start builds a new instance with the same domain, so one lambda value can be launched
    // more than once without sharing state.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ValidateDomainApiCoroutine coroutine = new ValidateDomainApiCoroutine(this.domain, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    // Direct-call path: builds the copy the same way create does, then runs its body at once with
    // Unit as the resume value.
    @Override
    public final Object invoke(Object value, Object continuation) {
        Continuation completion = (Continuation) continuation;
        Intrinsics.checkNotNullParameter(completion, "completion");
        ValidateDomainApiCoroutine coroutine = new ValidateDomainApiCoroutine(this.domain, completion);
        coroutine.scope = (CoroutineScope) value;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Requests the server info of the domain and reads its name and the sha1 of its certificate.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        DomainCheck domainCheck = DomainCheck.instance;
        String domain = this.domain;
        Intrinsics.checkNotNullParameter(domain, "domain");
        String address = "https://" + domain + "/api/v1/info/system_pb";
        Intrinsics.checkNotNullParameter(address, "$this$toHttpUrlOrNull");
        HttpUrl url = null;
        try {
            Intrinsics.checkNotNullParameter(address, "$this$toHttpUrl");
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            // parse$okhttp throws IllegalArgumentException for input it cannot read as a URL,
            // which leaves url null.
            urlBuilder.parse$okhttp(null, address);
            url = urlBuilder.build();
        } catch (IllegalArgumentException ignored) {
            // Not a valid URL, handled below.
        }

        // An unparseable address ends the check before any network call is made.
        if (url == null) {
            return new AuthViewModel.ValidateDomainResponse(false, null, "");
        }

        // There are no tags, no extra headers and no body, so the request is a bare GET.
        Map tags = new LinkedHashMap<>();
        Headers.Builder headersBuilder = new Headers.Builder();
        Intrinsics.checkNotNullParameter(url, "url");
        Headers headers = headersBuilder.build();
        byte[] emptyBody = Util.EMPTY_BYTE_ARRAY;
        Intrinsics.checkNotNullParameter(tags, "$this$toImmutableMap");
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = Collections.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.checkNotNullExpressionValue(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }

        Request request = new Request(url, "GET", headers, null, immutableTags);
        try {
            // execute runs the call synchronously on the calling thread. A connection or TLS
            // failure throws and lands in the outermost catch.
            Response response = ServiceProvider.getAppModule().clientFor(this.domain).newCall(request).execute();
            AuthViewModel.ValidateDomainResponse validated;
            try {
                check:
                {
                    // Any status outside the success range marks the domain invalid.
                    if (!response.isSuccessful()) {
                        response.toString();
                        validated = new AuthViewModel.ValidateDomainResponse(false, null, "");
                        break check;
                    }

                    String serverName;
                    try {
                        ResponseBody body = response.body();
                        BufferedSource source;
                        SystemPingResp pingResp;
                        // The body is decoded as a SystemPingResp protobuf. With no body there is
                        // no message, and the name falls back to the domain.
                        if (body != null && (source = body.source()) != null) {
                            pingResp = SystemPingResp.ADAPTER.decode(source);
                        } else {
                            pingResp = null;
                        }

                        if (pingResp != null) {
                            serverName = pingResp.server_name;
                            // A missing server_name also falls back to the domain, so serverName
                            // is never null from here on.
                            if (serverName == null) {
                                serverName = this.domain;
                            }
                        } else {
                            serverName = this.domain;
                        }
                    } catch (Exception e) {
                        // A body that fails to decode marks the domain invalid, even though the
                        // status was a success.
                        validated = new AuthViewModel.ValidateDomainResponse(false, null, "");
                        break check;
                    }

                    // From here the domain counts as valid and only the certificate is optional.
                    // Any failure below still returns true, with a null certificate.
                    try {
                        Handshake handshake = response.handshake();
                        if (handshake == null) {
                            throw new IOException("No handshake");
                        }

                        // Takes the first peer certificate, which in a TLS chain is the server's
                        // own. An empty list makes first throw, which also ends with a null
                        // certificate.
                        Certificate certificate = CollectionsKt.first(handshake.peerCertificates());
                        ByteString.Companion byteStrings = ByteString.Companion;
                        byte[] encoded = certificate.getEncoded();
                        Intrinsics.checkNotNullExpressionValue(encoded, "certificate.encoded");
                        // The encoded bytes are copied into a ByteString, which is returned whole;
                        // only its SHA-1 hex digest is logged.
                        ByteString certificateBytes = byteStrings.of(Arrays.copyOf(encoded, encoded.length));
                        Object[] args = {certificateBytes.sha1().hex()};
                        Timber.d("Certificate sha1 %s", args);
                        validated = new AuthViewModel.ValidateDomainResponse(true, certificateBytes, serverName);
                    } catch (Exception e) {
                        validated = new AuthViewModel.ValidateDomainResponse(true, null, serverName);
                    }
                }
            } catch (Throwable t) {
                // On any error the response is closed with that error as the cause, and the error
                // is rethrown to the outer catch.
                CoroutineUtils.closeFinally(response, t);
                throw t;
            }

            // On the normal path the response is closed before the result is returned.
            CoroutineUtils.closeFinally(response, null);
            return validated;
        } catch (Throwable t) {
            // Every failure from the call is reported here and answered as an invalid domain,
            // including errors rethrown above.
            CoroutineUtils.reportFailure(t);
            return new AuthViewModel.ValidateDomainResponse(false, null, "");
        }
    }
}

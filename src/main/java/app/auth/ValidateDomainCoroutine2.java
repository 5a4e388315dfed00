package app.auth;

import crypto.app.proto.SystemPingResp;

import app.core.ServiceProvider;

import app.api.endpoint.DomainCheck;

import app.settings.CoroutineUtils;

import j1.s.a.p;

import j1.s.b.k;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import r0.a0;
import r0.k0;
import r0.m0;
import r0.y;
import r0.z;

import app.coroutines.g0;

@j1.p.l.a.e(
        c = "crypto.app.auth.AuthViewModel$validateDomainApi$2",
        f = "AuthViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ValidateDomainCoroutine2 extends j1.p.l.a.h implements p {
    public g0 scope;
    public final String domain;

    public ValidateDomainCoroutine2(String domain, j1.p.d completion) {
        super(2, completion);
        this.domain = domain;
    }

    @Override
    public final j1.p.d<j1.m> b(Object value, j1.p.d<?> completion) {
        k.g(completion, "completion");
        ValidateDomainCoroutine2 coroutine = new ValidateDomainCoroutine2(this.domain, completion);
        coroutine.scope = (g0) value;
        return (j1.p.d<j1.m>) (j1.p.d) coroutine;
    }

    @Override
    public final Object l(Object value, Object continuation) {
        j1.p.d completion = (j1.p.d) continuation;
        k.g(completion, "completion");
        ValidateDomainCoroutine2 coroutine = new ValidateDomainCoroutine2(this.domain, completion);
        coroutine.scope = (g0) value;
        return coroutine.p(j1.m.a);
    }

    /**
     * Requests the server info of the domain and reads its name and the sha1 of its certificate.
     */
    @Override
    public final Object p(Object result) {
        // A failed result is rethrown here, before any network work starts.
        CoroutineUtils.throwOnFailure(result);
        DomainCheck domainCheck = DomainCheck.instance;
        String domain = this.domain;
        k.g(domain, "domain");
        String address = "https://" + domain + "/api/v1/info/system_pb";
        k.g(address, "$this$toHttpUrlOrNull");
        // Stays null when the address cannot be parsed, for example when the domain holds illegal
        // characters.
        a0 url = null;
        try {
            k.g(address, "$this$toHttpUrl");
            a0.a urlBuilder = new a0.a();
            urlBuilder.f(null, address);
            url = urlBuilder.b();
        } catch (IllegalArgumentException ignored) {
            // Not a valid URL, handled below.
        }

        if (url == null) {
            // An unparsable domain is reported as invalid, with no certificate and an empty name.
            return new AuthViewModel.ValidateDomainResponse(false, null, "");
        }

        Map tags = new LinkedHashMap<>();
        z.a headersBuilder = new z.a();
        k.g(url, "url");
        z headers = headersBuilder.c();
        byte[] emptyBody = r0.r0.c.a_4;
        k.g(tags, "$this$toImmutableMap");
        Map immutableTags;
        // An empty tag map uses a shared empty map instead of copying.
        if (tags.isEmpty()) {
            immutableTags = j1.n.j.f;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            k.f(immutableTags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }

        r0.g0 request = new r0.g0(url, "GET", headers, null, immutableTags);
        try {
            // Uses the client tied to this domain, so its own TLS settings apply to the check.
            k0 response = ServiceProvider.getAppModule().clientFor(this.domain).a(request).b();
            AuthViewModel.ValidateDomainResponse validated;
            try {
                check:
                {
                    // A non-success status makes the domain invalid, before the body is read.
                    if (!response.f()) {
                        response.toString();
                        validated = new AuthViewModel.ValidateDomainResponse(false, null, "");
                        break check;
                    }

                    String serverName;
                    try {
                        m0 body = response.l;
                        m1.g source;
                        SystemPingResp pingResp;
                        if (body != null && (source = body.i()) != null) {
                            pingResp = SystemPingResp.ADAPTER.decode(source);
                        } else {
                            pingResp = null;
                        }

                        if (pingResp != null) {
                            serverName = pingResp.server_name;
                            if (serverName == null) {
                                // A missing server name falls back to the domain itself.
                                serverName = this.domain;
                            }
                        } else {
                            // With an empty body the domain itself is used as the name.
                            serverName = this.domain;
                        }
                    } catch (Exception e) {
                        // A body that cannot be decoded makes the domain invalid.
                        validated = new AuthViewModel.ValidateDomainResponse(false, null, "");
                        break check;
                    }

                    try {
                        y handshake = response.j;
                        // Without a handshake no certificate can be read; the catch below still
                        // reports the domain valid.
                        if (handshake == null) {
                            throw new IOException("No handshake");
                        }

                        Certificate certificate = j1.n.f_2.m(handshake.c());
                        m1.h.a byteStrings = m1.h.j;
                        byte[] encoded = certificate.getEncoded();
                        k.f(encoded, "certificate.encoded");
                        m1.h certificateBytes = byteStrings.d(Arrays.copyOf(encoded, encoded.length));
                        Object[] args = {certificateBytes.q().j()};
                        p1.a.a.d.e("Certificate sha1 %s", args);
                        // Valid, with the certificate bytes and the resolved server name.
                        validated = new AuthViewModel.ValidateDomainResponse(true, certificateBytes, serverName);
                    } catch (Exception e) {
                        // A certificate failure still counts as valid, but with no certificate
                        // bytes.
                        validated = new AuthViewModel.ValidateDomainResponse(true, null, serverName);
                    }
                }
            } catch (Throwable t) {
                // The response is closed on both the error path and the normal path.
                CoroutineUtils.closeFinally(response, t);
                throw t;
            }

            CoroutineUtils.closeFinally(response, null);
            return validated;
        } catch (Throwable t) {
            // Any failure of the request itself, such as a network error, is reported and the
            // domain is treated as invalid.
            CoroutineUtils.reportFailure(t);
            return new AuthViewModel.ValidateDomainResponse(false, null, "");
        }
    }
}

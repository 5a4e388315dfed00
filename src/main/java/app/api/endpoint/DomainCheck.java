/*
 * Copies the base domain from NativeBridge.baseBuildConfig once, when the class is first
 * initialised, and compares domain strings against it.
 */
package app.api.endpoint;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;

import kotlin.jvm.internal.Intrinsics;

public final class DomainCheck {
    public static final DomainCheck instance = null;
    public static final String baseDomain;

    // Fails if the build config has not been initialised yet.
    static {
    BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
    if (baseBuildConfig != null) {
        baseDomain = baseBuildConfig.baseDomain;
    } else {
        Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
        // Unreachable, since the call above always throws. The failure aborts class
        // initialisation, so every use of DomainCheck fails.
        throw null;
    }
    }

    public static final boolean isBaseDomain(String str) {
    Intrinsics.checkNotNullParameter(str, "domain");
    // Exact, case-sensitive equality, so a subdomain or a differently cased host gives false.
    return Intrinsics.areEqual(str, baseDomain);
    }

    public static final boolean isNotBaseDomain(String str) {
    Intrinsics.checkNotNullParameter(str, "domain");
    return !isBaseDomain(str);
    }
}

/*
 * Stand-in for crypto.app.cryptocore.CryptoCore of the app's native crypto library: a Robolectric
 * shadow; signid names the signature scheme (SignatureScheme) for the User-Agent.
 */
package stubs.nativecrypto;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "crypto.app.cryptocore.CryptoCore")
public class ShadowCryptoCore {

    @Implementation
    protected static void init() {
    }

    @Implementation
    protected static String signid() {
        return "stand-in-" + SignatureScheme.ID;
    }
}

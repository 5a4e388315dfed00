/*
 * Part of the device key store stand-in (see AndroidKeyStoreProvider): when the app builds a key spec
 * (KeyGenParameterSpec.Builder, before it asks for an "AndroidKeyStore" key), the provider is added to the JVM.
 */
package stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;
import java.security.Security;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(KeyGenParameterSpec.Builder.class)
public class ShadowKeyGenParameterSpecBuilder {
    @RealObject private KeyGenParameterSpec.Builder real;

    @Implementation
    protected void __constructor__(String keystoreAlias, int purposes) {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        Shadow.invokeConstructor(KeyGenParameterSpec.Builder.class, real,
                ClassParameter.from(String.class, keystoreAlias), ClassParameter.from(int.class, purposes));
    }
}

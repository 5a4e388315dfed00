/*
 * Declares the native conference-key functions. Key setup and encryption return string-keyed maps
 * of byte arrays, while decryption takes the tag separately and returns plain bytes.
 */
package crypto.app.cryptocore;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class AppLock {
	public static native HashMap<String, byte[]> ConferenceKeys(byte[] key);

	public static native byte[] ConferenceRekeyDecrypt(byte[] channel, byte[] iv, byte[] aad, byte[] tag, byte[] data);

	public static native HashMap<String, byte[]> ConferenceRekeyEncrypt(byte[] channel, byte[] data, byte[] iv, byte[] aad);
}

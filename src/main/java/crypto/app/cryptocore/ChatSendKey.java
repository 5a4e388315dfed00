/*
 * Declares native functions that work on send keys passed around as byte arrays: create, copy,
 * read the id and public part, sign, verify, encrypt and decrypt.
 */
package crypto.app.cryptocore;

import androidx.annotation.Keep;

import app.auth.session.NativeBridge;

import java.util.HashMap;

@Keep
public class ChatSendKey {
	/**
	 * Reads the device id and locale from NativeBridge.deviceInfo and passes them to the native
	 * overload. The locale goes in as the argument named deviceInfo, so NativeBridge.deviceInfo
	 * must be set before this call.
	 */
	public static byte[] create() {
		return create(
				NativeBridge.deviceInfo.getDeviceId(),
				NativeBridge.deviceInfo.getLocale()
		);
	}

	public static native byte[] create(String deviceId, String deviceInfo);

	public static native byte[] decrypt(byte[] key, byte[] nonce, byte[] ciphertext);

	public static native byte[] decryptDatacall(byte[] senderKeyData, byte[] adData, byte[] x3dhInitData);

	public static native HashMap<String, byte[]> encrypt(byte[] key, byte[] data);

	public static native byte[] getcopy(byte[] sendKey);

	public static native String getid(byte[] sendKey);

	public static native byte[] getpub(byte[] sendKey);

	public static native boolean ispub(byte[] sendKey);

	public static native long msgid(byte[] sendKey);

	public static native byte[] msgsign(byte[] data, byte[] signature);

	public static native boolean verify(byte[] sendKey, byte[] msgsign, byte[] sigOut);
}

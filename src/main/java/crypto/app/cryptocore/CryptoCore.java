/*
 * Declares two static native methods, init and signid, with no Java logic.
 */
package crypto.app.cryptocore;

public class CryptoCore {
	public static native void init();

	public static native String signid();
}

/*
 * createWithMeta returns a long handle that step, called with each chunk and an end flag, and
 * close both take.
 */
package crypto.app.cryptocore;

public class FileEncrypt {
	public static native void close(long ref);

	public static native long createWithMeta(String name, byte[] mime, String key, long size);

	public static native byte[] step(long ref, byte[] data, boolean end);
}

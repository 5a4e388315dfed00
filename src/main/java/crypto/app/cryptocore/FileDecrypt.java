/*
 * create returns a long native handle, and step, fileInfo and close each take that handle as ref.
 */
package crypto.app.cryptocore;

import java.util.HashMap;

public class FileDecrypt {
	public static native void close(long ref);

	public static native long create(byte[] path);

	public static native HashMap<String, Object> fileInfo(long ref);

	public static native byte[] step(long ref, byte[] data);
}

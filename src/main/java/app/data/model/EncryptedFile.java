/*
 * Extends File with a display file name and key bytes kept beside the path, so a single object
 * both locates the stored data and carries its key bytes. The path and the display name are
 * required, while keyBytes may be null.
 */
package app.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class EncryptedFile extends File {
    
    public final String fileName;
    
	public final byte[] keyBytes;
    
    public EncryptedFile(String pathname, String fileName, byte[] keyBytes) {
        super(pathname);
        Intrinsics.checkNotNullParameter(pathname, "pathname");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.fileName = fileName;
        this.keyBytes = keyBytes;
    }
    
	public EncryptedFile(File parent, String child, String fileName, byte[] keyBytes) {
        super(parent, child);
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.fileName = fileName;
        this.keyBytes = keyBytes;
    }

    /** Size in bytes of the stored (encrypted) file. */
    public long getFileSize() {
        return length();
    }
}

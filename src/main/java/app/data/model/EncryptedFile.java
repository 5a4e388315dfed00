package app.data.model;

import j1.s.b.k;

import java.io.File;

/**
 * A File whose path comes from the constructor arguments. fileName is kept apart from that path.
 */
public final class EncryptedFile extends File {
    
    public final String fileName;
    
	public final byte[] keyBytes;
    
    public EncryptedFile(String pathname, String fileName, byte[] keyBytes) {
        super(pathname);
        k.g(pathname, "pathname");
        k.g(fileName, "fileName");
        this.fileName = fileName;
        // The array reference is stored as given, with no copy.
        this.keyBytes = keyBytes;
    }
    
	public EncryptedFile(File parent, String child, String fileName, byte[] keyBytes) {
        super(parent, child);
        k.g(child, "child");
        k.g(fileName, "fileName");
        this.fileName = fileName;
        this.keyBytes = keyBytes;
    }
}

/*
 * Holds a file's name, size and key bytes, all set once by the constructor.
 */
package app.files.model;

public final class EncryptedFile {
    public final String fileName;
    public final long fileSize;
    public final byte[] fileKey;
    
    public EncryptedFile(String fileName, long fileSize, byte[] fileKey,
            String fileHash) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileKey = fileKey;
    }
    
}

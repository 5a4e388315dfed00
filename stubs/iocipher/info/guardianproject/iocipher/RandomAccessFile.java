// Stand-in for IOCipher's info.guardianproject.iocipher.RandomAccessFile: random access to a
// container file (see VirtualFileSystem); fails with FileNotFoundException while unmounted.
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;

public class RandomAccessFile extends java.io.RandomAccessFile {
    public RandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(VirtualFileSystem.openable(file), mode);
    }

    public RandomAccessFile(String path, String mode) throws FileNotFoundException {
        this(new File(path), mode);
    }
}

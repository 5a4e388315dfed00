// Stand-in for IOCipher's info.guardianproject.iocipher.FileInputStream: reads a file of the
// mounted container (see VirtualFileSystem); fails with FileNotFoundException while unmounted.
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;

public class FileInputStream extends java.io.FileInputStream {
    public FileInputStream(File file) throws FileNotFoundException {
        super(VirtualFileSystem.openable(file));
    }

    public FileInputStream(String path) throws FileNotFoundException {
        this(new File(path));
    }
}

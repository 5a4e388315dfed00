// Stand-in for IOCipher's info.guardianproject.iocipher.FileWriter: UTF-8 text into a container
// file (see VirtualFileSystem).
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class FileWriter extends OutputStreamWriter {
    public FileWriter(File file, boolean append) throws FileNotFoundException {
        super(new FileOutputStream(file, append), StandardCharsets.UTF_8);
    }

    public FileWriter(File file) throws FileNotFoundException {
        this(file, false);
    }

    public FileWriter(String path, boolean append) throws FileNotFoundException {
        this(new File(path), append);
    }
}

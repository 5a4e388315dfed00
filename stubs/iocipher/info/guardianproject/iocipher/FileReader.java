// Stand-in for IOCipher's info.guardianproject.iocipher.FileReader: UTF-8 text from a container
// file (see VirtualFileSystem).
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileReader extends InputStreamReader {
    public FileReader(File file) throws FileNotFoundException {
        super(new FileInputStream(file), StandardCharsets.UTF_8);
    }

    public FileReader(String path) throws FileNotFoundException {
        this(new File(path));
    }
}

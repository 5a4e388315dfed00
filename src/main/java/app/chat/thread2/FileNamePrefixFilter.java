/*
 * Accepts a file only when its name, the last segment of its path, starts with the given prefix;
 * the match is case-sensitive.
 */
package app.chat.thread2;

import java.io.File;
import java.io.FileFilter;

public class FileNamePrefixFilter implements FileFilter {
    public final String prefix;

    public FileNamePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    public boolean accept(File file) {
        return file.getName().startsWith(this.prefix);
    }
}

// Stand-in for IOCipher's info.guardianproject.iocipher.File: a path inside the mounted container
// (see VirtualFileSystem). Every query and change is made on the container's java.io file and
// fails (false, null or 0) while nothing is mounted.
package info.guardianproject.iocipher;

import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class File extends java.io.File {
    public File(String path) {
        super(path);
    }

    public File(String dirPath, String name) {
        super(dirPath, name);
    }

    public File(File dir, String name) {
        super(dir, name);
    }

    /**
     * Every query and change in this stub goes to a java.io.File on the host file system. IOCipher
     * itself keeps its files inside its own SQLCipher-backed container.
     */
    private java.io.File host() {
        return VirtualFileSystem.get().hostFile(getAbsolutePath());
    }

    @Override
    public String getAbsolutePath() {
        return isAbsolute() ? getPath() : separator + getPath();
    }

    @Override
    public File getAbsoluteFile() {
        return new File(getAbsolutePath());
    }

    @Override
    public File getParentFile() {
        String parent = getParent();
        return parent == null ? null : new File(parent);
    }

    @Override
    public boolean exists() {
        java.io.File host = host();
        return host != null && host.exists();
    }

    @Override
    public boolean isDirectory() {
        java.io.File host = host();
        return host != null && host.isDirectory();
    }

    @Override
    public boolean isFile() {
        java.io.File host = host();
        return host != null && host.isFile();
    }

    @Override
    public boolean canRead() {
        return exists();
    }

    @Override
    public boolean canWrite() {
        return exists();
    }

    @Override
    public long length() {
        java.io.File host = host();
        return host == null ? 0L : host.length();
    }

    @Override
    public long lastModified() {
        java.io.File host = host();
        return host == null ? 0L : host.lastModified();
    }

    @Override
    public boolean createNewFile() throws IOException {
        return VirtualFileSystem.openable(this).createNewFile();
    }

    @Override
    public boolean delete() {
        java.io.File host = host();
        return host != null && host.delete();
    }

    @Override
    public boolean mkdir() {
        java.io.File host = host();
        return host != null && host.mkdir();
    }

    @Override
    public boolean mkdirs() {
        java.io.File host = host();
        return host != null && host.mkdirs();
    }

    @Override
    public boolean renameTo(java.io.File dest) {
        java.io.File host = host();
        if (host == null || !(dest instanceof File)) {
            return false;
        }
        java.io.File destHost = ((File) dest).host();
        return destHost != null && host.renameTo(destHost);
    }

    @Override
    public String[] list() {
        java.io.File host = host();
        return host == null ? null : host.list();
    }

    @Override
    public File[] listFiles() {
        return listFiles((FileFilter) null);
    }

    @Override
    public File[] listFiles(FilenameFilter filter) {
        String[] names = list();
        if (names == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (String name : names) {
            if (filter == null || filter.accept(this, name)) {
                files.add(new File(this, name));
            }
        }
        return files.toArray(new File[0]);
    }

    @Override
    public File[] listFiles(FileFilter filter) {
        File[] all = listFiles((FilenameFilter) null);
        if (all == null || filter == null) {
            return all;
        }
        List<File> files = new ArrayList<>();
        for (File file : all) {
            if (filter.accept(file)) {
                files.add(file);
            }
        }
        return files.toArray(new File[0]);
    }
}

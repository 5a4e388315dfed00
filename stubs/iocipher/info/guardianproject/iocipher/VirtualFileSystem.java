// Stand-in for IOCipher's info.guardianproject.iocipher.VirtualFileSystem (served only as Android
// native code): the virtual files of a container live in plain java.io files in the folder
// "<container>.d" beside it; the container file keeps a salted SHA-256 of the key (the key is not
// used for encryption). Mounting needs the container's key, and every file operation fails while
// nothing is mounted.
package info.guardianproject.iocipher;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class VirtualFileSystem {
    private static final int SALT_LENGTH = 16;
    private static VirtualFileSystem instance;

    private String containerPath;
    private java.io.File root;

    public static synchronized VirtualFileSystem get() {
        if (instance == null) {
            instance = new VirtualFileSystem();
        }
        return instance;
    }

    /** Creates an empty container at containerPath, keyed with key. */
    public synchronized void createNewContainer(String containerPath, byte[] key) {
        if (containerPath.equals(this.containerPath)) {
            throw new IllegalStateException("Cannot create a container that is mounted: " + containerPath);
        }
        try {
            deleteTree(treeOf(containerPath));
            byte[] salt = new byte[SALT_LENGTH];
            new SecureRandom().nextBytes(salt);
            byte[] digest = digest(salt, key);
            byte[] stored = Arrays.copyOf(salt, SALT_LENGTH + digest.length);
            System.arraycopy(digest, 0, stored, SALT_LENGTH, digest.length);
            Files.write(Paths.get(containerPath), stored);
            Files.createDirectories(treeOf(containerPath).toPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot create container " + containerPath + ": " + e.getMessage(), e);
        }
    }

    public synchronized void mount(String containerPath, byte[] key) {
        if (isMounted()) {
            throw new IllegalStateException(this.containerPath + " is already mounted");
        }
        byte[] stored;
        try {
            stored = Files.readAllBytes(Paths.get(containerPath));
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open container " + containerPath, e);
        }
        if (stored.length <= SALT_LENGTH || key == null
                || !MessageDigest.isEqual(Arrays.copyOfRange(stored, SALT_LENGTH, stored.length),
                        digest(Arrays.copyOf(stored, SALT_LENGTH), key))) {
            throw new IllegalArgumentException("Wrong key or corrupted container: " + containerPath);
        }
        java.io.File tree = treeOf(containerPath);
        tree.mkdirs();
        this.root = tree;
        this.containerPath = containerPath;
    }

    public synchronized void unmount() {
        if (!isMounted()) {
            throw new IllegalStateException("Nothing is mounted");
        }
        containerPath = null;
        root = null;
    }

    public synchronized boolean isMounted() {
        return containerPath != null;
    }

    public synchronized String getContainerPath() {
        return containerPath;
    }

    /** Deletes a container and its files; a mounted one is unmounted first. */
    public synchronized void deleteContainer(String containerPath) {
        if (containerPath == null) {
            return;
        }
        if (containerPath.equals(this.containerPath)) {
            unmount();
        }
        try {
            deleteTree(treeOf(containerPath));
            Files.deleteIfExists(Paths.get(containerPath));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot delete container " + containerPath, e);
        }
    }

    /** Files are plain java.io files here, so a thread holds nothing to release. */
    public void detachThread() {
    }

    /** The host file behind a virtual path, or null while nothing is mounted. */
    synchronized java.io.File hostFile(String virtualPath) {
        if (root == null) {
            return null;
        }
        String normalized = Paths.get("/", virtualPath).normalize().toString();
        return normalized.equals("/") ? root : new java.io.File(root, normalized.substring(1));
    }

    static java.io.File openable(java.io.File file) throws FileNotFoundException {
        java.io.File host = get().hostFile(file.getAbsolutePath());
        if (host == null) {
            throw new FileNotFoundException(file.getPath() + ": no container is mounted");
        }
        return host;
    }

    private static java.io.File treeOf(String containerPath) {
        return new java.io.File(containerPath + ".d");
    }

    private static void deleteTree(java.io.File file) throws IOException {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        Files.deleteIfExists(file.toPath());
    }

    private static byte[] digest(byte[] salt, byte[] key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            sha.update(key);
            return sha.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

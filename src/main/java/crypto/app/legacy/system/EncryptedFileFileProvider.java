/*
 * Serves app-held files to other apps by content URI. The URI path, minus one leading slash, is
 * looked up in the static storagePaths map, which other code must fill before a request arrives.
 * openFile answers with one end of a fresh pipe and starts a daemon thread to feed or drain the
 * other end, so the client streams data while the thread works. query reports the name and size
 * held by the storage use case, and getType picks a MIME type from the URI's extension. update,
 * delete and insert always throw.
 */
package crypto.app.legacy.system;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import app.anim.util.AnimUtils;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.files.model.EncryptedFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import net.sqlcipher.MatrixCursor;
import timber.log.Timber;

/**
 * Exposes stored files to other apps through pipes.
 */
public class EncryptedFileFileProvider extends ContentProvider {
  /**
   * Keys are URI paths without their leading slash. Values are storage paths, which may end in
   * ".preview".
   */
  public static HashMap<String, String> storagePaths = new HashMap<>();
  public MimeTypeMap mimeTypeMap;

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode)
      throws FileNotFoundException {
    // Declared outside the try so the catch can close both ends if a later step fails.
    ParcelFileDescriptor[] pipe = null;
    try {
      pipe = ParcelFileDescriptor.createPipe();
      String encodedPath = uri.getEncodedPath();
      // Only one leading slash is stripped, so "//x" is looked up as "/x".
      if (encodedPath.startsWith("/")) {
        encodedPath = encodedPath.substring(1);
      }
      final String currentStoragePath = EncryptedFileFileProvider.storagePaths.get(encodedPath);
      if (currentStoragePath == null) {
        // FileNotFoundException is an IOException, so the catch below closes the pipe and rethrows
        // with the "Could not open pipe" message instead.
        throw new FileNotFoundException("No file for: " + uri.toString());
      }
      final String dataPath;
      if (currentStoragePath.endsWith(".preview")) {
        // This strips the 8 characters of ".preview", so "a/b.jpg.preview" gives the data path
        // "a/b.jpg". The full path is still used to read the file itself.
        dataPath = currentStoragePath.substring(0, currentStoragePath.length() - 8);
      } else {
        dataPath = currentStoragePath;
      }

      // Only a mode of exactly "w", in any case, takes the write branch; "wt", "wa" and "rw" are
      // served as reads.
      if (mode.equalsIgnoreCase("w")) {
        // Bytes the client writes into pipe[1] are read from pipe[0] and passed through
        // FileUtils.decryptStream into the file at the full storage path.
        new StreamCopier(new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]), pipe[0].getStatSize(),
            new FileOutputStream(new File(currentStoragePath)), null).start();
        return pipe[1];
      } else {
        // The thread looks up the file's record, runs the stored bytes through decryptStream with
        // its key, and writes the result into pipe[1]. Returning pipe[0] lets the client read the
        // output as it is produced.
        new DecryptingPipeWriter(dataPath, currentStoragePath,
            new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])).start();
        return pipe[0];
      }
    } catch (IOException e) {
      if (pipe != null) {
        AnimUtils.closeQuietly(pipe[0]);
        AnimUtils.closeQuietly(pipe[1]);
      }
      throw new FileNotFoundException(new StringBuilder()
          .append("Could not open pipe for: ")
          .append(uri.toString())
          .toString());
    }
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {
    // With no projection given, both the display name and the size are returned.
    if (projection == null) {
      projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
    }
    String encodedPath = uri.getEncodedPath();
    if (encodedPath.startsWith("/")) {
      encodedPath = encodedPath.substring(1);
    }
    final String currentStoragePath = storagePaths.get(encodedPath);
    // Unknown paths, and files the storage use case cannot find, give null rather than an empty
    // cursor.
    if (currentStoragePath == null) {
      return null;
    }
    final String dataPath;
    if (currentStoragePath.endsWith(".preview")) {
      dataPath = currentStoragePath.substring(0, currentStoragePath.length() - 8);
    } else {
      dataPath = currentStoragePath;
    }
    final EncryptedFile encryptedFile = ServiceProvider.getStorageUseCase()
        .findFile(dataPath, currentStoragePath);
    if (encryptedFile == null) {
      return null;
    }

    final String[] cols = new String[projection.length];
    final Object[] values = new Object[projection.length];
    int i = 0;
    // Unknown column names are skipped, so i counts only matched columns. For example, a
    // projection of {"_data", "_size"} yields one column, SIZE.
    for (String col : projection) {
      if (OpenableColumns.DISPLAY_NAME.equals(col)) {
        cols[i] = OpenableColumns.DISPLAY_NAME;
        values[i++] = encryptedFile.fileName;
      } else if (OpenableColumns.SIZE.equals(col)) {
        cols[i] = OpenableColumns.SIZE;
        values[i++] = encryptedFile.fileSize;
      }
    }
    // The arrays are trimmed to i so the cursor has no null-named columns. One row is always
    // added, even when i is 0.
    final String[] usedCols = new String[i];
    System.arraycopy(cols, 0, usedCols, 0, i);
    final Object[] usedValues = new Object[i];
    System.arraycopy(values, 0, usedValues, 0, i);
    final MatrixCursor cursor = new MatrixCursor(usedCols, 1);
    cursor.addRow(usedValues);
    return cursor;
  }

  @Override public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override public String getType(Uri uri) {
    // Only the URI's extension decides the type; this returns null when the extension is missing
    // or not in the platform map.
    return mimeTypeMap.getMimeTypeFromExtension(
        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
  }

  @Override public boolean onCreate() {
    mimeTypeMap = MimeTypeMap.getSingleton();
    return false;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override public Uri insert(Uri uri, ContentValues contentvalues) {
    throw new RuntimeException("Operation not supported");
  }

  /**
   * A daemon thread that pushes its input through FileUtils.decryptStream into its output, then
   * closes both.
   */
  public static class StreamCopier extends Thread {
    public byte[] buffer;
    public InputStream input;
    public OutputStream output;
    public long length;

    public StreamCopier(InputStream in, long fileLength, OutputStream stream, byte[] buffer) {
      this.input = in;
      this.length = fileLength;
      // A 2 MiB (2097152-byte) buffer collects small writes before they reach the target stream.
      this.output = new BufferedOutputStream(stream, 2097152);
      this.buffer = null;
      // Daemon, so an unfinished copy does not keep the process alive.
      this.setDaemon(true);
    }

    @Override public void run() {
      try {
        FileUtils.decryptStream(this.input, this.length, this.output, this.buffer);
      } catch (IOException e) {
        Timber.w(e, "File transfer failed");
      } finally {
        // Each close has its own try, so a failed input close still lets the output close. Closing
        // the buffered output also flushes it.
        try {
          this.input.close();
        } catch (IOException ignored) {
        }

        try {
          this.output.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * A daemon thread that finds a file's record, reads the stored bytes and writes the
   * decryptStream result, using the record's key, into the pipe's write end.
   */
  public static class DecryptingPipeWriter extends Thread {
    public String storagePath;
    public String filePath;
    public OutputStream output;

    public DecryptingPipeWriter(String storagePath, String filePath, OutputStream output) {
      this.storagePath = storagePath;
      this.filePath = filePath;
      this.output = output;
      this.setDaemon(true);
    }

    @Override public void run() {
      InputStream errorIn = null;
      try {
        EncryptedFile fileInfo = ServiceProvider.getStorageUseCase().findFile(storagePath,
            filePath);
        if (fileInfo == null) {
          throw new IOException("Data not found for storagePath " + storagePath);
        }
        // Built from the full path, name and key; its length() is the byte count handed to
        // decryptStream.
        File inputFile = new app.data.model.EncryptedFile(filePath, fileInfo.fileName, fileInfo.fileKey);
        errorIn = new FileInputStream(inputFile);
        // The 2 MiB buffer is flushed when output closes in finally, and that close also shuts the
        // pipe's write end, which the reader sees as end of stream.
        output = new BufferedOutputStream(output, 2097152);
        FileUtils.decryptStream(errorIn, inputFile.length(), output, fileInfo.fileKey);
      } catch (IOException e) {
        // After a failure, finally still closes the pipe, so the reader gets an early end of
        // stream instead of waiting.
        Timber.w(e, "File transfer failed");
      } finally {
        if (errorIn != null) {
          try {
            errorIn.close();
          } catch (IOException e) {
          }
        }
        if (output != null) {
          try {
            output.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }
}

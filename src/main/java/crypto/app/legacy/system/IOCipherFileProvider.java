/*
 * Serves files from an IOCipher virtual file system to other apps by content URI. The static
 * pathMap turns a URI path, without its leading slash, into a virtual path. openFile returns one
 * end of a fresh pipe and starts an IOCipherPipeCopier thread that copies between the other end
 * and the virtual file, in the direction the mode picks. query reports name and size, falling back
 * to the URI's last segment and -1 when the storage use case has no record.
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
import app.core.ServiceProvider;
import app.files.model.EncryptedFile;

import info.guardianproject.iocipher.File;
import info.guardianproject.iocipher.FileInputStream;
import info.guardianproject.iocipher.FileOutputStream;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import net.sqlcipher.MatrixCursor;

public class IOCipherFileProvider extends ContentProvider {
  /**
   * Filled by other code; a URI whose path has no entry here cannot be opened.
   */
  public static HashMap<String, String> pathMap = new HashMap<>();
  public MimeTypeMap mimeTypeMap;

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode)
      throws FileNotFoundException {
    ParcelFileDescriptor[] pipe = null;
    try {
      pipe = ParcelFileDescriptor.createPipe();
      String encodedPath = uri.getEncodedPath();
      if (encodedPath.startsWith("/")) {
        encodedPath = encodedPath.substring(1);
      }
      String currentFilePath = IOCipherFileProvider.pathMap.get(encodedPath);
      if (currentFilePath == null) {
        // This is caught below as an IOException, which closes both pipe ends and rethrows with a
        // generic message.
        throw new FileNotFoundException(uri.toString());
      }

      // A pipe carries one direction only: "w" and "wt" replace the file and "wa" appends to it;
      // every other mode, "rw" and "rwt" included, is served as a read.
      String writeMode = mode.toLowerCase(Locale.ROOT);
      if (writeMode.equals("w") || writeMode.equals("wt") || writeMode.equals("wa")) {
        // Bytes the client writes into pipe[1] arrive on pipe[0] and are copied into the virtual
        // file. Append is true only for "wa".
        new IOCipherFileProvider.IOCipherPipeCopier(
            new ParcelFileDescriptor.AutoCloseInputStream(pipe[0]),
            new FileOutputStream(new File(currentFilePath), writeMode.equals("wa"))).start();
        return pipe[1];
      } else {
        File file = new File(currentFilePath);
        // The virtual file's bytes are copied into pipe[1], and the client reads them from the
        // returned pipe[0].
        new IOCipherFileProvider.IOCipherPipeCopier(new FileInputStream(file),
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
    if (projection == null) {
      projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
    }
    String encodedPath = uri.getEncodedPath();
    // A null encoded path skips the strip and is looked up as the null key, which HashMap accepts.
    if (encodedPath != null && encodedPath.startsWith("/")) {
      encodedPath = encodedPath.substring(1);
    }
    final String currentFilePath = pathMap.get(encodedPath);
    // The same path is passed as both arguments; with no mapping, both are null.
    EncryptedFile fileInfo = ServiceProvider.getStorageUseCase()
        .findFile(currentFilePath, currentFilePath);

    String fileName;
    long fileSize;

    if (fileInfo != null) {
      fileName = fileInfo.fileName;
      fileSize = fileInfo.fileSize;
    } else {
      fileName = uri.getLastPathSegment();
      fileSize = -1;
    }
    final String[] cols = new String[projection.length];
    final Object[] values = new Object[projection.length];
    int i = 0;
    // Unrecognised columns are dropped, and i ends as the count of matched ones.
    for (String col : projection) {
      if (OpenableColumns.DISPLAY_NAME.equals(col)) {
        cols[i] = OpenableColumns.DISPLAY_NAME;
        values[i++] = fileName;
      } else if (OpenableColumns.SIZE.equals(col)) {
        cols[i] = OpenableColumns.SIZE;
        values[i++] = fileSize;
      }
    }
    final String[] usedCols = new String[i];
    System.arraycopy(cols, 0, usedCols, 0, i);
    final Object[] usedValues = new Object[i];
    System.arraycopy(values, 0, usedValues, 0, i);
    // A cursor with one row is always returned, even for an unmapped path.
    final MatrixCursor cursor = new MatrixCursor(usedCols, 1);
    cursor.addRow(usedValues);
    return cursor;
  }

  @Override public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override public String getType(Uri uri) {
    return mimeTypeMap.getMimeTypeFromExtension(
        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
  }

  @Override public boolean onCreate() {
    mimeTypeMap = MimeTypeMap.getSingleton();
    return true;
  }

  @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new RuntimeException("Operation not supported");
  }

  @Override public Uri insert(Uri uri, ContentValues contentvalues) {
    throw new RuntimeException("Operation not supported");
  }

  /**
   * A daemon thread that copies input to output in 512 KiB reads through a 2 MiB output buffer,
   * then closes both streams.
   */
  public static class IOCipherPipeCopier extends Thread {
    public InputStream input;
    public OutputStream output;

    public IOCipherPipeCopier(InputStream in, OutputStream out) {
      this.input = in;
      this.output = new BufferedOutputStream(out, 2097152);
      this.setDaemon(true);
    }

    @Override public void run() {
      byte[] buf = new byte[524288];
      try {
        int len;
        // read returns -1 at end of stream; a short read writes only len bytes.
        while ((len = this.input.read(buf)) != -1) {
          this.output.write(buf, 0, len);
        }
        // An explicit flush before close pushes out buffered bytes. An IOException stops the copy
        // silently, and finally still closes both streams, which ends the pipe for the other side.
        this.output.flush();
      } catch (IOException ignored) {
      } finally {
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
}

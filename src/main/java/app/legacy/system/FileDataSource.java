/*
 * Serves media bytes to ExoPlayer from a file opened through IOCipher's RandomAccessFile, with the
 * path taken from the DataSpec URI. open positions the file and fixes how many bytes may be read.
 * read hands out at most that many and counts them down, and close releases the file. The base
 * class's transfer callbacks fire around these calls in order: initializing, started, transferred,
 * ended.
 */
package app.legacy.system;

import android.net.Uri;

import info.guardianproject.iocipher.RandomAccessFile;

import java.io.EOFException;
import java.io.IOException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * A {@link d1.j.a.b.u0.g} for reading from local files.
 */
public final class FileDataSource extends BaseDataSource {

  /** Thrown when an {@link IOException} is encountered reading from a file. */
  public static class FileDataSourceException extends IOException {

    public FileDataSourceException(IOException cause) {
      super(cause);
    }

  }

  public RandomAccessFile file;
  public Uri uri;

  public long bytesRemaining;
  public boolean opened;

  public FileDataSource() {
    super(false);
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    try {
      uri = dataSpec.uri;
      transferInitializing(dataSpec);
      file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
      file.seek(dataSpec.position);
      // A length of -1 means read to end of file. For example, a 10,000-byte file opened at
      // position 4,000 yields 6,000. A position past the end gives a negative count and an
      // EOFException.
      bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
      if (bytesRemaining < 0) {
        throw new EOFException();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    opened = true;
    transferStarted(dataSpec);

    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    // Zero-length reads return 0 before the end check. Once the budget is spent, reads return -1
    // even if the file holds more.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // The min is at most readLength, an int, so the cast cannot overflow.
      bytesRead = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    }

    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      bytesTransferred(bytesRead);
    }

    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    uri = null;
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException e) {
      throw new FileDataSourceException(e);
    } finally {
      file = null;
      // The opened flag makes transferEnded() run once per successful open() and never after a failed one.
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

}

/*
 * Hands ExoPlayer a new FileDataSource for each request; the context argument is unused.
 */
package app.legacy.system;

import android.content.Context;
import com.google.android.exoplayer2.upstream.DataSource;

public class FileDataSourceFactory implements DataSource.Factory {

  public FileDataSourceFactory(Context applicationContext) {
    // do nothing
  }

  @Override
  public DataSource createDataSource() {
    return new FileDataSource();
  }
}

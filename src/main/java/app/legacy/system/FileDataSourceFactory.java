package app.legacy.system;

import android.content.Context;

public class FileDataSourceFactory implements d1.j.a.b.u0.l.a {

  /**
   * The context is unused. Each a() call returns a new FileDataSource.
   */
  public FileDataSourceFactory(Context applicationContext) {
    // do nothing
  }

  @Override
  public d1.j.a.b.u0.l a() {
    return new FileDataSource();
  }
}

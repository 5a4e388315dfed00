/*
 * Keeps one reusable PathMeasure, two Paths and a four-float array per thread, plus a display
 * density that is read once and then cached. It also has a close helper that throws away checked
 * exceptions from close() but lets runtime exceptions through.
 */
package app.anim.util;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;

import java.io.Closeable;

public final class AnimUtils {
  /**
   * Each thread gets its own PathMeasure, made on that thread's first get(), so threads never
   * share one measuring object.
   */
  private static ThreadLocal<PathMeasure> pathMeasureThreadLocal =
      new ThreadLocal<PathMeasure>() {
        public PathMeasure initialValue() {
          return new PathMeasure();
        }
      };

  private static final ThreadLocal<Path> pathThreadLocal =
      new ThreadLocal<Path>() {
        public Path initialValue() {
          return new Path();
        }
      };

  private static final ThreadLocal<Path> secondPathThreadLocal =
      new ThreadLocal<Path>() {
        public Path initialValue() {
          return new Path();
        }
      };

  /**
   * Four floats per thread, made on that thread's first get().
   */
  private static final ThreadLocal<float[]> pointsThreadLocal =
      new ThreadLocal<float[]>() {
        public float[] initialValue() {
          return new float[4];
        }
      };

  /**
   * Worked out once when the class loads, not on each use.
   */
  private static final double SQRT_2 = Math.sqrt(2.0D);

  // Cached display density; -1 until it is first read.
  public static float density = -1.0F;

  /**
   * A null argument does nothing. A RuntimeException from close() is thrown again to the caller,
   * but a checked exception such as IOException is caught and dropped.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null)
      try {
        closeable.close();
      } catch (RuntimeException runtimeException) {
        throw runtimeException;
      } catch (Exception exception) {}
  }

  /**
   * The -1 sentinel means system Resources are read only on the first call, and each later call
   * returns the cached value.
   */
  public static float getDensity() {
    if (density == -1.0F) density = (Resources.getSystem().getDisplayMetrics()).density;
    return density;
  }
}

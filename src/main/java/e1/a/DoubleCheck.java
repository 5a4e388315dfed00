package e1.a;

/**
 * A provider wrapper which makes its underlying provider a singleton after the first call.
 *
 * For each successive call, the same instance is returned.
 */
public final class DoubleCheck implements javax.inject.Provider {

  public volatile javax.inject.Provider provider;

  public volatile Object instance = UNINITIALIZED;

  public DoubleCheck(javax.inject.Provider provider) {
    this.provider = provider;
  }

  @Override public Object get() {
    // Reads the volatile field once outside the lock, so calls after the first skip
    // synchronization. The second read under the lock sees a value another thread may have just
    // stored.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          instance = reentrantCheck(instance, result);

          // Null out reference to the wrapped provider to allow GC.
          provider = null;
        }
      }
    }
    return result;
  }

  /** Sentinel marking that no value has been stored yet. */
  public static final Object UNINITIALIZED = new Object();

  /**
   * Returns second. It throws only when first already holds a different value, which happens if
   * the wrapped provider's get() re-entered this one.
   */
  public static Object reentrantCheck(Object first, Object second) {
    boolean isSet = first != UNINITIALIZED;
    if (isSet && first != second) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + first + " & " + second + ". This is likely due to a "
          + "circular dependency.");
    }
    return second;
  }
}

package e1.a;

/** A provider which always returns the same instance. */
public final class b implements javax.inject.Provider {
  public final Object a;

  public b(Object a1) {
    this.a = a1;
  }

  /**
   * Returns the constructor argument on every call, null included.
   */
  @Override public Object get() {
    return a;
  }
}

package e1.a;

/** A provider which always returns the same instance. */
public final class InstanceFactory implements javax.inject.Provider {
  public final Object a;

  public InstanceFactory(Object a1) {
    this.a = a1;
  }

  /**
   * Returns the constructor argument on every call, null included.
   */
  @Override public Object get() {
    return a;
  }
}

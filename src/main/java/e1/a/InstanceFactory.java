package e1.a;

/** A provider which always returns the same instance. */
public final class InstanceFactory implements javax.inject.Provider {
  public final Object instance;

  public InstanceFactory(Object instance) {
    this.instance = instance;
  }

  /**
   * Returns the constructor argument on every call, null included.
   */
  @Override public Object get() {
    return instance;
  }
}

/*
 * Small UI status type with three cases: Idle, Loading and Failed. Each case has one shared
 * INSTANCE, so callers can compare states by identity or by type. The marker constructor ignores
 * its argument and only lets subclasses call super(null).
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiState {
  public UiState(DefaultConstructorMarker marker) {
  }

  public UiState() {
  }

  public static final class Failed extends UiState {
    public static final Failed INSTANCE = new Failed();

    public Failed() {
      super(null);
    }
  }

  public static final class Loading extends UiState {
    public static final Loading INSTANCE = new Loading();

    public Loading() {
      super(null);
    }
  }

  public static final class Idle extends UiState {
    public static final Idle INSTANCE = new Idle();

    public Idle() {
      super(null);
    }
  }
}

/*
 * Runnable that calls toggleColorSelector on the ImageDrawPage of the ValueChangeListener that
 * posted it.
 */
package app.camera.preview;

public final class DelayedRefreshRunnable implements Runnable {
  public final ValueChangeListener owner;

  public DelayedRefreshRunnable(ValueChangeListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ImageDrawPage.toggleColorSelector(owner.owner);
  }
}

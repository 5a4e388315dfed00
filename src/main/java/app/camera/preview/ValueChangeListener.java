/*
 * Applies a picked color to its ImageDrawPage, then posts a DelayedRefreshRunnable on the page's
 * colorsView. The runnable calls toggleColorSelector 100 ms later.
 */
package app.camera.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ValueChangeListener
  extends Lambda
  implements Function1 {
  public final ImageDrawPage owner;

  public ValueChangeListener(ImageDrawPage owner) {
    super(1);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object object) {
    int color = ((Number) object).intValue();
    ImageDrawPage.setDrawColor(owner, color);
    // The runnable holds this listener rather than the page and reaches the page through
    // owner.owner.
    owner.colorsView.postDelayed(new DelayedRefreshRunnable(this), 100L);
    return Unit.INSTANCE;
  }
}

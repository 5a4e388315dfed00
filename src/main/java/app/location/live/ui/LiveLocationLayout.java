package app.location.live.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * DisableLocationListener shows this layout once live sharing has been turned off.
 */
public final class LiveLocationLayout extends ConstraintLayout {
    protected LiveLocationLayout() {
        super(null);
    }
}

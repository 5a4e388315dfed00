/*
 * A ConstraintLayout panel on the map screen that exposes two callback slots to its host. A tap
 * invokes sendCallback if it is set. liveLocationCallback is only stored and returned here.
 */
package app.location.live.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class LocationSendLayout extends ConstraintLayout {
    public Function0<Unit> liveLocationCallback;
    /**
     * Takes a string and an integer. The tap handler below passes an empty string and 0.
     */
    public Function2<? super String, ? super Integer, Unit> sendCallback;

    public final Function0<Unit> getLiveLocationCallback() {
        return this.liveLocationCallback;
    }

    public final Function2<String, Integer, Unit> getSendCallback() {
        return (Function2<String, Integer, Unit>) this.sendCallback;
    }

    public final void setLiveLocationCallback(Function0<Unit> callback) {
        this.liveLocationCallback = callback;
    }

    public final void setSendCallback(Function2<? super String, ? super Integer, Unit> callback) {
        this.sendCallback = callback;
    }

    /**
     * Passes a null context to the superclass.
     */
    protected LocationSendLayout() {
        super(null);
    }

    /** Inflated from the map screen's layout; a tap sends the map centre once, as a pin without a comment. */
    public LocationSendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback is read at tap time, so setting it after inflation takes effect, and a null
        // slot makes the tap a no-op.
        setOnClickListener(view -> {
            if (sendCallback != null) sendCallback.invoke("", 0);
        });
    }
}

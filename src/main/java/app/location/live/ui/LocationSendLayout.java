package app.location.live.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import j1.m;
import j1.s.a.p;

/**
 * Holds the send callback (String, Integer) and the live-location callback. Both stay null until
 * the host sets them.
 */
public final class LocationSendLayout extends ConstraintLayout {
    public j1.s.a.a<m> liveLocationCallback;
    public p<? super String, ? super Integer, m> sendCallback;

    public final j1.s.a.a<m> getLiveLocationCallback() {
        return this.liveLocationCallback;
    }

    public final p<String, Integer, m> getSendCallback() {
        return (p<String, Integer, m>) this.sendCallback;
    }

    public final void setLiveLocationCallback(j1.s.a.a<m> callback) {
        this.liveLocationCallback = callback;
    }

    public final void setSendCallback(p<? super String, ? super Integer, m> callback) {
        this.sendCallback = callback;
    }

    protected LocationSendLayout() {
        super(null);
    }
}

package app.location.live.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.location.LocationUserData;
import app.location.gui.LiveItemAdapter;
import app.location.gui.StartSharingAdapter;
import app.settings.CoroutineUtils;

import j1.m;
import j1.s.a.l;
import j1.s.b.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame layout that lists live location sharers. The host supplies the start and stop callbacks,
 * and both stay null until it sets them.
 */
public final class LiveSharingList extends FrameLayout {
    public l<? super Boolean, m> startSharingCallback;
    public l<? super LocationUserData, m> stopSharingCallback;

    public final void setData(List<LocationUserData> list) {
        d1.v.a.d item;
        k.g(list, "data");
        // An empty list shows only the start-sharing row.
        if (list.isEmpty()) {
            CoroutineUtils.setEmptyAdapter(new StartSharingAdapter());
            throw null;
        }
        // Sorting puts the user's own entry first (see DateComparator), so that row always leads
        // the list.
        Iterable sorted = j1.n.f_2.K(list, new DateComparator<>());
        ArrayList arrayList = new ArrayList(CoroutineUtils.sizeOf(sorted, 10));
        for (LocationUserData locationUserData : (Iterable<LocationUserData>) sorted) {
            // The user's own entry gets a row with a stop link while sharing and a start-sharing
            // row otherwise. Every other user always gets a live item.
            if (locationUserData.isMe) {
                if (locationUserData.isSharing) {
                    Context context = getContext();
                    k.f(context, "context");
                    item = new LiveItemAdapter(locationUserData, context, new StopSharingReference(this));
                } else {
                    if (!locationUserData.isSharing) {
                        item = new StartSharingAdapter();
                    } else {
                        throw new j1.e();
                    }
                }
            } else {
                Context context2 = getContext();
                k.f(context2, "context");
                item = new LiveItemAdapter(locationUserData, context2, new StopSharingReference(this));
            }
            arrayList.add(item);
        }
        throw null;
    }

    public final l<Boolean, m> getStartSharingCallback() {
        return (l<Boolean, m>) this.startSharingCallback;
    }

    public final l<LocationUserData, m> getStopSharingCallback() {
        return (l<LocationUserData, m>) this.stopSharingCallback;
    }

    public final void setStartSharingCallback(l<? super Boolean, m> callback) {
        this.startSharingCallback = callback;
    }

    public final void setStopSharingCallback(l<? super LocationUserData, m> callback) {
        this.stopSharingCallback = callback;
    }

    protected LiveSharingList() {
        super(null);
    }
}

/*
 * Shows who is sharing live location in a chat as a vertical RecyclerView of Groupie rows. setData
 * rebuilds the rows from a list of LocationUserData: the user's own entry becomes either a live
 * row with a stop link or a start-sharing row, and every other entry becomes a live row. Taps
 * travel out through the two callback fields, which are read at tap time, so a host may set them
 * before or after setData.
 */
package app.location.live.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.location.LocationUserData;
import app.location.gui.LiveItemAdapter;
import app.location.gui.StartSharingAdapter;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class LiveSharingList extends FrameLayout {
    /**
     * Called with TRUE when a start-sharing row is tapped. While it is null, those taps are
     * ignored.
     */
    public Function1<? super Boolean, Unit> startSharingCallback;
    /**
     * Called with the tapped row's data through StopSharingReference. While it is null, stop taps
     * are ignored.
     */
    public Function1<? super LocationUserData, Unit> stopSharingCallback;
    /** The rows setData shows, in the list this frame holds. */
    private final GroupAdapter adapter = new GroupAdapter();
    /** The start-sharing row's tap: the host's start callback, for the share popup's second step. */
    private final Function0<Unit> onStartSharing = () -> {
        if (startSharingCallback != null) startSharingCallback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    };

    public final void setData(List<LocationUserData> list) {
        Item item;
        Intrinsics.checkNotNullParameter(list, "data");
        // An empty list shows a single start-sharing row instead of an empty list.
        if (list.isEmpty()) {
            adapter.clear();
            adapter.addAll(CoroutineUtils.setEmptyAdapter(new StartSharingAdapter(onStartSharing)));
            return;
        }
        // For example, [A, me sharing] is mapped after sorting to a live row for me with its stop
        // link and a plain live row for A.
        Iterable sorted = CollectionsKt.sortedWith(list, new DateComparator<>());
        ArrayList arrayList = new ArrayList(CoroutineUtils.sizeOf(sorted, 10));
        for (LocationUserData locationUserData : (Iterable<LocationUserData>) sorted) {
            if (locationUserData.isMe) {
                if (locationUserData.isSharing) {
                    Context context = getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    item = new LiveItemAdapter(locationUserData, context, new StopSharingReference(this));
                } else {
                    // When the user's own entry is not sharing, it becomes the invitation row.
                    if (!locationUserData.isSharing) {
                        item = new StartSharingAdapter(onStartSharing);
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            } else {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                item = new LiveItemAdapter(locationUserData, context2, new StopSharingReference(this));
            }
            arrayList.add(item);
        }
        // Rows are replaced wholesale rather than diffed, so every call redraws the whole list.
        adapter.clear();
        adapter.addAll(arrayList);
    }

    public final Function1<Boolean, Unit> getStartSharingCallback() {
        return (Function1<Boolean, Unit>) this.startSharingCallback;
    }

    public final Function1<LocationUserData, Unit> getStopSharingCallback() {
        return (Function1<LocationUserData, Unit>) this.stopSharingCallback;
    }

    public final void setStartSharingCallback(Function1<? super Boolean, Unit> callback) {
        this.startSharingCallback = callback;
    }

    public final void setStopSharingCallback(Function1<? super LocationUserData, Unit> callback) {
        this.stopSharingCallback = callback;
    }

    protected LiveSharingList() {
        super(null);
    }

    /** Inflated from the map screen's layout. */
    public LiveSharingList(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // The list is created in code and is the frame's only child. Its adapter is the same one
        // that setData fills.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list);
    }
}

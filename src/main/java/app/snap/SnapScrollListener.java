/*
 * RecyclerView scroll listener that reports when the item chosen by a SnapHelper changes.
 * Depending on the notify mode, it checks on every scroll delta, or only when the scroll state
 * becomes idle, settling, or either. Each check finds the snap view and maps it to an adapter
 * position. It calls the listener only when that position differs from the last one reported, and
 * then stores it.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SnapHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public SnapPositionListener listener;
    public ScrollNotifyMode scrollMode;
    public final SnapHelper snapHelper;
    /**
     * Last reported position. It starts at -1 so the first snap to a real position is reported; -1
     * also stands for no layout manager or no snap view.
     */
    public int snapPosition;

    public enum ScrollNotifyMode {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE,
        NOTIFY_ON_SCROLL_STATE_SETTLING,
        NOTIFY_ON_SCROLL_STATE_IDLE_OR_SETTLING
    }

    /**
     * Falls back to -1 when there is no layout manager or the helper finds no snap view. For
     * example, a stored 3 and a found 3 return silently, while a found 4 calls the listener with 4
     * and stores it.
     */
    public final void notifySnapPosition(RecyclerView recyclerView) {
        int i;
        Intrinsics.checkNotNullParameter(this.snapHelper, "$this$getSnapPosition");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            Intrinsics.checkNotNullExpressionValue(layoutManager, "recyclerView.layoutManag… RecyclerView.NO_POSITION");
            View d = this.snapHelper.findSnapView(layoutManager);
            if (d != null) {
                Intrinsics.checkNotNullExpressionValue(d, "findSnapView(layoutManag… RecyclerView.NO_POSITION");
                i = layoutManager.getPosition(d);
            } else {
                i = -1;
            }
        } else {
            i = -1;
        }
        if (!(this.snapPosition != i)) {
            return;
        }
        SnapPositionListener snapPositionListener = this.listener;
        if (snapPositionListener != null) {
            snapPositionListener.onSnapPositionChanged(i);
        }
        // Stored even when the listener is null, so a listener attached later hears only later
        // changes.
        this.snapPosition = i;
    }

    public SnapScrollListener(SnapHelper g0Var, ScrollNotifyMode scrollNotifyMode, SnapPositionListener snapPositionListener) {
        Intrinsics.checkNotNullParameter(g0Var, "snapHelper");
        Intrinsics.checkNotNullParameter(scrollNotifyMode, "behavior");
        this.snapHelper = g0Var;
        this.scrollMode = scrollNotifyMode;
        this.listener = snapPositionListener;
        this.snapPosition = -1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        boolean z;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // IDLE notifies in the IDLE and IDLE_OR_SETTLING modes, and SETTLING notifies in the
        // SETTLING and IDLE_OR_SETTLING modes; DRAGGING and any other state never notify here.
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            ScrollNotifyMode scrollNotifyMode = this.scrollMode;
            ScrollNotifyMode scrollNotifyMode2 = ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE_OR_SETTLING;
            if (scrollNotifyMode == ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE) {
                z = true;
            } else {
                z = false;
            }
            z = z || scrollNotifyMode == scrollNotifyMode2;
        } else if (i != RecyclerView.SCROLL_STATE_SETTLING) {
            z = false;
        } else {
            ScrollNotifyMode scrollNotifyMode3 = this.scrollMode;
            ScrollNotifyMode scrollNotifyMode4 = ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE_OR_SETTLING;
            z = false | (scrollNotifyMode3 == ScrollNotifyMode.NOTIFY_ON_SCROLL_STATE_SETTLING) | (scrollNotifyMode3 == scrollNotifyMode4);
        }
        if (z) {
            notifySnapPosition(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i4) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only NOTIFY_ON_SCROLL checks on each scroll delta, which fires often during a fling; the
        // unchanged-position test keeps those repeated calls silent.
        if (this.scrollMode == ScrollNotifyMode.NOTIFY_ON_SCROLL) {
            notifySnapPosition(recyclerView);
        }
    }
}

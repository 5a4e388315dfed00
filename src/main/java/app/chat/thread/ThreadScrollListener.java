/*
 * Tracks how far the thread list has been scrolled and derives the fragment's autoScroll flag from
 * it; ThreadAdapterObserver reads that flag to choose between scrolling to new messages and
 * showing a snackbar.
 */
package app.chat.thread;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import crypto.app.legacy.thread.ThreadFragment;
import kotlin.jvm.internal.Intrinsics;

// auto-scroll stays on while the accumulated scroll offset is below 20dp
public final class ThreadScrollListener extends RecyclerView.OnScrollListener {
    public final ThreadFragment fragment;
    public final int loadThreshold;

    public ThreadScrollListener(ThreadFragment fragment) {
        this.fragment = fragment;
        Context fragmentContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(fragmentContext, "requireContext()");
        // Converted once, at construction; requireContext throws if the fragment is not attached
        // yet.
        this.loadThreshold = FileUtils.dpToPxInt(20, fragmentContext);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Since dy is subtracted, a negative dy raises the offset. For example, with a 40 px
        // threshold and an offset of 0, a dy of -50 gives 50 and turns autoScroll off, and a
        // following dy of 30 gives 20 and turns it back on.
        fragment.scrollPosition -= dy;
        fragment.autoScroll = fragment.scrollPosition < this.loadThreshold;
    }
}

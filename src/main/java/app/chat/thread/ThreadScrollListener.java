package app.chat.thread;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import crypto.app.legacy.thread.ThreadFragment;

// auto-scroll stays on while the accumulated scroll offset is below 20dp
public final class ThreadScrollListener extends RecyclerView.r {
    public final ThreadFragment fragment;
    public final int loadThreshold;

    public ThreadScrollListener(ThreadFragment fragment) {
        this.fragment = fragment;
        Context fragmentContext = fragment.N0();
        j1.s.b.k.f(fragmentContext, "requireContext()");
        // Converted once at construction. This needs the fragment to be attached, since it calls
        // requireContext.
        this.loadThreshold = FileUtils.dpToPxInt(20, fragmentContext);
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        j1.s.b.k.g(recyclerView, "recyclerView");
        // Subtracting dy makes upward drags grow the total. With a 60 px threshold, dy = -100
        // gives 100 and turns auto-scroll off.
        fragment.mAmountScrolled -= dy;
        fragment.autoScroll = fragment.mAmountScrolled < this.loadThreshold;
    }
}

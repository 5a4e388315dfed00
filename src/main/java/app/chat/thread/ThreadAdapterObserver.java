package app.chat.thread;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;
import com.google.android.material.snackbar.Snackbar;

import app.camera.logo.SnackbarHelper;
import app.chat.messages.adapter.ChatAdapter;
import crypto.app.legacy.thread.ThreadFragment;
import crypto.app.legacy.thread.ThreadInput;

/**
 * Keeps the thread pinned to the bottom, or announces new messages while the user is reading
 * further up.
 */
public final class ThreadAdapterObserver extends RecyclerView.g {
    public final ThreadFragment fragment;

    public ThreadAdapterObserver(ThreadFragment threadFragment) {
        this.fragment = threadFragment;
    }

    @Override
    public void d(int positionStart, int itemCount) {
        // With auto-scroll on, the list jumps to the bottom and no snackbar is shown.
        if (fragment.autoScroll) {
            ThreadFragment.scrollToBottom(fragment);
            return;
        }

        // Only a small range starting at position 0 (1 or 2 items) shows the snackbar. Ranges of 3
        // or more show nothing.
        if (!fragment.autoScroll && positionStart == 0 && itemCount < 3) {

            View view = fragment.rootView;
            if (view == null) {
                j1.s.b.k.m("rootView");
                throw null;
            }

            ThreadInput threadInput = fragment.threadInput;
            if (threadInput == null) {
                j1.s.b.k.m("threadInput");
                throw null;
            }
            String stringRes = fragment.S().getString(R.string.crypto_new_message);

            // -2 is an indefinite duration, so the snackbar stays until it is acted on.
            Snackbar snackbarMessageInfo = Snackbar.j(view, stringRes, -2);
            snackbarMessageInfo.f = threadInput;
            SnackbarHelper.styleSnackbar(snackbarMessageInfo);

            Context context = fragment.N0();
            j1.s.b.k.f(context, "requireContext()");
            // "Show" scrolls to the bottom through SnackbarActionClickListener.
            snackbarMessageInfo.k(context.getResources().getString(R.string.crypto_show)
                    , new SnackbarActionClickListener(fragment, snackbarMessageInfo));
            snackbarMessageInfo.l();
        }

    }

    @Override
    public void c(int positionStart, int itemCount, Object payload) {
        // The index passed on is itemCount. For a range starting at 0, that is the first item
        // after the range, sent with the Refresh payload.
        if (positionStart == 0) {
            RecyclerView.e adapter = fragment.messageAdapter;
            if (adapter != null) {
                ChatAdapter.ChatPayload.Refresh refresh = ChatAdapter.ChatPayload.Refresh.INSTANCE;
                adapter.o(itemCount, refresh);
            }
        }
    }
}

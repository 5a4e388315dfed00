/*
 * Watches the message adapter and reacts to changes in the thread. New items either scroll the
 * list to the bottom or, when the user has scrolled away, raise a "new message" snackbar. It reads
 * the autoScroll flag that ThreadScrollListener maintains. When items at the start of the list
 * change, it also refreshes the item just after the changed range.
 */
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
import kotlin.jvm.internal.Intrinsics;

public final class ThreadAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final ThreadFragment fragment;

    public ThreadAdapterObserver(ThreadFragment threadFragment) {
        this.fragment = threadFragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // With autoScroll on, every insertion scrolls to the bottom, whatever its position or
        // size.
        if (fragment.autoScroll) {
            ThreadFragment.scrollToBottom(fragment);
            return;
        }

        // The snackbar appears only for small insertions at the start: (0, 1) and (0, 2) show it,
        // while (0, 3) or an insertion at position 5 shows nothing.
        if (!fragment.autoScroll && positionStart == 0 && itemCount < 3) {

            // rootView and threadInput must both be initialized by the time such an insertion
            // arrives, or the Kotlin uninitialized-property exception is thrown.
            View view = fragment.rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }

            ThreadInput threadInput = fragment.threadInput;
            if (threadInput == null) {
                Intrinsics.throwUninitializedPropertyAccessException("threadInput");
                throw null;
            }
            String stringRes = fragment.getResources().getString(R.string.crypto_new_message);

            // With an indefinite duration, the snackbar stays until its action is tapped or it is
            // dismissed some other way; anchoring it to the input keeps it above the text field.
            Snackbar snackbarMessageInfo = Snackbar.make(view, stringRes, Snackbar.LENGTH_INDEFINITE);
            snackbarMessageInfo.setAnchorView(threadInput);
            SnackbarHelper.styleSnackbar(snackbarMessageInfo);

            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            snackbarMessageInfo.setAction(context.getResources().getString(R.string.crypto_show)
                    , new SnackbarActionClickListener(fragment, snackbarMessageInfo));
            snackbarMessageInfo.show();
        }

    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        // Only ranges starting at position 0 are handled, and the refreshed item is at index
        // itemCount; for example, a change of (0, 2) refreshes position 2.
        if (positionStart == 0) {
            RecyclerView.Adapter adapter = fragment.messageAdapter;
            if (adapter != null) {
                // The nested notification comes back to this method with positionStart equal to
                // itemCount, so for any itemCount of 1 or more it ends after one more call.
                ChatAdapter.ChatPayload.Refresh refresh = ChatAdapter.ChatPayload.Refresh.INSTANCE;
                // only an item after the range: one past the last is no position (the next layout fails on it)
                if (itemCount < adapter.getItemCount())
                adapter.notifyItemChanged(itemCount, refresh);
            }
        }
    }
}

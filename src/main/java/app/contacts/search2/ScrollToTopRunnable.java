/*
 * Scrolls the contact search fragment's results list back to the first item when run. If the list
 * view was never assigned, it throws an uninitialized-property error instead.
 */
package app.contacts.search2;

import androidx.recyclerview.widget.RecyclerView;

import crypto.app.legacy.contacts.search.ContactSearchFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopRunnable implements Runnable {
    public final ContactSearchFragment fragment;

    public ScrollToTopRunnable(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.fragment.recyclerView;
        if (recyclerView != null) {
            // Jumps straight to the item without animating.
            recyclerView.scrollToPosition(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }
}

/*
 * Switches the create-chat fragment's toolbar background as its search menu item opens and closes:
 * the crypto_white color while expanded, crypto_primary after collapse. Both callbacks read the
 * fragment's toolbar field at call time, so the fragment must have set it and be attached to a
 * context first.
 */
package app.chat.single;

import android.view.MenuItem;
import android.view.ViewGroup;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.single.CreateChatSingleFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener {
    public final CreateChatSingleFragment fragment;

    public ToolbarExpandListener(CreateChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        CreateChatSingleFragment fragment = this.fragment;
        ViewGroup toolbar = fragment.toolbar;
        // An unset toolbar throws UninitializedPropertyAccessException; the throw after it is
        // never reached.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        // requireContext throws IllegalStateException if the fragment is not attached when the
        // item expands.
        toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_white));
        // Returning true allows the menu item to expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        CreateChatSingleFragment fragment = this.fragment;
        ViewGroup toolbar = fragment.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }

        toolbar.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.crypto_primary));
        // Returning true allows the menu item to collapse.
        return true;
    }
}

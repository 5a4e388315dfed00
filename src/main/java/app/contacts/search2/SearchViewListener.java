/*
 * Reacts to the contact search view opening. Just before it shows, a ScrollToTopRunnable is posted
 * on the fragment's search view with a 250 ms delay, and once it is shown the title text is
 * hidden. Each fragment view it touches must already be assigned, or an uninitialized-property
 * error is thrown.
 */
package app.contacts.search2;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.search.material.library.MaterialSearchView;

import crypto.app.legacy.contacts.search.ContactSearchFragment;

import app.core.FileUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Search view callbacks for the contact search fragment; onSearchViewAboutToClose() and onSearchViewClosed() do nothing.
 */
public final class SearchViewListener implements MaterialSearchView.SearchViewListener {
    public final ContactSearchFragment fragment;

    public SearchViewListener(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public void onSearchViewAboutToClose() {
    }

    @Override
    public void onSearchViewAboutToShow() {
        ContactSearchFragment contactSearchFragment = this.fragment;
        FrameLayout frameLayout = contactSearchFragment.searchView;
        if (frameLayout != null) {
            // The scroll runs on the view's thread 250 ms later, not inside this callback.
            frameLayout.postDelayed(new ScrollToTopRunnable(contactSearchFragment), 250);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchView");
            throw null;
        }
    }

    @Override
    public void onSearchViewClosed() {
    }

    @Override
    public void onSearchViewShown() {
        TextView textView = this.fragment.tvTitle;
        if (textView != null) {
            FileUtils.hideView(textView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }
}

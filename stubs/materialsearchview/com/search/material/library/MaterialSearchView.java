// Stand-in for com.search.material.library.MaterialSearchView (not served): a search bar opened
// from a menu item or showSearch(). Typed text goes to the OnQueryTextListener and filters the
// suggestion adapter (when it is Filterable); a submit reaches the listener only when the view is
// submitable. Opening and closing are reported to the SearchViewListener.
package com.search.material.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    public interface SearchViewListener {
        void onSearchViewAboutToClose();

        void onSearchViewAboutToShow();

        void onSearchViewClosed();

        void onSearchViewShown();
    }

    private final EditText searchText;
    private final ListView suggestions;
    private ListAdapter adapter;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean submitable = true;
    private boolean voiceSearchEnabled;
    private boolean searchOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        suggestions = new ListView(context);
        suggestions.setVisibility(GONE);
        column.addView(searchText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestions, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            private void onTextChanged(CharSequence text) {
                if (adapter instanceof Filterable) {
                    ((Filterable) adapter).getFilter().filter(text);
                }
                suggestions.setVisibility(adapter != null && text.length() > 0 && !adapter.isEmpty() ? VISIBLE : GONE);
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(text.toString());
                }
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            boolean submit = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            if (submit && submitable) {
                if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(searchText.getText().toString())) {
                    suggestions.setVisibility(GONE);
                }
                return true;
            }
            return false;
        });
        setVisibility(GONE);
    }

    /** The menu item that opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch(true);
            return true;
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        suggestions.setAdapter(adapter);
        suggestions.setOnItemClickListener((parent, view, position, id) ->
                setQuery(String.valueOf(adapter.getItem(position)), submitable));
    }

    public void setIsSubmitable(boolean submitable) {
        this.submitable = submitable;
    }

    /** No recogniser is reachable here, so voice search never offers itself. */
    public void setVoiceSearchEnabled(boolean voiceSearchEnabled) {
        this.voiceSearchEnabled = voiceSearchEnabled;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        searchText.setSelection(searchText.length());
        if (submit && queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(query.toString());
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch(boolean animate) {
        if (searchOpen) {
            return;
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewAboutToShow();
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewAboutToClose();
        }
        searchOpen = false;
        searchText.setText(null);
        suggestions.setVisibility(GONE);
        clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }
}

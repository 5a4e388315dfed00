/*
 * Shows a contact search screen: the toolbar holds a search box that opens straight away, and the
 * list below shows contacts through a ContactsAdapter. The constructor sets up the view model
 * lazily, scoped to this fragment's own ViewModelStore. onViewCreated binds every view, attaches
 * this fragment to the search view and query listeners and to the row click handler, and builds
 * the adapter. onActivityCreated then turns each uiState emission into an adapter refresh.
 * onLoggedIn switches between the list and the empty view as the adapter's data changes, and
 * starts a refresh coroutine in the fragment's lifecycle scope.
 */
package crypto.app.legacy.contacts.search;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ServiceProvider;
import app.ui.helpers.UiHelpers;
import app.core.FileUtils;
import app.contacts.main.ContactsAdapter;
import app.contacts.search2.ContactSearchViewModel;
import app.contacts.search2.SearchContactClick;
import app.contacts.search2.SearchQueryListener;
import app.contacts.search2.SearchRefreshCoroutine;
import app.contacts.search2.SearchViewListener;
import app.ui.base.BaseFragment;
import app.ui.drag.DividerDecoration;
import app.settings.CoroutineUtils;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.biokoda.biocoded.R;
import com.search.material.library.MaterialSearchView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;

public final class ContactSearchFragment extends BaseFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Kotlin Lazy for the ContactSearchViewModel; the instance is only built on the first getValue
     * call, such as the one in onActivityCreated.
     */
    public final Lazy viewModel;

    public RecyclerView recyclerView;
    public TextView tvTitle;
    public Toolbar toolbar;
    public View emptyView;
    public TextView tvEmptyView;
    public TextView tvEmptyViewSubText;
    public ImageView imgEmptyView;
    public ContactsAdapter adapter;
    public MaterialSearchView searchView;

    public ContactSearchFragment() {
        super(R.layout.crypto_fragment_search_contacts);

        // The store supplier resolves to this fragment, so the view model is kept for this
        // fragment's lifetime rather than its activity's, and the store is only looked up when the
        // Lazy is first read.
        ViewModelStoreProvider tempStore = new ViewModelStoreProvider(new FragmentProvider(this));
        // With a null factory producer the fragment's default factory builds the view model, using
        // the creation extras the fragment returns at that moment.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactSearchViewModel.class), tempStore, this::getDefaultViewModelCreationExtras, null);
    }

    @Override
    public void onStop() {
        // The view holding focus is handed to the keyboard helper before the fragment stops; when
        // no view has focus the helper is skipped.
        FragmentActivity activity = requireActivity();
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            UiHelpers.clearFocusAndHideKeyboard(focused, focused, "view", activity, focused);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.toolbar_title);
        recyclerView = view.findViewById(R.id.contactsRecyclerView);
        emptyView = view.findViewById(R.id.contactsEmptyView);
        tvEmptyView = view.findViewById(R.id.emptyViewText);
        tvEmptyViewSubText = view.findViewById(R.id.emptySubtextView);
        imgEmptyView = view.findViewById(R.id.emptyViewImage);
        searchView = view.findViewById(R.id.searchView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The back arrow pops this screen off the navigation stack.
                NavHostFragment.findNavController(ContactSearchFragment.this).navigateUp();
            }
        });

        // The menu has to be inflated first, or findItem cannot return the action_search item that
        // the search view attaches to.
        toolbar.inflateMenu(R.menu.crypto_search);
        FileUtils.hideView(tvTitle);
        final MenuItem search = toolbar.getMenu().findItem(R.id.action_search);

        searchView.setMenuItem(search);
        // An empty suggestion array, so the search box offers no suggestions.
        searchView.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_1, new String[0]));
        searchView.setIsSubmitable(false);
        searchView.setVoiceSearchEnabled(false);
        // Opens the search box immediately, without animation, so the screen starts in search
        // mode.
        searchView.showSearch(false);
        searchView.setOnSearchViewListener(new SearchViewListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // The login flag is read once, when the view is created, and handed to the adapter.
        final boolean isLoggedIn = ServiceProvider.getPrefsHelper().isLoggedIn();

        adapter = new ContactsAdapter(new SearchContactClick(this), isLoggedIn);
        final LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerDecoration(requireContext(),
                R.drawable.crypto_list_divider, false, true ));
        recyclerView.setAdapter(adapter);

        // These texts and the icon make up the empty state shown when a search matches nothing.
        tvEmptyView.setText(R.string.crypto_no_contacts_search);
        tvEmptyViewSubText.setText(R.string.crypto_no_contacts_search_subtext);
        imgEmptyView.setImageResource(R.drawable.crypto_ic_search_vector);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // onViewCreated runs before this, so the adapter normally exists here. The observer is
        // tied to the view's lifecycle, so it stops when the view is destroyed.
        super.onActivityCreated(bundle);
        ((ContactSearchViewModel) viewModel.getValue()).uiState.observe(getViewLifecycleOwner(), new Observer<ContactSearchViewModel.SearchUiState>() {
            @Override
            public void onChanged(final ContactSearchViewModel.SearchUiState searchUiState) {
                // Every new state triggers a full adapter refresh; the state value itself is not
                // read.
                if (adapter != null) {
                    adapter.refresh();
                }
            }
        });
    }

    @Override
    public void onAction(final String action, final Intent intent) {

    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onLoggedIn() {
        // The adapter is only assigned in onViewCreated, so a call before that registers no
        // listener.
        if (null != adapter) {
            // shows the list while it has items, the empty view otherwise
            FileUtils.INSTANCE.addDataRefreshListener(adapter, (Function1<Boolean, Unit>) isEmpty -> {
                if (!isEmpty) {
                    FileUtils.hideView(emptyView);
                    FileUtils.showView(recyclerView);
                } else {
                    FileUtils.hideView(recyclerView);
                    FileUtils.showView(emptyView);
                }
                return Unit.INSTANCE;
            });
        }
        // The coroutine runs in the fragment's lifecycle scope, which cancels it when the fragment
        // is destroyed.
        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                new SearchRefreshCoroutine(this, null),
                3, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

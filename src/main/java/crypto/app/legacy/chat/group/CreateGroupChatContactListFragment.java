/*
 * Shows the first step of creating a group chat: a searchable contact list to pick members from,
 * with the picks shown as chips above it. Its CreateGroupChatViewModel lives in the back stack
 * entry of the group chat navigation graph, so destinations that resolve the same entry get the
 * same instance. onViewCreated binds the views and routes taps into the view model.
 * onActivityCreated then observes contacts, selectedContacts, limitEvents and searchEvents, and
 * pushes each change into the list, chips, title and next button. onLoggedIn starts the coroutine
 * that loads the contacts.
 */
package crypto.app.legacy.chat.group;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;
import com.github.clans.fab.FloatingActionButton;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.FileUtils;
import crypto.app.legacy.chat.contact.ContactListView;
import app.contact.CryptoContact;
import app.chat.group.ActionExpandListener;
import app.chat.group.ContactChipAdapter;
import app.chat.group.CreateGroupChatViewModel;
import app.chat.group.GetContactsCoroutine;
import app.chat.group.SearchQueryListener;
import app.ui.base.BaseFragment;
import app.camera.logo.SnackbarHelper;
import app.settings.CoroutineUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;
import java.util.Objects;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

/**
 * View fields stay null until onViewCreated assigns them. Readers check them and throw an
 * uninitialized-property exception if one is read too early.
 */
public final class CreateGroupChatContactListFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;
    public ContactChipAdapter chipAdapter;
    public ContactListView contactsListView;
    public FloatingActionButton fabNextStep;
    public RecyclerView recyclerViewChip;
    public View rootView;
    public SearchView searchView;
    public TextView tvGroupMaxUsers;
    public TextView tvToolbarTitle;
    public Toolbar toolbar;
    /**
     * Stays null when the inflated menu has no search item. The search setup and the back handler
     * both allow for that.
     */
    public MenuItem searchMenuItem = null;
    /**
     * createViewModelLazy defers creation until the first getViewModel call, so the navigation
     * graph lookup runs then and not during construction.
     */
    public final Lazy viewModel$delegate;

    public CreateGroupChatContactListFragment() {
        super(R.layout.crypto_fragment_chat_group_contact_list);
        // One backStackEntry Lazy feeds both the store provider and the factory provider, so both
        // resolve to the same graph entry.
        Lazy backStackEntry = CoroutineUtils.lazy(new NavControllerProvider(this, R.id.nav_graph_group_chat));
        BackStackViewModelStoreProvider storeProvider = new BackStackViewModelStoreProvider(backStackEntry, null);
        // The store comes from the nav_graph_group_chat entry, which ties the view model's
        // lifetime to that entry. The creation extras still come from this fragment's own
        // defaults.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreateGroupChatViewModel.class), storeProvider, this::getDefaultViewModelCreationExtras,
                new BackStackViewModelFactoryProvider(null, backStackEntry, null));
    }

    /**
     * Static accessor used by the observer classes. It throws instead of returning null when
     * contactsListView has not yet been bound in onViewCreated.
     */
    public static final ContactListView access$getContactsListView$p(CreateGroupChatContactListFragment $this) {
        ContactListView contactListView = $this.contactsListView;
        if (contactListView != null) {
            return contactListView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactsListView");
        throw null;
    }

    /**
     * Each call goes through the Lazy, so the first call must come after the fragment is attached
     * to its navigation host.
     */
    public final CreateGroupChatViewModel getViewModel() {
        return (CreateGroupChatViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        Toolbar toolbar = (Toolbar) findViewById;
        this.toolbar = toolbar;
        // The menu has to be inflated here because the findItem(R.id.action_search) lookup further
        // down reads this menu.
        toolbar.inflateMenu(R.menu.crypto_search_view);
        toolbar.setNavigationOnClickListener(new ClickHandler(0, this));
        View findViewById2 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
        this.tvToolbarTitle = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.chatRootView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.chatRootView)");
        this.rootView = findViewById3;
        View findViewById4 = view.findViewById(R.id.crypto_tv_group_max_users);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.crypto_tv_group_max_users)");
        this.tvGroupMaxUsers = (TextView) findViewById4;
        this.tvGroupMaxUsers.setText(getString(R.string.crypto_group_chat_max_users, Integer.valueOf(10)));
        TextView textView = this.tvGroupMaxUsers;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGroupMaxUsers");
            throw null;
        }
        FileUtils.showView(textView);
        View findViewById5 = view.findViewById(R.id.fab_next_step);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.fab_next_step)");
        this.fabNextStep = (FloatingActionButton) findViewById5;
        View findViewById6 = view.findViewById(R.id.recycler_contact_chip);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.recycler_contact_chip)");
        this.recyclerViewChip = (RecyclerView) findViewById6;
        View findViewById7 = view.findViewById(R.id.contacts_list_view);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.contacts_list_view)");
        // A local class, so it reaches the view model through
        // CreateGroupChatContactListFragment.this. It receives each tapped contact from the list
        // view.
        final class ContactSelectedHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                CryptoContact contact = (CryptoContact) o;
                Intrinsics.checkNotNullParameter(contact, "it");
                CreateGroupChatViewModel viewModel = CreateGroupChatContactListFragment.this.getViewModel();
                Objects.requireNonNull(viewModel);
                // Toggles the contact's selection; once nine contacts are selected adding another is refused
                List<CryptoContact> selected = viewModel.selectedContacts.getValue();
                // The size check comes before the toggle. With 8 selected, a tap adds the ninth.
                // After that, a tap on an unselected contact only raises LimitReached, while a
                // selected contact can still be removed.
                if (selected != null && selected.size() >= 9 && !selected.contains(contact)) {
                    viewModel.limitEvents.setValue(CreateGroupChatViewModel.LimitReached.INSTANCE);
                } else {
                    List<CryptoContact> current = viewModel.selectedContacts.getValue();
                    // When selectedContacts holds null, the tap changes nothing.
                    if (current != null) {
                        Intrinsics.checkNotNullExpressionValue(current, "selectedContacts.value ?: return");
                        boolean contains = current.contains(contact);
                        if (contains) {
                            current.remove(contact);
                        } else if (!contains) {
                            current.add(contact);
                        }
                        // The list is changed in place and the same instance is set back. The
                        // setValue call is what dispatches the change to the selectedContacts
                        // observer.
                        viewModel.selectedContacts.setValue(current);
                    }
                }
                return Unit.INSTANCE;
            }

            public ContactSelectedHandler() {
                super(1);
            }
        }
        // The list view is stored before any handler or observer reads it through
        // access$getContactsListView$p.
        ContactListView contactListView = (ContactListView) findViewById7;
        this.contactsListView = contactListView;
        contactListView.setOnContactSelected(new ContactSelectedHandler());
        FloatingActionButton floatingActionButton = this.fabNextStep;
        if (floatingActionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fabNextStep");
            throw null;
        }
        floatingActionButton.setImageResource(R.drawable.crypto_ic_next_vector);
        // The button starts disabled. The selectedContacts observer enables it once at least one
        // contact is picked.
        floatingActionButton.setEnabled(false);
        floatingActionButton.setOnClickListener(new ClickHandler(1, this));
        // Chip taps go through ContactRemover to the view model. The chip row and the list
        // therefore change only through selectedContacts.
        this.chipAdapter = new ContactChipAdapter(new ContactRemover(getViewModel()), null, false, 6);
        RecyclerView recyclerView = this.recyclerViewChip;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerViewChip");
            throw null;
        }
        // Orientation 0 is LinearLayoutManager's horizontal value and the layout is not reversed,
        // so the chips form one row that scrolls sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        recyclerView.setAdapter(this.chipAdapter);
        Toolbar menuToolbar = this.toolbar;
        if (menuToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        MenuItem findItem = menuToolbar.getMenu().findItem(R.id.action_search);
        this.searchMenuItem = findItem;
        // All search wiring below depends on this item. Without it, search is left unset and
        // searchView stays null.
        if (findItem != null) {
            View actionView = findItem.getActionView();
            // An action view that is not a SearchView counts as none, which leaves searchView
            // null.
            if (!(actionView instanceof SearchView)) {
                actionView = null;
            }
            SearchView searchView = (SearchView) actionView;
            this.searchView = searchView;
            if (searchView != null) {
                ImageView imageView = (ImageView) searchView.findViewById(R.id.search_close_btn);
                if (imageView != null) {
                    // This default close icon is replaced again further down when styledSearch is
                    // on.
                    imageView.setImageResource(R.drawable.crypto_ic_action_mode_close);
                }
                searchView.setOnQueryTextListener(new SearchQueryListener(this));
            }
            // NativeBridge.baseBuildConfig must be set before this view is created, or an
            // uninitialized-property exception is thrown here.
            BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
            if (baseBuildConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                throw null;
            }
            // Styled search adds an expand listener, swaps the close icon, and recolours the query
            // text and hint. Without it the defaults set above remain.
            if (baseBuildConfig.styledSearch) {
                MenuItem menuItem = this.searchMenuItem;
                if (menuItem != null) {
                    menuItem.setOnActionExpandListener(new ActionExpandListener(this));
                }
                SearchView searchView2 = this.searchView;
                ImageView imageView2 = searchView2 != null ? (ImageView) searchView2.findViewById(R.id.search_close_btn) : null;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.crypto_ic_close_popup_vector);
                }
                SearchView searchView3 = this.searchView;
                EditText editText = searchView3 != null ? (EditText) searchView3.findViewById(R.id.search_src_text) : null;
                if (editText != null) {
                    editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent));
                    editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent_35));
                }
            }
        }
    }

    /**
     * This runs after onViewCreated, so the bound fields are in place. Observers use the view
     * lifecycle owner, so they stop with the view, and a fresh set is added for each new view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getViewModel().contacts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                // A null contacts value leaves the list as it is. Otherwise the view gets a copy
                // made with toList, so later changes to the source list do not reach it.
                if (list != null) {
                    CreateGroupChatContactListFragment.access$getContactsListView$p(CreateGroupChatContactListFragment.this).setContacts(CollectionsKt.toList(list), null);
                }
            }
        });
        // One list drives the chips, the title, the next button and the list's selection marks.
        // Every selection change, whether from a row tap or a chip, comes through here.
        getViewModel().selectedContacts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                ContactChipAdapter contactChipAdapter = CreateGroupChatContactListFragment.this.chipAdapter;
                // chipAdapter is set in onViewCreated, so this check only matters for a value that
                // arrives before then.
                if (contactChipAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    contactChipAdapter.setContacts(list);
                }
                // Example: an empty list hides the chip row and shows the plain add-users title.
                // With three contacts the row is shown and the count string is formatted with 3.
                boolean empty = list.isEmpty();
                if (empty) {
                    RecyclerView recyclerView = CreateGroupChatContactListFragment.this.recyclerViewChip;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewChip");
                        throw null;
                    }
                    FileUtils.hideView(recyclerView);
                    CreateGroupChatContactListFragment fragment = CreateGroupChatContactListFragment.this;
                    TextView title = fragment.tvToolbarTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvToolbarTitle");
                        throw null;
                    }
                    title.setText(fragment.getResources().getString(R.string.crypto_chat_add_users));
                } else if (!empty) {
                    RecyclerView recyclerView2 = CreateGroupChatContactListFragment.this.recyclerViewChip;
                    if (recyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewChip");
                        throw null;
                    }
                    FileUtils.showView(recyclerView2);
                    CreateGroupChatContactListFragment fragment = CreateGroupChatContactListFragment.this;
                    TextView title = fragment.tvToolbarTitle;
                    if (title == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvToolbarTitle");
                        throw null;
                    }
                    title.setText(fragment.getResources().getString(R.string.crypto_chat_add_users_with_count, Integer.valueOf(list.size())));
                }
                FloatingActionButton floatingActionButton = CreateGroupChatContactListFragment.this.fabNextStep;
                if (floatingActionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fabNextStep");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // The next step stays reachable only while at least one contact is selected.
                floatingActionButton.setEnabled(!list.isEmpty());
                // The list view gets the same selection so that its rows match the chips.
                CreateGroupChatContactListFragment.access$getContactsListView$p(CreateGroupChatContactListFragment.this).setSelectContacts(list);
            }
        });
        getViewModel().limitEvents.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                // Each LimitReached event shows a snackbar anchored on rootView. The event value
                // itself is only cast, never read.
                CreateGroupChatViewModel.LimitReached event = (CreateGroupChatViewModel.LimitReached) o;
                CreateGroupChatContactListFragment fragment = CreateGroupChatContactListFragment.this;
                Context context = fragment.requireContext();
                View root = fragment.rootView;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                SnackbarHelper.make(context, root, fragment.getString(R.string.crypto_chat_limit_reached)).show();
            }
        });
        getViewModel().searchEvents.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                CreateGroupChatViewModel.SearchAction update = (CreateGroupChatViewModel.SearchAction) o;
                // Passes update.query on to the list view unchanged, which filters its rows by it.
                CreateGroupChatContactListFragment.access$getContactsListView$p(CreateGroupChatContactListFragment.this).filterContacts(update.query);
            }
        });
    }

    @Override
    public void onTeardown() {
    }

    /**
     * Contacts are loaded only when this callback runs. The coroutine runs in the view model's
     * scope, so it ends when the view model is cleared, not when the view is destroyed.
     */
    @Override
    public void onLoggedIn() {
        CreateGroupChatViewModel viewModel = getViewModel();
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new GetContactsCoroutine(viewModel, null), 3, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "requireActivity().onBackPressedDispatcher");
        // Back first collapses an expanded search, otherwise leaves the screen
        final class BackPressedHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) o, "$receiver");
                MenuItem menuItem = CreateGroupChatContactListFragment.this.searchMenuItem;
                // Comparing with TRUE treats a missing search item the same as a collapsed one, so
                // back then pops the screen.
                if (Intrinsics.areEqual(menuItem != null ? Boolean.valueOf(menuItem.isActionViewExpanded()) : null, Boolean.TRUE)) {
                    MenuItem menuItem2 = CreateGroupChatContactListFragment.this.searchMenuItem;
                    if (menuItem2 != null) {
                        menuItem2.collapseActionView();
                    }
                } else {
                    NavHostFragment.findNavController(CreateGroupChatContactListFragment.this).popBackStack();
                }
                return Unit.INSTANCE;
            }

            public BackPressedHandler() {
                super(1);
            }
        }
        // The callback is registered with this fragment as lifecycle owner and starts enabled. It
        // is active only while the fragment is started and is removed when the fragment is
        // destroyed.
        androidx.activity.OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, new BackPressedHandler());
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

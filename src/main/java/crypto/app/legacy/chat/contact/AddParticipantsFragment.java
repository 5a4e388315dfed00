/*
 * Runs a contact picker that adds people to a chat, either as participants or as admins. The
 * arguments set the admin mode in onCreate, and logging in starts the contact load. The loaded
 * contacts fill the list view. Tapping a contact toggles it in the view model's selectedContacts
 * list, and the observers registered in onActivityCreated redraw the chips, the list marks and the
 * confirm button from that list. Confirming posts a copy of the selection to contactSelected and
 * pops the back stack. The search box filters the list through searchEvents, and a refused
 * selection shows a limit snackbar through searchAction.
 */
package crypto.app.legacy.chat.contact;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;
import com.github.clans.fab.FloatingActionButton;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.chat.group.ContactChipAdapter;
import app.chat.contact.AddParticipantsArgs;
import app.chat.contact.AddParticipantsViewModel;
import app.chat.contact.LoadContactsCoroutine;
import app.chat.contact.SearchQueryListener;
import app.chat.contact.ToolbarExpandListener;
import app.contact.CryptoContact;
import app.ui.base.BaseFragment;
import app.camera.logo.SnackbarHelper;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.helpers.UiHelpers;

import java.util.List;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Lets the user search contacts and add them to a chat as participants or admins.
 */
public final class AddParticipantsFragment extends BaseFragment {

    public AddParticipantsFragment() {
        super(R.layout.crypto_fragment_chat_add_participants);
    }

    /**
     * The store and factory come from requireActivity(), so the view model is scoped to the
     * activity and shared with other fragments in it. That is why onCreate clears a leftover
     * selection, and why the result posted to contactSelected outlives this fragment.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(AddParticipantsViewModel.class), new Function0() {
                @Override
                public Object invoke() {
                    return UiHelpers.getActivityStore(AddParticipantsFragment.this,
                            "requireActivity()", "requireActivity().viewModelStore");
                }
            }, this::getDefaultViewModelCreationExtras, new Function0() {
                @Override
                public Object invoke() {
                    return UiHelpers.getActivityFactory(AddParticipantsFragment.this,
                            "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
                }
            });

    /**
     * The first call creates or fetches the view model, so it must come after the fragment is
     * attached to its activity.
     */
    public final AddParticipantsViewModel getViewModel() {
        return (AddParticipantsViewModel) this.viewModel$delegate.getValue();
    }

    public TextView tvTitle;
    public Toolbar toolbar;
    public View rootView;
    public MenuItem searchMenuItem;
    public FloatingActionButton fabAddContacts;
    public RecyclerView recyclerViewChip;
    public ContactChipAdapter chipAdapter;
    public SearchView searchView;
    public ContactListView contactsListView;

    /**
     * The arguments are read lazily. If the fragment was opened without a bundle, the first
     * navArgs.getValue() in onCreate throws IllegalStateException.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(AddParticipantsArgs.class),
            new Function0() {
                @Override
                public Object invoke() {
                    Bundle bundle = AddParticipantsFragment.this.getArguments();
                    if (bundle != null) {
                        return bundle;
                    }
                    throw new IllegalStateException(
                            "Fragment " + AddParticipantsFragment.this + " has null arguments");
                }
            });

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComponentActivity requireActivity = requireActivity();
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity.getOnBackPressedDispatcher();
        // Back first collapses an expanded search view, otherwise it leaves the screen.
        final class BackPressHandler extends Lambda implements Function1 {
            BackPressHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // Before onViewCreated has run, searchMenuItem is null, so the comparison with
                // TRUE fails and back pops the screen.
                if (Objects.equals(searchMenuItem == null ? null : searchMenuItem.isActionViewExpanded(),
                        Boolean.TRUE)) {
                    if (searchMenuItem != null) {
                        searchMenuItem.collapseActionView();
                    }
                } else {
                    NavHostFragment.findNavController(AddParticipantsFragment.this).popBackStack();
                }
                return Unit.INSTANCE;
            }
        }

        // Passing this as the owner ties the callback to this fragment's lifecycle, so it stops
        // handling back once the fragment is destroyed.
        androidx.activity.OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher,
                this, true, new BackPressHandler());

        // This must be set here, because onViewCreated reads isAdmin to choose the title.
        getViewModel().isAdmin = ((AddParticipantsArgs) navArgs.getValue()).adminArg;

        // The shared list is cleared in place without setValue, so no observer fires now. The
        // observers added later in onActivityCreated still receive this emptied list when they
        // start.
        List<CryptoContact> value = getViewModel().selectedContacts.getValue();
        if (value != null) {
            value.clear();
        }
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        this.toolbar = toolbar;

        // The menu must be inflated before action_search is looked up further down.
        toolbar.inflateMenu(R.menu.crypto_search_view);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavController navController = Navigation.findNavController(toolbar);
                navController.popBackStack();
            }
        });

        View findViewById = view.findViewById(R.id.toolbar_title);
        TextView textView = (TextView) findViewById;
        this.tvTitle = textView;

        Resources resources = this.getResources();

        boolean addingAdmins = getViewModel().isAdmin;
        int titleRes;
        if (addingAdmins) {
            titleRes = R.string.crypto_chat_add_admins;
        } else {
            titleRes = R.string.crypto_chat_add_users;
        }

        textView.setText(resources.getString(titleRes));

        // Tapping a chip calls RemoveContactFunction, which drops that contact from
        // selectedContacts in the view model.
        this.chipAdapter = new ContactChipAdapter(new RemoveContactFunction(this.getViewModel()), null, false, 6);
        View chatRootView = view.findViewById(R.id.chatRootView);
        this.rootView = chatRootView;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_contact_chip);
        this.recyclerViewChip = recyclerView;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not reversed, so the
        // chips form one left-to-right row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), 0, false));
        recyclerView.setAdapter(this.chipAdapter);

        View contactsView = view.findViewById(R.id.contacts_list_view);
        this.contactsListView = (ContactListView) contactsView;

        final class ContactSelectListener extends Lambda implements Function1 {

            ContactSelectListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                CryptoContact it = (CryptoContact) o;
                AddParticipantsViewModel viewModel = getViewModel();
                List<CryptoContact> selected = viewModel.selectedContacts.getValue();
                int selectedSize = selected == null ? 0 : selected.size();
                // The limit counts both existing participants and newly selected contacts.
                int participantsSize = viewModel.participantIds == null ? 0 : viewModel.participantIds.size();

                // The cap is 254 for a chat room and 9 otherwise. For example, a non-room chat
                // with 5 participants and 4 selected gives 5 + 4 = 9 >= 9, so a fifth new contact
                // is refused, while tapping one of the 4 selected ones still removes it.
                int limit = viewModel.isChatRoom ? 254 : 9;

                // At the limit only new contacts are refused; selected ones can still be removed.
                if (selectedSize + participantsSize >= limit && (selected == null || !selected.contains(it))) {
                    // Any value written to searchAction makes its observer show the limit-reached
                    // snackbar.
                    viewModel.searchAction.setValue(AddParticipantsViewModel.Idle.INSTANCE);
                } else {

                    // The list is toggled in place and then set again. setValue with the same
                    // reference still dispatches to every observer, and that redraws the chips and
                    // the button. If the list is null, the tap does nothing.
                    List<CryptoContact> list = viewModel.selectedContacts.getValue();
                    if (list != null) {
                        boolean contains = list.contains(it);
                        if (contains) {
                            list.remove(it);
                        } else if (!contains) {
                            list.add(it);
                        }

                        viewModel.selectedContacts.setValue(list);
                    }
                }
                return Unit.INSTANCE;
            }

        }
        this.contactsListView.setOnContactSelected(new ContactSelectListener());
        FloatingActionButton button = view.findViewById(R.id.fab_add_contacts);
        this.fabAddContacts = button;

        button.setImageResource(R.drawable.crypto_ic_check_vector);
        // The button stays disabled until the selectedContacts observer sees a non-empty list.
        button.setEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                AddParticipantsViewModel viewModel = getViewModel();

                List<CryptoContact> value = viewModel.selectedContacts.getValue();
                boolean isEmpty = value == null || value.isEmpty();
                // With an empty or null selection, nothing is posted and the screen simply closes.
                if (!isEmpty) {
                    // toMutableList makes a new list, so a later clear of selectedContacts in
                    // onCreate does not empty the posted result.
                    viewModel.contactSelected.setValue(new AddParticipantsViewModel.ContactSelection(
                            CollectionsKt.toMutableList(value), viewModel.isAdmin));
                }

                NavController navController = Navigation.findNavController(button);
                navController.popBackStack();
            }
        });

        this.searchMenuItem = this.toolbar.getMenu().findItem(R.id.action_search);
        if (this.searchMenuItem != null) {
            View actionView = searchMenuItem.getActionView();
            // An action view that is not a SearchView leaves searchView null, and the close icon
            // and query listener are then skipped.
            if (!(actionView instanceof SearchView)) {
                actionView = null;
            }

            this.searchView = (SearchView) actionView;
            if (this.searchView != null) {
                ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                if (closeButton != null) {
                    closeButton.setImageResource(R.drawable.crypto_ic_action_mode_close);
                }

                // Query text goes to SearchQueryListener, and the filter results come back through
                // the searchEvents observer in onActivityCreated.
                searchView.setOnQueryTextListener(new SearchQueryListener(this));
            }

            BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
            // When searchExpandable is on, the item gets an expand listener, the close icon set
            // above is replaced with the popup variant, and the query text and hint get their own
            // colours.
            if (buildConfig.searchExpandable) {
                if (this.searchMenuItem != null) {
                    this.searchMenuItem.setOnActionExpandListener(new ToolbarExpandListener(this));
                }

                ViewGroup searchGroup = this.searchView;
                ImageView popupCloseButton;
                if (searchGroup != null) {
                    popupCloseButton = (ImageView) searchGroup.findViewById(R.id.search_close_btn);
                } else {
                    popupCloseButton = null;
                }

                if (popupCloseButton != null) {
                    popupCloseButton.setImageResource(R.drawable.crypto_ic_close_popup_vector);
                }

                EditText searchText = null;
                ViewGroup searchTextGroup = this.searchView;
                if (searchTextGroup != null) {
                    searchText = (EditText) searchTextGroup.findViewById(R.id.search_src_text);
                }

                if (searchText != null) {
                    searchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent));
                    searchText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent_35));
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The contacts are copied with toList before they are handed over together with
        // participantIds. A null emission is ignored.
        getViewModel().contactsLive.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<CryptoContact> contacts = (List<CryptoContact>) o;
                if (contacts != null) {
                    contactsListView.setContacts(CollectionsKt.toList(contacts), getViewModel().participantIds);
                }
            }
        });
        // This observer expects a non-null list. It refreshes the chips, hides the chip row when
        // the selection is empty, enables the button only when the selection is non-empty, and
        // pushes the selection into the list view so its marks match.
        getViewModel().selectedContacts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<CryptoContact> contacts = (List<CryptoContact>) o;
                ContactChipAdapter adapter = chipAdapter;
                if (adapter != null) {
                    adapter.setContacts(contacts);
                }

                boolean isEmpty = contacts.isEmpty();
                if (isEmpty) {
                    FileUtils.hideView(recyclerViewChip);
                } else if (!isEmpty) {
                    FileUtils.showView(recyclerViewChip);
                }

                fabAddContacts.setEnabled(!contacts.isEmpty());
                contactsListView.setSelectContacts(contacts);
            }
        });
        // The emitted value is not inspected; every change shows the limit snackbar anchored on
        // rootView.
        getViewModel().searchAction.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Context context = requireContext();
                View root = rootView;
                SnackbarHelper.make(context, root, getString(R.string.crypto_chat_limit_reached)).show();
            }
        });
        // Each SearchAction carries the current query, and the list view filters its contacts by
        // it.
        getViewModel().searchEvents.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                AddParticipantsViewModel.SearchAction event = (AddParticipantsViewModel.SearchAction) o;
                contactsListView.filterContacts(event.query);
            }
        });
        // A second observer on the same LiveData repeats the chip, row and button updates for each
        // change but leaves the list view alone.
        getViewModel().selectedContacts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<CryptoContact> contacts = (List<CryptoContact>) o;
                ContactChipAdapter adapter = chipAdapter;
                if (adapter != null) {
                    adapter.setContacts(contacts);
                }

                boolean isEmpty = contacts.isEmpty();
                if (isEmpty) {
                    FileUtils.hideView(recyclerViewChip);
                } else if (!isEmpty) {
                    FileUtils.showView(recyclerViewChip);
                }

                fabAddContacts.setEnabled(!contacts.isEmpty());
            }
        });
    }

    @Override
    public void onLoggedIn() {
        AddParticipantsViewModel viewModel = getViewModel();
        // isChatRoom is stored on the view model before the load starts, because the tap handler
        // reads it to choose the selection limit.
        boolean isChatRoom = ((AddParticipantsArgs) navArgs.getValue()).isChatRoom;
        viewModel.isChatRoom = isChatRoom;
        // The load runs in the view model's scope, so it is cancelled only when the view model is
        // cleared, not when this view is destroyed.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                new LoadContactsCoroutine(viewModel, isChatRoom, null),
                3, null);
    }

    @Override
    public IntentFilter createIntentFilter() {
        // The filter is null and onAction and onTeardown are empty, so this screen supplies no
        // actions of its own to those hooks.
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onDestroyView() {
        // When a view still has focus, its focus is cleared and the keyboard is hidden before the
        // view hierarchy goes away.
        FragmentActivity activity = requireActivity();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            UiHelpers.clearFocusAndHideKeyboard(currentFocus, currentFocus, "view", activity, currentFocus);
        }

        super.onDestroyView();
    }
}

/*
 * Shows the contact list for starting a one-to-one chat, with a toolbar search field that filters
 * it. The view model is scoped to this fragment's own ViewModelStore through FragmentProvider and
 * ViewModelStoreProvider. onLoggedIn starts a coroutine that loads contacts, and the contacts
 * LiveData observed in onActivityCreated pushes each list into contactListView. Tapping a contact
 * posts an OpenChatAction to the view model, and the observer registered in onCreateView turns it
 * into a single chat for the logged-in user and opens its messages. onCreateView runs before
 * onActivityCreated, so the observers there can rely on contactListView being set.
 */
package crypto.app.legacy.chat.single;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.Menu;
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

import app.auth.session.BaseBuildConfig;
import app.auth.session.BaseData;
import app.auth.session.DeviceInfo2;
import app.settings.CoroutineUtils;
import app.core.ServiceProvider;
import app.chat.ChatUseCase;
import app.chat.single.ContactsLoaderCoroutine;
import app.chat.single.SearchQueryListener;
import app.chat.single.SearchViewModel;
import app.chat.single.ToolbarExpandListener;
import app.contact.CryptoContact;
import app.ui.base.BaseFragment;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.legacy.chat.ChatObject;
import crypto.app.legacy.chat.contact.ContactListView;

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

public final class CreateChatSingleFragment extends BaseFragment {
    public static final int DEFAULT_ID = 0;

    /**
     * The model is created on the first getValue. The lazy asks ViewModelStoreProvider for this
     * fragment's own store and uses the fragment's default creation extras, so the same
     * SearchViewModel survives view recreation and lives as long as the fragment.
     */
    public final Lazy viewModel;
    /**
     * Set in onCreateView. The observers and listeners that need this field throw an
     * uninitialized-property error when it is null, instead of skipping their work.
     */
    public ContactListView contactListView;
    public Toolbar toolbar;
    /**
     * Stays null if the inflated menu has no action_search item. The back handler then always pops
     * the back stack.
     */
    public MenuItem searchMenuItem;
    public TextView toolbarTitle;
    /**
     * Null when the search item's action view is not a SearchView. Every later use checks for that
     * and skips the search setup.
     */
    public SearchView searchView;

    public CreateChatSingleFragment() {
        FragmentProvider ownerProducer;
        ownerProducer = new FragmentProvider(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchViewModel.class), new ViewModelStoreProvider(ownerProducer), this::getDefaultViewModelCreationExtras, null);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both observers use the view lifecycle owner, so they are detached when the view is
        // destroyed.
        getViewModel().contacts.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List contacts = (List) o;
                // A null list is ignored, which leaves the contacts already shown on screen.
                if (contacts != null) {
                    ContactListView contactListView = CreateChatSingleFragment.this.contactListView;
                    if (contactListView != null) {
                        // A separate list is handed over, so the view does not hold the same list
                        // object as the LiveData value.
                        List contactList = CollectionsKt.toList(contacts);
                        contactListView.setContacts(contactList, null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("contactListView");
                    throw null;
                }
            }
        });
        getViewModel().searchActions.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                SearchViewModel.SearchAction searchAction = (SearchViewModel.SearchAction) o;
                ContactListView contactListView = CreateChatSingleFragment.this.contactListView;
                if (contactListView != null) {
                    // Each search action, including one with an empty query, goes straight to the
                    // list view's filter. Contacts are not reloaded here.
                    contactListView.filterContacts(searchAction.query);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("contactListView");
                    throw null;
                }
            }
        });
    }

    @Override
    public void onLoggedIn() {
        SearchViewModel model;
        model = getViewModel();
        // The loader runs in the view model's scope, so it is cancelled with the model rather than
        // with the view. Each call to onLoggedIn starts a new load.
        CoroutineUtils.launchCoroutine(ViewModelKt.getViewModelScope(model), null, null, new ContactsLoaderCoroutine(model, null), 3, null);
    }

    @Override
    public void onAction(String action, Intent intent) {
        // Only the non-null check runs; no action is handled here.
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ComponentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");
        // Back press collapses an expanded search first, otherwise navigates up
        final class BackPressHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$receiver");
                MenuItem searchMenuItem = CreateChatSingleFragment.this.searchMenuItem;
                // Comparing with TRUE treats a missing search item the same as a collapsed one, so
                // both cases fall through to popBackStack.
                if (Intrinsics.areEqual(searchMenuItem != null ? Boolean.valueOf(searchMenuItem.isActionViewExpanded()) : null, Boolean.TRUE)) {
                    MenuItem expandedMenuItem = CreateChatSingleFragment.this.searchMenuItem;
                    if (expandedMenuItem != null) {
                        expandedMenuItem.collapseActionView();
                    }
                } else {
                    // Pops this fragment's navigation back stack instead of letting the activity
                    // handle the back press.
                    NavHostFragment.findNavController(CreateChatSingleFragment.this).popBackStack();
                }
                return Unit.INSTANCE;
            }

            public BackPressHandler() {
                super(1);
            }
        }
        // Registered enabled, with the fragment as lifecycle owner. It receives back presses only
        // while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        androidx.activity.OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, new BackPressHandler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View toolbarView;
        View titleView;
        View closeButton;
        View popupCloseButton;
        EditText editText;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required view is looked up and cast here. A missing id fails at its null check, and
        // the message names the lookup expression.
        View view = inflater.inflate(R.layout.crypto_fragment_chat_single_fragment, viewGroup, false);
        toolbarView = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) toolbarView;
        titleView = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.toolbar_title)");
        this.toolbarTitle = (TextView) titleView;
        View listView = view.findViewById(R.id.contacts_list_view);
        Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.contacts_list_view)");
        this.contactListView = (ContactListView) listView;
        ContactListView contactListView = this.contactListView;
        if (contactListView != null) {
            final class ContactSelectionHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    // A tap only records an OpenChatAction in the view model. The chat itself is
                    // created by the openChatActions observer further down, which is bound to the
                    // view's lifecycle.
                    CryptoContact contact = (CryptoContact) obj;
                    Intrinsics.checkNotNullParameter(contact, "it");
                    CreateChatSingleFragment fragment = CreateChatSingleFragment.this;
                    int defaultId = CreateChatSingleFragment.DEFAULT_ID;
                    SearchViewModel model = fragment.getViewModel();
                    Objects.requireNonNull(model);
                    Intrinsics.checkNotNullParameter(contact, "contact");
                    SearchViewModel.OpenChatAction openChatAction = new SearchViewModel.OpenChatAction(contact);
                    // setValue runs on the main thread and delivers synchronously to active
                    // observers. So while the view is started, the observer below opens the chat
                    // before this handler returns.
                    model.openChatActions.setValue(openChatAction);
                    return Unit.INSTANCE;
                }

                public ContactSelectionHandler() {
                    super(1);
                }
            }
            contactListView.setOnContactSelected(new ContactSelectionHandler());
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                // The menu must be inflated before action_search is looked up; on an empty menu
                // findItem would return null.
                toolbar.inflateMenu(R.menu.crypto_search_view);
                Toolbar navigationToolbar = this.toolbar;
                if (navigationToolbar != null) {
                    navigationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The activity's back press goes through the same dispatcher. So the
                            // navigation icon also collapses an open search first, and only leaves
                            // the screen when no search is expanded.
                            ComponentActivity activity = CreateChatSingleFragment.this.getActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                        }
                    });
                    TextView textView = this.toolbarTitle;
                    if (textView != null) {
                        textView.setText(getResources().getString(R.string.crypto_new_private_chat));
                        Toolbar menuToolbar = this.toolbar;
                        if (menuToolbar != null) {
                            Menu menu = menuToolbar.getMenu();
                            this.searchMenuItem = menu.findItem(R.id.action_search);
                            MenuItem menuItem = this.searchMenuItem;
                            if (menuItem != null) {
                                View actionView = menuItem.getActionView();
                                // Any other kind of action view is treated as absent, so the cast
                                // below yields null instead of throwing.
                                if (!(actionView instanceof SearchView)) {
                                    actionView = null;
                                }
                                this.searchView = (SearchView) actionView;
                                SearchView actionSearchView = this.searchView;
                                if (actionSearchView != null) {
                                    closeButton = actionSearchView.findViewById(R.id.search_close_btn);
                                } else {
                                    closeButton = null;
                                }
                                ImageView closeIcon = (ImageView) closeButton;
                                if (closeIcon != null) {
                                    // The default close icon is replaced here. With
                                    // customSearchStyle it is replaced again further down by the
                                    // popup variant.
                                    closeIcon.setImageResource(R.drawable.crypto_ic_action_mode_close);
                                }
                                SearchView querySearchView = this.searchView;
                                if (querySearchView != null) {
                                    // Query text changes are handed to SearchQueryListener, which
                                    // is given this fragment.
                                    querySearchView.setOnQueryTextListener(new SearchQueryListener(this));
                                }
                                // The build config is read only when the search item exists, so a
                                // missing config throws only in that case.
                                BaseBuildConfig buildConfig = BaseData.baseBuildConfig;
                                if (buildConfig != null) {
                                    if (buildConfig.customSearchStyle) {
                                        MenuItem expandableMenuItem = this.searchMenuItem;
                                        if (expandableMenuItem != null) {
                                            // With the custom style, expand and collapse events of
                                            // the search item go to ToolbarExpandListener.
                                            expandableMenuItem.setOnActionExpandListener(new ToolbarExpandListener(this));
                                        }
                                        SearchView styledSearchView = this.searchView;
                                        if (styledSearchView != null) {
                                            popupCloseButton = styledSearchView.findViewById(R.id.search_close_btn);
                                        } else {
                                            popupCloseButton = null;
                                        }
                                        ImageView popupCloseIcon = (ImageView) popupCloseButton;
                                        if (popupCloseIcon != null) {
                                            popupCloseIcon.setImageResource(R.drawable.crypto_ic_close_popup_vector);
                                        }
                                        SearchView textSearchView = this.searchView;
                                        if (textSearchView != null) {
                                            // search_src_text is the SearchView's inner text
                                            // field. Its text and hint colours come from
                                            // resources, and the hint uses the more transparent
                                            // shade.
                                            editText = (EditText) textSearchView.findViewById(R.id.search_src_text);
                                        } else {
                                            editText = null;
                                        }
                                        if (editText != null) {
                                            editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent));
                                            editText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.crypto_black_transparent_35));
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                                    throw null;
                                }
                            }
                            // This observer is registered with the view lifecycle as owner, like
                            // the two observers in onActivityCreated.
                            getViewModel().openChatActions.observe(getViewLifecycleOwner(), new Observer() {
                                @Override
                                public void onChanged(Object o) {
                                    SearchViewModel.OpenChatAction openChatAction = (SearchViewModel.OpenChatAction) o;
                                    BaseFragment fragment = CreateChatSingleFragment.this;
                                    // The contact is the one ContactSelectionHandler put into the
                                    // action.
                                    CryptoContact contact = openChatAction.contact;
                                    int defaultId = CreateChatSingleFragment.DEFAULT_ID;
                                    Objects.requireNonNull(fragment);
                                    ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();
                                    // A logged-in user is required: with no baseUserData the
                                    // observer throws instead of creating a chat.
                                    DeviceInfo2 userData = BaseData.baseUserData;
                                    if (userData != null) {
                                        String userName = userData.getUserName();
                                        Intrinsics.checkNotNullExpressionValue(userName, "BaseData.baseUserData.userName");
                                        // The chat is built from the tapped contact and the
                                        // current user's name. It is then passed to
                                        // navigateToThreadMessages with this fragment's
                                        // NavController, and the last argument is left null.
                                        ChatObject.SingleChat chat = chatUseCase.createSingleChat(contact, userName);
                                        ServiceProvider.getChatUseCase().navigateToThreadMessages(fragment.getNavController(), chat, null);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                                    throw null;
                                }
                            });
                            // The view is returned only when all of these are non-null: the list
                            // view, the toolbar and the title. Each nested else below throws for
                            // the field that was missing.
                            return view;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactListView");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // View fields are not cleared here. They keep referring to the old views until the next
        // onCreateView assigns new ones.
        super.onDestroyView();
    }

    @Override
    public void onTeardown() {
    }

    public final SearchViewModel getViewModel() {
        // Creates or fetches the model through the lazy built in the constructor. Before the
        // fragment is attached, this fails, because the fragment's ViewModelStore is not available
        // yet.
        return (SearchViewModel) this.viewModel.getValue();
    }
}

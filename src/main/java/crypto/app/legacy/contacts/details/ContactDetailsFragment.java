/*
 * Shows the details of one contact: it takes the contact id from the navigation args, asks the
 * view model to load that contact once the user is logged in, and redraws the buttons, menu and
 * text each time the view model's contactData changes. onCreate stores the id, onViewCreated binds
 * the views and wires ClickHandler and the menu listener, onActivityCreated attaches
 * ContactObserver, and onLoggedIn starts the load. ContactObserver and updateMenuItems read the
 * bound view fields, so views must be bound before any value is observed. Build config flags hide
 * the encrypted-contacts note, the invite and unblock actions, and the user id.
 */
package crypto.app.legacy.contacts.details;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biokoda.biocoded.R;

import app.auth.session.AppConfig;
import app.core.ContactEditAction;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contact.ContactWithCircles;
import app.contact.CryptoContact;
import app.contacts.details.BlockContactDialog;
import app.contacts.details.ContactDetailsFragmentArgs;
import app.contacts.details.ContactDetailsToggleClickListener;
import app.contacts.details.ContactDetailsUnblockClickListener;
import app.contacts.details.ContactDetailsViewModel;
import app.contacts.details.RemoveContactDialog;
import app.contact2.CircleEntity;
import app.ui.base.BaseFragment;
import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The view fields are filled by findViewById in onViewCreated; inside ContactObserver and
 * updateMenuItems, a null field raises an uninitialized-property error rather than a
 * NullPointerException.
 */
public final class ContactDetailsFragment extends BaseFragment {

    public static final int STATE_DEFAULT = 0;

    /**
     * Creates or fetches the ContactDetailsViewModel from this fragment's own ViewModelStore, so
     * the view model and the contactId it holds survive view recreation for as long as the
     * fragment lives.
     */
    public final Lazy vm$delegate;
    public ImageView callButton;
    public ImageView contactImage;
    public TextView idView;
    public ImageView historyButton;
    public ImageView inviteButton;
    public View divider;
    public ImageView messageButton;
    public TextView nameView;
    public View originalNameView;
    public TextView originalNameText;
    public ListView sourcesList;
    public View sourcesLayout;
    public View userInfoHolder;

    public ImageView favoriteButton;
    /**
     * Parses ContactDetailsFragmentArgs from the argument bundle on the first getValue; the bundle
     * comes from ArgumentsProvider, which throws when it is null.
     */
    public final NavArgsLazy argsDelegate;
    public Button unblockButton;
    public ImageView secureInfoIcon;

    public Toolbar toolbar;

    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FileUtils.logScreenShown(ContactDetailsFragment.class.getSimpleName());

        ContactDetailsViewModel vm = this.getViewModel();
        // Copies the cryptoId argument into the view model before any load; onLoggedIn, the click
        // handlers and the menu read contactId from there, and a null id disables loading and
        // every id-based action.
        vm.contactId = ((ContactDetailsFragmentArgs)this.argsDelegate.getValue()).cryptoId;
    }

    @Override
    public void onLoggedIn() {
        // Loading waits for login; when there is no id, no load is requested.
        String contactId = this.getViewModel().contactId;
        if(contactId != null) {
            this.getViewModel().getContact(contactId);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observing with the view lifecycle owner stops updates once the view is destroyed; this
        // runs after onViewCreated, so the view fields are bound before the first value arrives.
        this.getViewModel().contactData.observe(this.getViewLifecycleOwner(), new ContactObserver(this));
    }

    /**
     * Binds the view fields and wires the listeners only; contact data is not read here and
     * reaches the screen later through ContactObserver.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View encryptedContactsTextView = view.findViewById(R.id.encryptedContactLayout);
        // The encrypted-contacts note depends only on build config, never on the contact.
        if (AppConfig.baseBuildConfig.encryptedContacts) {

            FileUtils.showView(encryptedContactsTextView);
        } else {
            FileUtils.hideView(encryptedContactsTextView);
        }

        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        RecyclerView functionsList = view.findViewById(R.id.userInfoList);
        inviteButton = view.findViewById(R.id.contactButtonInvite);
        unblockButton = view.findViewById(R.id.contactButtonUnblock);
        messageButton = view.findViewById(R.id.contactButtonMessage);
        callButton = view.findViewById(R.id.contactButtonCall);
        historyButton = view.findViewById(R.id.contactButtonHistory);
        favoriteButton = view.findViewById(R.id.contactFavorite);
        secureInfoIcon = view.findViewById(R.id.crypto_contact_secure_info);
        sourcesList = view.findViewById(R.id.contactDetailsSourcesList);
        nameView = view.findViewById(R.id.contactName);
        idView = view.findViewById(R.id.contactDetailsId);
        contactImage = view.findViewById(R.id.contactImage);
        sourcesLayout = view.findViewById(R.id.contactDetailsCircles);
        originalNameView = view.findViewById(R.id.userInfoContactsName);
        originalNameText = view.findViewById(R.id.userInfoOriginalName);
        divider = view.findViewById(R.id.userInfoSeparator);


        userInfoHolder = view.findViewById(R.id.userInfoHolder);

        TextView tvToolbarTitle = this.toolbarTitle;
        // Throws an uninitialized-property error if the layout has no toolbar title view.
        if (tvToolbarTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }

        tvToolbarTitle.setText(getResources().getString(R.string.crypto_contact_details_title));
        // Index 1 makes the toolbar's navigation icon navigate up.
        toolbar.setNavigationOnClickListener(new ClickHandler(1, this));

        boolean contactActionsHidden = AppConfig.baseBuildConfig.contactActionsHidden;
        int menuRes;
        // The menu resource depends only on contactActionsHidden; updateMenuItems null-checks
        // every findItem result, so either menu may lack some of the items it toggles.
        if (contactActionsHidden) {
            menuRes = R.menu.crypto_contact_details_no_actions;
        } else {
            if (contactActionsHidden) {
                throw new NoWhenBranchMatchedException();
            }

            menuRes = R.menu.crypto_contact_details;
        }

        // The secure info icon may be missing from the layout, so its listener is set only when
        // the view was found.
        if(secureInfoIcon != null) {
            secureInfoIcon.setOnClickListener(new ClickHandler(0, this));
        }

        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        // Indices 2 to 5 select call, message, invite and history in ClickHandler's switch and
        // must stay in step with it.
        callButton.setOnClickListener(new ClickHandler( 2, this));
        messageButton.setOnClickListener(new ClickHandler(3, this));
        inviteButton.setOnClickListener(new ClickHandler(4, this));
        historyButton.setOnClickListener(new ClickHandler(5, this));
        // Hides invite and unblock up front; ContactObserver also keeps unblock gone on every
        // update while this flag is set.
        if(AppConfig.baseBuildConfig.contactActionsHidden) {
            FileUtils.hideView(inviteButton);
            FileUtils.hideView(unblockButton);
        }
        if(AppConfig.baseBuildConfig.hideUserId) {
            // INVISIBLE keeps the space the id takes in the layout; ContactObserver still sets its
            // text.
            idView.setVisibility(View.INVISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setInitialPrefetchItemCount(0);
    }

    /**
     * Each call goes through the lazy delegate, so the first call creates or retrieves the view
     * model and later calls return that same instance.
     */
    public final ContactDetailsViewModel getViewModel() {
        return (ContactDetailsViewModel) this.vm$delegate.getValue();
    }

    @Override
    public void onTeardown() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    /**
     * Assigned in the constructor; remove and block open dialogs, fingerprint opens the contact
     * profile, and change-display-name opens the edit screen.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener;

    /**
     * Redraws the screen for each contactData value, treating a null value as a contact that was
     * not found.
     */
    private static final class ContactObserver implements Observer {

        private ContactDetailsFragment this$0;

        ContactObserver(ContactDetailsFragment fragment) {
            super();

            this$0 = fragment;
        }

        @Override
        public void onChanged(Object value) {
            ContactWithCircles contactAndCircles = (ContactWithCircles)value;
            View holder = this.this$0.userInfoHolder;
            if(holder == null) {
                throw new UninitializedPropertyAccessException("mUserInfoHolder");
            }
            // The info holder is shown for both found and missing contacts.
            FileUtils.showView(holder);
            // For a found contact, call, message and history start visible and invite and unblock
            // start hidden; the block check further down may override these.
            if(contactAndCircles != null) {
                if(this.this$0.inviteButton == null) {
                    throw new UninitializedPropertyAccessException("mContactInviteButton");
                }

                this.this$0.inviteButton.setVisibility(View.GONE);
                if(this.this$0.callButton == null) {
                    throw new UninitializedPropertyAccessException("mCallContactButton");
                }

                this.this$0.callButton.setVisibility(View.VISIBLE);
                if(this.this$0.messageButton == null) {
                    throw new UninitializedPropertyAccessException("mMessageContactButton");
                }
                this.this$0.messageButton.setVisibility(View.VISIBLE);
                if(this.this$0.historyButton == null) {
                    throw new UninitializedPropertyAccessException("mContactHistoryButton");
                }
                this.this$0.historyButton.setVisibility(View.VISIBLE);

                if(this.this$0.unblockButton == null) {
                    throw new UninitializedPropertyAccessException("mContactUnblockButton");
                }

                this.this$0.unblockButton.setVisibility(View.GONE);

            } else {
                // Not found: every action button is hidden, every menu item and the secure icon
                // are switched off, and the name shows the not-found title.
                if(this.this$0.inviteButton == null) {
                    throw new UninitializedPropertyAccessException("mContactInviteButton");
                }

                this.this$0.inviteButton.setVisibility(View.GONE);
                if(this.this$0.callButton == null) {
                    throw new UninitializedPropertyAccessException("mCallContactButton");
                }

                this.this$0.callButton.setVisibility(View.GONE);

                if(this.this$0.messageButton == null) {
                    throw new UninitializedPropertyAccessException("mMessageContactButton");
                }

                this.this$0.messageButton.setVisibility(View.GONE);

                if(this.this$0.favoriteButton == null) {
                    throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                }

                this.this$0.favoriteButton.setVisibility(View.GONE);
                if(this.this$0.historyButton == null) {
                    throw new UninitializedPropertyAccessException("mContactHistoryButton");
                }

                this.this$0.historyButton.setVisibility(View.GONE);
                if(this.this$0.unblockButton == null) {
                    throw new UninitializedPropertyAccessException("mContactUnblockButton");
                }

                this.this$0.unblockButton.setVisibility(View.GONE);
                this.this$0.updateMenuItems(false, false);
                if(this.this$0.nameView == null) {
                    throw new UninitializedPropertyAccessException("mContactName");
                }

                TextView nameView = this.this$0.nameView;
                Activity activity = this.this$0.getActivity();
                // When the fragment has no activity, for example after detaching, the name falls
                // back to empty instead of throwing.
                Resources resources = activity != null ? activity.getResources() : null;
                String notFoundTitle = resources != null
                        ? resources.getString(R.string.crypto_dialog_title_user_not_found) :
                        null;
                String nameText = notFoundTitle != null ? notFoundTitle : "";
                nameView.setText(nameText);
                if(this.this$0.divider == null) {
                    throw new UninitializedPropertyAccessException("mDivider");
                }
                FileUtils.hideView(this.this$0.divider);
            }

            if(contactAndCircles != null) {
                // toAvailable gives the CryptoContact whose flags and names drive the rest of this
                // update.
                CryptoContact contact = contactAndCircles.toAvailable();
                // Only address-book contacts that are not blocked get the favorite star and the
                // fingerprint item, and editable ones also get remove and block. Example:
                // inAddressBook true, isBlocked false, isEditable false calls
                // updateMenuItems(false, true), which shows fingerprint and change-name and hides
                // remove and block.
                if(contact.inAddressBook && !contact.isBlocked) {
                    if(contact.isEditable) {
                        this.this$0.updateMenuItems(true, true);
                    } else {
                        this.this$0.updateMenuItems(false, true);
                    }
                    if(this.this$0.favoriteButton == null) {
                        throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                    }

                    this.this$0.favoriteButton.setSelected(contact.isFavorite);
                    if(this.this$0.favoriteButton == null) {
                        throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                    }

                    this.this$0.favoriteButton.setVisibility(View.VISIBLE);
                    if(this.this$0.favoriteButton == null) {
                        throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                    }

                    // The listener is attached on the first update that shows the star; later
                    // updates only refresh its selected state.
                    if(!this.this$0.favoriteButton.hasOnClickListeners()) {
                        if(this.this$0.favoriteButton == null) {
                            throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                        }

                        this.this$0.favoriteButton.setOnClickListener(new ContactDetailsToggleClickListener(this.this$0));
                    }
                } else {
                    this.this$0.updateMenuItems(false, false);
                    if(this.this$0.favoriteButton == null) {
                        throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                    }
                    this.this$0.favoriteButton.setVisibility(View.GONE);
                }

                // This check runs after the favorite logic and overrides it. With
                // contactActionsHidden set, a blocked contact skips the blocked branch, so it
                // keeps call, message and history visible and unblock gone.
                if(AppConfig.baseBuildConfig.contactActionsHidden) {
                    if(this.this$0.unblockButton == null) {
                        throw new UninitializedPropertyAccessException("mContactUnblockButton");
                    }

                    this.this$0.unblockButton.setVisibility(View.GONE);
                } else if(contact.isBlocked) {
                    // A blocked contact ends with only the fingerprint item, change-name, the
                    // secure icon and the unblock button visible.
                    this.this$0.updateMenuItems(false, true);
                    if(this.this$0.inviteButton == null) {
                        throw new UninitializedPropertyAccessException("mContactInviteButton");
                    }

                    this.this$0.inviteButton.setVisibility(View.GONE);
                    if(this.this$0.callButton == null) {
                        throw new UninitializedPropertyAccessException("mCallContactButton");
                    }

                    this.this$0.callButton.setVisibility(View.GONE);
                    if(this.this$0.messageButton == null) {
                        throw new UninitializedPropertyAccessException("mMessageContactButton");
                    }

                    this.this$0.messageButton.setVisibility(View.GONE);
                    if(this.this$0.favoriteButton == null) {
                        throw new UninitializedPropertyAccessException("mFavoriteContactButton");
                    }

                    this.this$0.favoriteButton.setVisibility(View.GONE);
                    if(this.this$0.historyButton == null) {
                        throw new UninitializedPropertyAccessException("mContactHistoryButton");
                    }

                    this.this$0.historyButton.setVisibility(View.GONE);
                    if(this.this$0.unblockButton == null) {
                        throw new UninitializedPropertyAccessException("mContactUnblockButton");
                    }

                    this.this$0.unblockButton.setVisibility(View.VISIBLE);
                    if(this.this$0.unblockButton == null) {
                        throw new UninitializedPropertyAccessException("mContactUnblockButton");
                    }

                    // As with the star, the unblock listener is attached once and reused on later
                    // updates.
                    if(!this.this$0.unblockButton.hasOnClickListeners()) {
                        if(this.this$0.unblockButton == null) {
                            throw new UninitializedPropertyAccessException("mContactUnblockButton");
                        }

                        this.this$0.unblockButton.setOnClickListener(new ContactDetailsUnblockClickListener(this.this$0));
                    }
                } else {
                    if(this.this$0.unblockButton == null) {
                        throw new UninitializedPropertyAccessException("mContactUnblockButton");
                    }
                    this.this$0.unblockButton.setVisibility(View.GONE);
                }

                if(this.this$0.nameView == null) {
                    throw new UninitializedPropertyAccessException("mContactName");
                }

                this.this$0.nameView.setText(contact.displayName);
                if(this.this$0.contactImage == null) {
                    throw new UninitializedPropertyAccessException("mContactImage");
                }

                contact.loadAvatar(this.this$0.contactImage);
                String originalName = contactAndCircles.contact.nickname;
                // The original-name row appears only when the contact has a non-empty nickname,
                // yet it displays the first and last name rather than the nickname.
                if(originalName != null && originalName.length() > 0) {
                    if(this.this$0.originalNameView == null) {
                        throw new UninitializedPropertyAccessException("mContactOriginalNameView");
                    }
                    this.this$0.originalNameView.setVisibility(View.VISIBLE);
                    if(this.this$0.originalNameText == null) {
                        throw new UninitializedPropertyAccessException("mContactOriginalNameTV");
                    }

                    TextView originalNameText = this.this$0.originalNameText;
                    Object[] nameParts = new Object[2];
                    String firstName = contact.firstName;
                    // Each part is trimmed and a null part becomes empty; the joined "first last"
                    // text is trimmed again, so a missing part leaves no stray space. Example:
                    // first " Ann " and last null give "Ann " and then "Ann".
                    if(firstName == null || (firstName = StringsKt.trim((CharSequence)firstName).toString()) == null) {
                        firstName = "";

                    }
                    nameParts[0] = firstName;

                    String lastName = contact.lastName;
                    if(lastName == null || (lastName = StringsKt.trim((CharSequence)lastName).toString()) == null) {
                        lastName = "";
                    }

                    nameParts[1] = lastName;

                    String fullName = String.format("%s %s", Arrays.copyOf(nameParts, nameParts.length));
                    Intrinsics.checkNotNullExpressionValue(fullName, "java.lang.String.format(format, *args)");
                    originalNameText.setText((CharSequence)StringsKt.trim((CharSequence)fullName)
                            .toString());
                } else {
                    if(this.this$0.originalNameView == null) {
                        throw new UninitializedPropertyAccessException("mContactOriginalNameView");
                    }
                    this.this$0.originalNameView.setVisibility(View.GONE);
                }

                if(this.this$0.idView == null) {
                    throw new UninitializedPropertyAccessException("mContactTVId");
                }
                // The id shown comes from the view model, not from the loaded contact.
                this.this$0.idView.setText(this.this$0.getViewModel().contactId);
                Iterable circles = (Iterable)contactAndCircles.circles;
                // collectionSizeOrDefault presizes the list to the collection's size, or to 10 for
                // a plain iterable; the names keep the order of the circles.
                Collection circleNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(circles, 10));
                Iterator circleIterator = circles.iterator();

                while(circleIterator.hasNext()) {
                    CircleEntity circle = (CircleEntity)circleIterator.next();
                    circleNames.add(circle.name);
                }

                List names = (List)circleNames;
                // A new adapter is set on every update, so the list never keeps names from an
                // earlier value.
                ArrayAdapter adapter = new ArrayAdapter(this.this$0.requireContext(), R.layout.crypto_contact_sources_item);
                if(this.this$0.sourcesList == null) {
                    throw new UninitializedPropertyAccessException("mContactSourcesListView");
                }
                this.this$0.sourcesList.setAdapter(adapter);
                int visibility;
                // The sources section is shown only when the contact belongs to at least one
                // circle.
                if(!names.isEmpty()) {
                    adapter.addAll(names);
                    adapter.notifyDataSetChanged();
                    if(this.this$0.sourcesLayout == null) {
                        throw new UninitializedPropertyAccessException("mContactSourcesLayout");
                    }
                    visibility = View.VISIBLE;
                } else {
                    if(this.this$0.sourcesLayout == null) {
                        throw new UninitializedPropertyAccessException("mContactSourcesLayout");
                    }

                    visibility = View.GONE;
                }

                    this.this$0.sourcesLayout.setVisibility(visibility);

            }
        }
    }

    /**
     * Sets the visibility of four toolbar items and the secure icon from two flags: remove and
     * block follow showRemove, fingerprint and the secure icon follow hasFingerPrint, and
     * change-display-name shows when either flag is true. Items missing from the inflated menu are
     * skipped. Example: (false, true) shows fingerprint, the icon and change-name, and hides
     * remove and block.
     */
    public final void updateMenuItems(boolean showRemove, boolean hasFingerPrint) {

        if(this.toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        MenuItem menuItem = this.toolbar.getMenu().findItem(R.id.action_remove);
        if(menuItem != null) {
            menuItem.setVisible(showRemove);
        }

        if(this.toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        menuItem = this.toolbar.getMenu().findItem(R.id.action_fingerprint);
        if(menuItem != null) {
            menuItem.setVisible(hasFingerPrint);
        }

        if(this.secureInfoIcon != null) {
            ImageView secureInfo = this.secureInfoIcon;
            int visibility = hasFingerPrint ? View.VISIBLE : View.GONE;
            secureInfo.setVisibility(visibility);
        }

        if(this.toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        menuItem = this.toolbar.getMenu().findItem(R.id.action_change_display_name);
        if(menuItem != null) {
            menuItem.setVisible(showRemove || hasFingerPrint);
        }

        if(this.toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        menuItem = this.toolbar.getMenu().findItem(R.id.action_block);
        if(menuItem != null) {
            menuItem.setVisible(showRemove);
        }
    }

    /**
     * Passes the layout to BaseFragment and only builds the delegates, so the view model and the
     * args are resolved on first use, not at construction.
     */
    public ContactDetailsFragment() {
        super(R.layout.crypto_fragment_contact_details);

        // The store owner is this fragment itself, reached through FragmentProvider and then
        // OwnerViewModelStoreProvider; creation extras come from the fragment's defaults, and
        // passing null as the factory producer leaves the default factory in use.
        Function0 fragmentProvider = new FragmentProvider(this);
        this.vm$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class),
                new OwnerViewModelStoreProvider(fragmentProvider), this::getDefaultViewModelCreationExtras, (Function0)null);
        this.argsDelegate =
                new NavArgsLazy(Reflection.getOrCreateKotlinClass(ContactDetailsFragmentArgs.class),
                        new ArgumentsProvider(this));

        this.menuItemListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
                // Returns true for the four handled ids so the click is consumed; any other id
                // returns false.
                int id = menuItem.getItemId();
                String contactId;
                if(id == R.id.action_remove) {
                    RemoveContactDialog dialog = new RemoveContactDialog(ContactDetailsFragment.this,
                            ContactDetailsFragment.this.getActivity(), R.string.crypto_dialog_remove_contact_title);
                    dialog.show();
                    return true;
                } else if(id == R.id.action_block) {
                    BlockContactDialog dialog = new BlockContactDialog(ContactDetailsFragment.this,
                            ContactDetailsFragment.this.getActivity(), R.string.crypto_dialog_block_contact_title);
                    dialog.show();
                    return true;
                } else if(id == R.id.action_fingerprint) {
                    // Fingerprint and change-name do nothing when contactId is null but still
                    // report the click as handled.
                    contactId = ContactDetailsFragment.this.getViewModel().contactId;
                    if(contactId != null) {
                        ServiceProvider.getContactsUseCase()
                                .navigateToContactProfile(ContactDetailsFragment.this.getNavController(), contactId);
                    }

                    return true;
                } else if(id == R.id.action_change_display_name) {
                    contactId = ContactDetailsFragment.this.getViewModel().contactId;
                    if(contactId != null) {
                        ServiceProvider.getContactsUseCase();
                        NavController controller = ContactDetailsFragment.this.getNavController();
                        if(controller != null) {
                            FileUtils.navigate(controller, new ContactEditAction(contactId));
                        }
                    }

                    return true;
                } else {
                    return false;
                }

            }
        };
    }
}

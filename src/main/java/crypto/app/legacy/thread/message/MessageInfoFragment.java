/*
 * Shows details of one chat message: its date, who sent it, and a list of people from its read
 * reports, with a placeholder when that list is empty. onCreateView binds the views. onCreate
 * takes the message from the navigation arguments and puts it into a fragment-scoped
 * MessageInfoViewModel. onViewCreated then observes that model's message and reports LiveData to
 * fill the screen, and each new message value re-renders the header and asks the model to load
 * reports. Broadcast actions listed in createIntentFilter arrive in onAction and either replace
 * the message or reload reports, while tapping a listed contact outside the address book raises an
 * invite event that an observer from onCreate sends.
 */
package crypto.app.legacy.thread.message;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.data.model.ContactProfile;
import app.contact.CryptoContact;
import app.chat.message2.MessageRef;
import app.contacts.list.ContactListItem;
import app.camera.logo.ProfileStore;
import app.messageinfo.InviteSentReference;
import app.messageinfo.MessageInfoFragmentArgs;
import app.messageinfo.MessageInfoViewModel;
import app.messageinfo.SentByUpdateCoroutineKt;
import app.ui.base.BaseFragment;
import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;

import androidx.lifecycle.Observer;
import androidx.navigation.NavArgsLazy;

import crypto.app.legacy.data.message.Message;



import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.List;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import app.settings.CoroutineUtils;

public final class MessageInfoFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;
    public TextView date;
    public View emptyView;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public TextView seenBy;
    public TextView sentBy;
    public TextView toolbarTitle;
    /**
     * Profile loaded from ProfileStore in onViewCreated; when present, its full name labels
     * messages the signed-in user wrote, otherwise the view model's author id is shown.
     */
    public ContactProfile sender;
    /**
     * Signed-in user's id, set at the start of onViewCreated; the reports observer drops entries
     * whose owner cryptoId equals it exactly, which is a case-sensitive test unlike the author
     * check.
     */
    public String currentUserId;
    /**
     * Parses MessageInfoFragmentArgs on the first getValue from the Bundle that ArgumentsSupplier
     * returns, so a fragment without arguments throws at that point.
     */
    public final NavArgsLazy navArgs$delegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(MessageInfoFragmentArgs.class), new ArgumentsSupplier(this));
    /**
     * Creates the view model on first use in this fragment's own ViewModelStore, reached through
     * FragmentSupplier and then ViewModelStoreSupplier. No factory producer is passed, and
     * creation extras come from the fragment's defaults.
     */
    public final Lazy viewModel$delegate =
            FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageInfoViewModel.class), new ViewModelStoreSupplier(new FragmentSupplier(this)), () -> getDefaultViewModelCreationExtras(), null);
    /**
     * Assigned in onViewCreated only after both observers are registered, which is why the reports
     * observer and the click setup check it for null.
     */
    public FastItemAdapter<ContactListItem> adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DeviceInfo2 userData = NativeBridge.baseUserData;
        // The signed-in user's data must already exist in NativeBridge; if it does not, the view
        // cannot be set up and an exception is thrown.
        if (userData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
        this.currentUserId = userData.getUserId();
        Toolbar toolbar = this.toolbar;
        // Every null check on a view field in this class throws if onCreateView has not yet bound
        // that view.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // The toolbar's navigation button pops this screen off the navigation back stack.
                NavHostFragment.findNavController(MessageInfoFragment.this).popBackStack();
            }
        });
        TextView titleView = this.toolbarTitle;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarTitle");
            throw null;
        }
        titleView.setText(com.biokoda.biocoded.R.string.crypto_message_info_title);

        this.sender = new ProfileStore().loadProfile(getActivity());
        // Runs for each message value, including the one seeded in onCreate and any replacement
        // from onAction, re-rendering the date and sender label and then reloading reports.
        getViewModel().getMessage().observe(getViewLifecycleOwner(), new Observer<crypto.app.legacy.data.message.Message>() {

            @Override
            public void onChanged(crypto.app.legacy.data.message.Message message) {
                crypto.app.legacy.data.message.Message it = message;
                MessageInfoFragment fragment = MessageInfoFragment.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                int index = MessageInfoFragment.INITIAL_INDEX;
                // The timestamp comes from the message's mEpoch field and is formatted using the
                // fragment's context.
                String formattedDate = FileUtils.formatTimestamp(it.mEpoch, fragment.getContext());
                TextView dateView = fragment.date;
                if (dateView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("date");
                    throw null;
                }
                dateView.setText(formattedDate);

                MessageInfoViewModel viewModel = fragment.getViewModel();
                DeviceInfo2 userData = NativeBridge.baseUserData;
                if (userData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
                    throw null;
                }
                String userId = userData.getUserId();
                // The author is read from the view model's current value; if there is none, the
                // case-insensitive comparison below is false unless userId is also null.
                Message current = viewModel.getMessage().getValue();
                // Was the message written by the signed-in user (ids compared ignoring case)?
                boolean isMine = StringsKt.equals(current != null ? current.mAuthorId : null, userId, true);
                if (isMine) {
                    ContactProfile profile = fragment.sender;
                    // Without a loaded profile the label falls back to the view model's author id,
                    // so something is shown even when no name is stored.
                    if (profile != null) {
                        TextView sentByView = fragment.sentBy;
                        if (sentByView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sentBy");
                            throw null;
                        }
                        sentByView.setText(profile.fullName);
                    } else {

                        TextView sentByView = fragment.sentBy;
                        if (sentByView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sentBy");
                            throw null;
                        }
                        sentByView.setText(fragment.getViewModel().getAuthorId());
                    }
                } else if (!isMine) {
                    // For messages from others, the sender label is filled in by
                    // SentByUpdateCoroutine, which receives this fragment and is launched in the
                    // view model's scope, so it completes after this callback returns.
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(fragment.getViewModel()), null, null, (scope, continuation) -> SentByUpdateCoroutineKt.SentByUpdateCoroutine(fragment, (kotlin.coroutines.Continuation) continuation), 3, null);
                }
                // With read reports turned off by the navigation args, the list, the empty
                // placeholder and the seen-by label are hidden.
                if (!fragment.getViewModel().getReportsEnabled()) {
                    RecyclerView list = fragment.recyclerView;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    FileUtils.hideView(list);
                    View empty = fragment.emptyView;
                    if (empty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                        throw null;
                    }
                    FileUtils.hideView(empty);
                    TextView seenByView = fragment.seenBy;
                    if (seenByView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvSeenBy");
                        throw null;
                    }
                    FileUtils.hideView(seenByView);
                }

                MessageInfoViewModel reportsViewModel = fragment.getViewModel();
                // Reports are reloaded on every message value, so a message update from onAction
                // also refreshes the list.
                reportsViewModel.loadReports();
            }
        });
        // Rebuilds the whole list from each reports value; a null value is skipped and leaves the
        // current rows untouched.
        getViewModel().getReports().observe(getViewLifecycleOwner(), new Observer<List<? extends MessageRef>>() {

            @Override
            public void onChanged(List<? extends MessageRef> list) {
                List<? extends MessageRef> it = list;
                if (it != null) {
                    MessageInfoFragment fragment = MessageInfoFragment.this;
                    FastItemAdapter<ContactListItem> currentAdapter = fragment.adapter;
                    if (currentAdapter != null) {
                        // Clearing first keeps rows from the previous reports value out of the
                        // rebuilt list.
                        currentAdapter.clear();
                    }
                    // An empty reports list shows the placeholder in place of the list; any
                    // non-empty list shows the list and hides the placeholder, decided before the
                    // user's own entries are filtered out.
                    if (it.isEmpty()) {
                        RecyclerView listView = fragment.recyclerView;
                        if (listView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        FileUtils.hideView(listView);
                        View empty = fragment.emptyView;
                        if (empty == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                        FileUtils.showView(empty);
                    } else if (!it.isEmpty()) {
                        RecyclerView listView = fragment.recyclerView;
                        if (listView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        FileUtils.showView(listView);
                        View empty = fragment.emptyView;
                        if (empty == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                        FileUtils.hideView(empty);
                    }
                    int position = 0;
                    for (Object obj : it) {
                        int next = position + 1;
                        // Stops with an exception if the position counter wraps negative after
                        // passing Integer.MAX_VALUE entries.
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        MessageRef messageRef = (MessageRef) obj;
                        // Entries owned by the signed-in user are left out. They still use up a
                        // position, so the identifiers can have gaps.
                        if (!Intrinsics.areEqual(it.get(position).owner.cryptoId, fragment.currentUserId)) {
                            FastItemAdapter<ContactListItem> itemAdapter = fragment.adapter;
                            if (itemAdapter != null) {
                                ContactListItem item = new ContactListItem();
                                item.configure(it.get(position).owner, false, false);
                                // Identifier is 500 plus the entry's position in the reports list;
                                // for three entries where position 1 is the user's own, the two
                                // rows get 500 and 502.
                                item.withIdentifier(((long) 500) + ((long) position));
                                itemAdapter.add(item);
                            }
                        }
                        position = next;
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list starts scrolled to its first row.
        linearLayoutManager.scrollToPosition(0);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(linearLayoutManager);
        FastItemAdapter<ContactListItem> itemAdapter = new FastItemAdapter<>();
        this.adapter = itemAdapter;
        // Rows are made selectable before the adapter is attached, and adapter state can be
        // restored from savedInstanceState at the end of this method.
        itemAdapter.withSelectable(true);
        RecyclerView contactsView = this.recyclerView;
        if (contactsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        contactsView.setAdapter(this.adapter);

        FastAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            // A tap on a contact who is not in the address book becomes an InviteContact event on
            // the view model, and the observer registered in onCreate sends the invite. Returning
            // true marks every click as handled, including taps that raise no event.
            listAdapter.withOnClickListener(new com.mikepenz.fastadapter.listeners.OnClickListener<ContactListItem>() {

                @Override
                public boolean onClick(View view, IAdapter<ContactListItem> fastAdapter, ContactListItem item, int position) {
                    ContactListItem listItem = item;
                    Intrinsics.checkNotNullParameter(listItem, "item");
                    CryptoContact cryptoContact = listItem.contact;
                    if (cryptoContact != null && !cryptoContact.inAddressBook) {
                        int index = MessageInfoFragment.INITIAL_INDEX;
                        MessageInfoViewModel viewModel = MessageInfoFragment.this.getViewModel();
                        CryptoContact contact = listItem.contact;
                        viewModel.getClass();
                        if (contact != null) {
                            MessageInfoViewModel.InviteContact inviteContact = new MessageInfoViewModel.InviteContact(contact);
                            viewModel.getInviteEvent().setValue(inviteContact);
                        }
                    }
                    return true;
                }
            });
        }
        // Saved adapter state is applied only when the fragment is recreated with a saved Bundle.
        if (savedInstanceState != null && listAdapter != null) {
            listAdapter.withSavedInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
        int hashCode = action.hashCode();
        if (hashCode != -1627431446) {
            if (hashCode == 1552113111 && action.equals("crypto.app.BIOCODED_MESSAGE_UPDATE")) {

                // A message update is read from the msgobj extra; a null intent or missing extra
                // leaves the screen unchanged.
                Message message = intent != null ? (Message) intent.getParcelableExtra("msgobj") : null;
                if (message != null) {

                    String messageId = message.mMessageId;
                    Message current = getViewModel().getMessage().getValue();
                    // Only an update whose id matches the shown message replaces it, which fires
                    // the message observer and with it a reports reload; updates for other
                    // messages are ignored.
                    if (Intrinsics.areEqual(messageId, current != null ? current.mMessageId : null)) {

                        MessageInfoViewModel viewModel = getViewModel();
                        viewModel.getClass();
                        Intrinsics.checkNotNullParameter(message, "message");
                        viewModel.getMessage().setValue(message);
                    }
                }
            }
        } else if (action.equals("crypto.app.BIOCODED_CHAT_UPDATED")) {

            // A chat update reloads only the reports; the shown message is kept.
            getViewModel().loadReports();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the screen as shown, keyed by this class's simple name.
        FileUtils.logScreenShown(MessageInfoFragment.class.getSimpleName());

        Message message = ((MessageInfoFragmentArgs) navArgs$delegate.getValue()).message;
        // Without a message there is nothing to show, so the screen pops itself and returns before
        // any view model setup below.
        if (message == null) {
            Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
            NavController controller = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(controller, "NavHostFragment.findNavController(this)");
            controller.popBackStack();
            return;
        }
        // The showReadReports argument decides whether the message observer hides the report
        // views.
        getViewModel().setReportsEnabled(((MessageInfoFragmentArgs) navArgs$delegate.getValue()).showReadReports);
        // Observed with the fragment as lifecycle owner rather than its view, so this observer is
        // registered once per fragment and not again for each new view.
        getViewModel().getInviteEvent().observe(this, new Observer<MessageInfoViewModel.InviteContact>() {

            @Override
            public void onChanged(MessageInfoViewModel.InviteContact inviteContact) {
                MessageInfoViewModel.InviteContact it = inviteContact;
                // The invite goes through the contacts use case, with an InviteSentReference built
                // on this fragment passed along with the contact.
                ServiceProvider.getContactsUseCase().sendInvite(it.getContact(), new InviteSentReference(MessageInfoFragment.this));
            }
        });

        MessageInfoViewModel viewModel = getViewModel();
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(message, "message");
        // The message is seeded last, so the message observer added later in onViewCreated gets it
        // as its first value once it becomes active.
        viewModel.getMessage().setValue(message);
    }

    @Override
    public void onTeardown() {

    }

    /**
     * The first call creates the view model through viewModel$delegate; later calls return the
     * same instance.
     */
    public final MessageInfoViewModel getViewModel() {
        return (MessageInfoViewModel) viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container; each view found below is checked for null
        // and stored in the field that onViewCreated and the observers read, while the root view
        // is only checked and not kept.
        View v = inflater.inflate(com.biokoda.biocoded.R.layout.crypto_fragment_message_info, container, false);
        Intrinsics.checkNotNullExpressionValue(v.findViewById(com.biokoda.biocoded.R.id.rootViewMessageInfo), "v.findViewById(R.id.rootViewMessageInfo)");
        View toolbarView = v.findViewById(com.biokoda.biocoded.R.id.toolbar_message_info);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "v.findViewById(R.id.toolbar_message_info)");
        this.toolbar = (Toolbar) toolbarView;
        View titleView = v.findViewById(com.biokoda.biocoded.R.id.toolbar_title_message_info);
        Intrinsics.checkNotNullExpressionValue(titleView, "v.findViewById(R.id.toolbar_title_message_info)");
        this.toolbarTitle = (TextView) titleView;

        View empty = v.findViewById(com.biokoda.biocoded.R.id.emptyView);
        Intrinsics.checkNotNullExpressionValue(empty, "v.findViewById(R.id.emptyView)");
        this.emptyView = empty;
        View contactsView = v.findViewById(com.biokoda.biocoded.R.id.contactsRecyclerView);
        Intrinsics.checkNotNullExpressionValue(contactsView, "v.findViewById(R.id.contactsRecyclerView)");
        this.recyclerView = (RecyclerView) contactsView;
        View sentByView = v.findViewById(com.biokoda.biocoded.R.id.messageSentBy);
        Intrinsics.checkNotNullExpressionValue(sentByView, "v.findViewById(R.id.messageSentBy)");
        this.sentBy = (TextView) sentByView;
        View dateView = v.findViewById(com.biokoda.biocoded.R.id.messageDate);
        Intrinsics.checkNotNullExpressionValue(dateView, "v.findViewById(R.id.messageDate)");
        this.date = (TextView) dateView;
        View participantsView = v.findViewById(com.biokoda.biocoded.R.id.messageInfoParticipants);
        Intrinsics.checkNotNullExpressionValue(participantsView, "v.findViewById(R.id.messageInfoParticipants)");
        this.seenBy = (TextView) participantsView;
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public IntentFilter createIntentFilter() {
        // Registers exactly the two actions that onAction tests for.
        IntentFilter intentFilter = new IntentFilter();
        String[] actions = {"crypto.app.BIOCODED_CHAT_UPDATED", "crypto.app.BIOCODED_MESSAGE_UPDATE"};

        for (int index = 0; index < 2; index++) {
            intentFilter.addAction(actions[index]);
        }
        return intentFilter;
    }
}

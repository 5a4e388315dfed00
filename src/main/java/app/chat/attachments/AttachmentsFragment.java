/*
 * Displays a chat's file messages as a grid grouped into month sections. It uses an
 * AttachmentsViewModel scoped to this fragment and a ThreadGalleryViewModel shared through the
 * thread gallery navigation graph. onCreate copies the chat id and type into AttachmentsViewModel
 * and, outside rooms, creates an expiration timer; onViewCreated binds the views and shows a
 * loading state. onActivityCreated observes the message LiveData and rebuilds the DateSection list
 * and adapter on each emission. Reloads come from onLoggedIn and the two broadcast actions,
 * expired messages are removed in place, and clicks and item actions go to ThreadGalleryViewModel.
 */
package app.chat.attachments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.CoroutineUtils;
import app.auth.session.AppConfig;
import app.auth.session.BaseBuildConfig;
import app.core.FileUtils;
import app.service.messages.MessageExpirationTimer;
import app.ui.base.BaseFragment;
import app.gallery.ThreadGalleryViewModel;
import app.gallery.media.MediaHeaderItem;

import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import androidx.fragment.app.FragmentViewModelLazyKt;
import com.xwray.groupie.Group;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;
import com.xwray.groupie.NestedGroup;
import com.xwray.groupie.Section;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a grid with all sent/received file messages.
 */
public final class AttachmentsFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Resolved on the first getMainViewModel call. The instance lives in the ViewModelStore of the
     * thread gallery graph's back stack entry, so fragments that use the same store and factory
     * share one object.
     */
    public final Lazy mainViewModel;
    /**
     * Resolved on the first getAttachmentsViewModel call and kept in this fragment's own
     * ViewModelStore, so it survives configuration changes but not removal of the fragment.
     */
    public final Lazy attachmentsViewModel;
    /**
     * These view fields stay null until onViewCreated assigns them. Every read null-checks and
     * throws UninitializedPropertyAccessException, so calling showEmptyState or setupRecyclerView
     * before the view exists fails.
     */
    public ImageView mEmptyImage;
    public TextView mEmptyViewText;
    public TextView mEmptySubtextViewText;
    public View mEmptyView;
    public RecyclerView mRecyclerView;

    // Items within the recycler view
    public GroupAdapter<GroupieViewHolder> mAdapter;

    /**
     * Represents a section in the recycler view.
     */
    public List<DateSection> mSections;

    // Messages in this fragment
    public List<Message> mMessages;

    // This will be null in room chats
    public MessageExpirationTimer mListener;

    /**
     * Only lazy handles are created here. Resolving the nav-graph model needs a NavController,
     * which is not reachable until the fragment sits inside a NavHost, so construction must not
     * call getMainViewModel.
     */
    public AttachmentsFragment() {
        super(R.layout.crypto_fragment_attachments);

        // Share the view model across the thread gallery navigation graph
        Fragment fragment = this;
        mAdapter = new GroupAdapter<>();
        mSections = new ArrayList<>();
        mMessages = new ArrayList<>();

        // NavGraphProvider's lookup runs once, on first access. The store owner and the factory
        // below both read this same Lazy, so the store and the factory always come from one back
        // stack entry.
        Lazy navGraphViewModels = CoroutineUtils
                .lazy(new NavGraphProvider(this, R.id.nav_graph_thread_gallery));
        // The creation extras come from this fragment, while the store and factory come from the
        // graph entry.
        mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(fragment,
                Reflection.getOrCreateKotlinClass(ThreadGalleryViewModel.class),
                new BackStackStoreOwner(navGraphViewModels, null), fragment::getDefaultViewModelCreationExtras,
                new BackStackFactory(null, navGraphViewModels, null));
        // Set up own view model
        FragmentProvider fragment2 = new FragmentProvider(this);
        // Passing null as the factory producer falls back to the fragment's default factory, which
        // can build this AndroidViewModel from its Application constructor.
        attachmentsViewModel = FragmentViewModelLazyKt.createViewModelLazy(
                fragment, Reflection.getOrCreateKotlinClass(AttachmentsViewModel.class),
                new OwnerStoreProvider(fragment2), fragment::getDefaultViewModelCreationExtras, null);
    }

    /**
     * Both arguments must be present. If either is missing, the fragment pops the back stack
     * instead of showing a list with no chat.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attempt to extract the bundle arguments
        String chatType = null;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            chatType = arguments.getString("arg_chat_type");
        }

        String chatId = null;
        Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            chatId = arguments2.getString("arg_chat_id");
        }

        // The chat id and type are stored before any loadMessages call, because loadMessages picks
        // the room or single-chat loader from chatType.
        if (chatType != null && chatId != null) {
            getAttachmentsViewModel().chatId = chatId;
            getAttachmentsViewModel().chatType = chatType;

            // Track expiring messages outside of rooms
            if (!Intrinsics.areEqual(getAttachmentsViewModel().chatType,
                    "room")) {
                // Removes an expired message from the list
                final class OnMessageExpired extends FunctionReferenceImpl implements Function1 {
                    /**
                     * Keeps mMessages and the sections in step. Sections are built from mMessages
                     * in order and each message goes into exactly one section, so a message's
                     * index in mMessages equals its position in the sections' items lists laid end
                     * to end.
                     */
                    @Override
                    public Object invoke(Object o) {
                        Message message = (Message) o;
                        AttachmentsFragment fragment = (AttachmentsFragment) this.receiver;
                        if (message != null) {
                            // indexOf uses Message.equals. A message not in the current list
                            // yields -1, and nothing changes.
                            int indexOf = fragment.mMessages.indexOf(message);
                            if (indexOf > -1) {
                                fragment.mMessages.remove(indexOf);
                                int position = indexOf;
                                // Turns the flat index into an index within one section. Example:
                                // with section sizes 3 and 2 and a message at index 4, 4 is not
                                // below 3, so position becomes 1; that is below 2, so the second
                                // item of the second section is removed.
                                for (DateSection section : fragment.mSections) {
                                    if (position < section.items.size()) {
                                        AttachmentAdapter item = section.items.remove(position);
                                        // Both lists are edited so that items stays the index
                                        // mirror of the section's children. A section left with no
                                        // children hides its header because of setHideWhenEmpty.
                                        section.remove(item);
                                        break;
                                    }
                                    position -= section.items.size();
                                }
                                // When the last message expires, the grid switches to the empty
                                // layout without waiting for a reload.
                                if (fragment.mMessages.isEmpty()) {
                                    fragment.showEmptyState();
                                }
                            }
                        }
                        return Unit.INSTANCE;
                    }

                    /**
                     * Bound to the fragment as receiver, with arity 1. The name and signature
                     * strings describe the reference for Kotlin reflection.
                     */
                    public OnMessageExpired(AttachmentsFragment fragment) {
                        super(1, fragment, AttachmentsFragment.class, "onMessageExpired",
                                "onMessageExpired(Lcrypto/app/legacy/data/message/Message;)V", 0);
                    }
                }
                // Room chats leave mListener null, so every use of it below is null-checked.
                mListener = new MessageExpirationTimer(new OnMessageExpired(this));
            }
            return;
        }
        // Reached only when the chat type or id is missing; popping leaves this screen before any
        // load is started.
        Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
        NavController navController = NavHostFragment.findNavController(this);
        Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
        navController.popBackStack();
    }

    /**
     * Binds the views and starts in a loading state: the recycler is hidden and the empty view is
     * shown with a loading subtext and no title. The first LiveData emission in onActivityCreated
     * replaces this state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Initialize all views used in this fragment
        View emptyView = view.findViewById(R.id.emptyView);
        Intrinsics.checkNotNullExpressionValue(emptyView, "view.findViewById(R.id.emptyView)");
        mEmptyView = emptyView;
        View emptyImage = view.findViewById(R.id.emptyViewImage);
        Intrinsics.checkNotNullExpressionValue(emptyImage, "view.findViewById(R.id.emptyViewImage)");
        mEmptyImage = (ImageView) emptyImage;
        View emptyText = view.findViewById(R.id.emptyViewText);
        Intrinsics.checkNotNullExpressionValue(emptyText, "view.findViewById(R.id.emptyViewText)");
        mEmptyViewText = (TextView) emptyText;
        View subtext = view.findViewById(R.id.emptySubtextView);
        Intrinsics.checkNotNullExpressionValue(subtext, "view.findViewById(R.id.emptySubtextView)");
        mEmptySubtextViewText = (TextView) subtext;
        View recyclerView = view.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "view.findViewById(R.id.recyclerView)");
        mRecyclerView = (RecyclerView) recyclerView;
        // Hide the empty view title by default
        TextView textView = mEmptyViewText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
            throw null;
        }
        FileUtils.hideView(textView);
        // Our own icon
        ImageView imageView = mEmptyImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyImage");
            throw null;
        }
        imageView.setImageResource(R.drawable.crypto_ic_gallery_attachments_vector);
        // Set up our recycler view
        setupRecyclerView();
        // Assume we have no messages at the beginning
        RecyclerView recyclerView2 = mRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        FileUtils.hideView(recyclerView2);
        // We'll show the empty view instead
        View progressView = mEmptyView;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
            throw null;
        }
        FileUtils.showView(progressView);
        // Show info text; change text later on once we have more info
        TextView textView3 = mEmptySubtextViewText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
            throw null;
        }
        // The same subtext view later shows the no-attachments message from showEmptyState, so
        // this text serves as the loading indicator.
        textView3.setText(getString(R.string.crypto_loading_message));
    }

    /**
     * Observes with getViewLifecycleOwner, so the observer is removed with the view and a
     * recreated view registers a fresh one. This must run after onViewCreated, because the
     * callback reads the bound views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listen to message list changes
        getAttachmentsViewModel().messages.observe(this.getViewLifecycleOwner(),
                new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        List<? extends Message> list = (List) obj;
                        AttachmentsFragment fragment = AttachmentsFragment.this;
                        Intrinsics.checkNotNullExpressionValue(list, "it");
                        // A separate copy is taken, so expiry removals edit the fragment's list
                        // rather than the list object held by the LiveData.
                        mMessages = new ArrayList<>(list);

                        MessageExpirationTimer messageExpirationTimer = mListener;
                        if (messageExpirationTimer != null) {
                            // The timer receives the fresh list on every emission, including an
                            // empty one.
                            messageExpirationTimer.trackMessages(mMessages);
                        }

                        // An empty result returns before the rebuild, so the adapter keeps its
                        // previous items behind the empty view.
                        if (mMessages.isEmpty()) {
                            showEmptyState();
                            return;
                        }
                        // We might have previously shown the empty layout while messages were
                        // loading; hide it.
                        RecyclerView recyclerView = mRecyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                            throw null;
                        }
                        FileUtils.showView(recyclerView);
                        View emptyView = mEmptyView;
                        if (emptyView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                            throw null;
                        }
                        FileUtils.hideView(emptyView);
                        // Group messages by the month they were sent
                        List<Message> messages = mMessages;
                        List sections = new ArrayList();
                        String dateString = null;
                        DateSection dateSection = null;
                        for (Message message : messages) {
                            // mEpoch is in seconds. Widening to long before multiplying keeps the
                            // milliseconds from overflowing int: 1,700,000,000 s gives
                            // 1,700,000,000,000 ms, far above int's maximum of about 2.1 billion.
                            Date date = new Date(((long) message.mEpoch) * 1000);
                            // The yyyyMM key uses the default locale and time zone, so a message
                            // near a month boundary can fall into different months on devices in
                            // different zones.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM",
                                    Locale.getDefault());
                            String format = simpleDateFormat.format(date);
                            Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyyMM\u2026etDefault()).format(date)");
                            // A new section starts only when the key differs from the previous
                            // message's key, so grouping depends on list order. Months A, A, B, A
                            // give three sections, the last a second A section.
                            if (dateString == null || !Intrinsics.areEqual(dateString,
                                    format)) {
                                // The header takes the epoch of the first message in the run.
                                MediaHeaderItem it = new MediaHeaderItem(message.mEpoch, false);
                                dateSection = new DateSection(it);
                                // Lets a section's header disappear once expiry removes all of its
                                // items.
                                dateSection.setHideWhenEmpty(true);
                                sections.add(dateSection);
                                dateString = format;
                            }
                            Context requireContext = requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            BaseBuildConfig baseBuildConfig = AppConfig.baseBuildConfig;
                            if (baseBuildConfig == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                                throw null;
                            }
                            // Each item gets the current grid flag, the span count and four
                            // callbacks bound to the shared view model. Delete, share, save and
                            // rename requests therefore go through ThreadGalleryViewModel.
                            AttachmentAdapter here = new AttachmentAdapter(requireContext, message,
                                    baseBuildConfig.isGridMode, getSpanCount(),
                                    new DeleteMessageAction(getMainViewModel()),
                                    new ShareMessageAction(getMainViewModel()),
                                    new SaveMessageAction(getMainViewModel()),
                                    new RenameFileAction(getMainViewModel()));
                            // dateSection is set on the first iteration, so this test holds for
                            // every message. items and the section's children are filled together
                            // to keep them aligned.
                            if (dateSection != null) {
                                Intrinsics.checkNotNullParameter(here, "item");
                                dateSection.items.add(here);
                                dateSection.add(here);
                            }
                        }
                        // mSections is refilled in place rather than replaced, so the list object
                        // read by the expiry callback stays the same.
                        List<DateSection> oldSections = mSections;
                        oldSections.clear();
                        oldSections.addAll(sections);
                        // Now we update the UI
                        mAdapter.setOnItemClickListener(new ItemClickListener(fragment));
                        setupRecyclerView();
                        // Clearing before addAll replaces the whole grid instead of diffing it.
                        mAdapter.clear();
                        mAdapter.addAll(sections);
                        RecyclerView recyclerView2 = mRecyclerView;
                        if (recyclerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                            throw null;
                        }
                        recyclerView2.setAdapter(mAdapter);

                        BaseBuildConfig baseBuildConfig2 = AppConfig.baseBuildConfig;
                        if (baseBuildConfig2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                            throw null;
                        }
                        // Only when the toggle is enabled does the shared isGrid value override
                        // the flag each item was created with; when isGrid has no value yet, it
                        // counts as false.
                        if (baseBuildConfig2.gridToggleEnabled) {
                            Boolean num = getMainViewModel().isGrid.getValue();
                            if (num == null) {
                                num = false;
                            }
                            Intrinsics.checkNotNullExpressionValue(num, "mainViewModel.isGrid.value ?: false");
                            setGridMode(num);
                        }
                    }
                });
    }

    /**
     * The reload runs in the view model's loader and reaches the grid through the messages
     * observer.
     */
    @Override
    public void onLoggedIn() {
        // Refresh the list of messages
        getAttachmentsViewModel().loadMessages();
        // Also check for expired messages right away
        MessageExpirationTimer messageExpirationTimer = this.mListener;
        if (messageExpirationTimer != null) {
            messageExpirationTimer.scheduleCheck(0L);
        }
    }

    /**
     * Handles the two actions registered in createIntentFilter. Both lead to a full reload rather
     * than an in-place edit of the grid.
     */
    @Override
    public void onAction(String action,
                         Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");

        // Do nothing if we're closing the activity
        Activity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        if (activity.isFinishing()) {
            return;
        }
        // The hash only selects a case; the equals check confirms the exact action, so a different
        // string with the same hash falls through to break.
        switch (action.hashCode()) {
            case -331852740: {
                if (!action.equals("crypto.app.BIOCODED_MESSAGES_DELETED")) {
                    break;
                }
                // One or more messages were deleted
                ArrayList<Message> mylist = null;
                if (intent != null) {
                    // Refresh the view model if we received messages
                    mylist = intent.getParcelableArrayListExtra("messageList");
                }
                if (getMainViewModel().matchesChat(intent)) {
                    // A reload needs a matching chat and a non-empty message list in the intent.
                    // With no list, or an empty one, the grid is left as is.
                    boolean refreshNeeded = (mylist != null) && !mylist.isEmpty();
                    if (mylist != null) {
                        if (refreshNeeded) {
                            getAttachmentsViewModel().loadMessages();
                        }
                    }
                }
                break;
            }
            case 1552113111: {
                if (action.equals("crypto.app.BIOCODED_MESSAGE_UPDATE")) {
                    // A message was updated; refresh the view model
                    Message mobj = null;
                    if (intent != null) {
                        mobj = intent.getParcelableExtra("msgobj");
                    }
                    if (getMainViewModel().matchesChat(intent)) {
                        // Reloads only if the intent carries the updated message. Its content is
                        // not applied; the list is fetched again instead.
                        if (mobj != null) {
                            getAttachmentsViewModel().loadMessages();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cancels the pending expiry check before the fragment stops. Checks start again when
     * onLoggedIn schedules one.
     */
    @Override
    public void onStop() {
        // Stop checking for expired messages
        MessageExpirationTimer messageExpirationTimer = this.mListener;
        if (messageExpirationTimer != null) {
            messageExpirationTimer.cancelCheck();
        }
        super.onStop();
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subscribes to exactly the two actions that onAction recognizes.
     */
    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"crypto.app.BIOCODED_MESSAGE_UPDATE", "crypto.app.BIOCODED_MESSAGES_DELETED"}) {
            filter.addAction(action);
        }
        return filter;
    }

    /**
     * The first call resolves the lazy chain. It needs the fragment inside a NavHost with the
     * thread gallery graph on the back stack.
     */
    public final ThreadGalleryViewModel getMainViewModel() {
        return (ThreadGalleryViewModel) mainViewModel.getValue();
    }

    public final AttachmentsViewModel getAttachmentsViewModel() {
        return (AttachmentsViewModel) attachmentsViewModel.getValue();
    }

    /**
     * Grid mode gives 3 columns, otherwise 4. The value comes from AppConfig.baseBuildConfig, not
     * from the runtime isGrid toggle, and the method throws if that config is unset.
     */
    public final int getSpanCount() {
        BaseBuildConfig baseBuildConfig = AppConfig.baseBuildConfig;
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        boolean isGridMode = baseBuildConfig.isGridMode;
        if (isGridMode) {
            return 3;
        }
        if (isGridMode) {
            throw new NoWhenBranchMatchedException();
        }
        return 4;
    }

    /**
     * The adapter and the layout manager get the same span count, and the adapter's span size
     * lookup lets each Groupie item choose its width within that count. A new layout manager is
     * built on every call.
     */
    public final void setupRecyclerView() {
        GroupAdapter<GroupieViewHolder> adapter = mAdapter;
        int spanCount = getSpanCount();
        adapter.setSpanCount(spanCount);

        // Set layout manager according to the configured span count
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), getSpanCount());
        // Use the adapter's span size lookup
        layoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());

        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = mRecyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        // With no item animator, removals and notifyDataSetChanged refreshes apply without
        // animation.
        recyclerView2.setItemAnimator(null);
    }

    /**
     * Shows a view that tells users that this chat does not contain any attachments.
     */
    public final void showEmptyState() {
        // Swaps the recycler for the empty view. The title is shown only in grid mode, while the
        // subtext is always set to the no-attachments message, replacing the loading text.
        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        FileUtils.hideView(recyclerView);
        View progressView = mEmptyView;
        if (progressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
            throw null;
        }
        FileUtils.showView(progressView);

        BaseBuildConfig baseBuildConfig = AppConfig.baseBuildConfig;
        if (baseBuildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        if (baseBuildConfig.isGridMode) {
            TextView textView = mEmptyViewText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                throw null;
            }
            textView.setText(R.string.crypto_no_documents);
            TextView textView2 = mEmptyViewText;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                throw null;
            }
            FileUtils.showView(textView2);
        }
        TextView textView3 = mEmptySubtextViewText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
            throw null;
        }
        textView3.setText(getString(R.string.crypto_attachment_empty));
    }

    /**
     * Updates items in place. getItemCount and getItem walk every flattened position, headers
     * included; only AttachmentAdapter items get the flag, and a full refresh then rebinds them.
     */
    public final void setGridMode(boolean enabled) {
        // Update the items
        int itemCount = mAdapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            Item<?> item = mAdapter.getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "mAdapter.getItem(i)");
            if (item instanceof AttachmentAdapter) {
                ((AttachmentAdapter) item).isGrid = enabled;
            }
        }
        // Refresh the items
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A month section that keeps its attachment items in a parallel list, items, so the expiry
     * callback can index into it. items must change together with the section's children.
     */
    public static final class DateSection extends Section {

        public List<AttachmentAdapter> items;
        public List<AttachmentAdapter> selectedChildren;

        public DateSection(Group header) {
            super(header);
            this.items = new ArrayList<>();
            this.selectedChildren = new ArrayList<>();
        }
    }
}

/*
 * A screen that lists the link messages of one chat under month headers and keeps the list current
 * as broadcasts arrive and messages expire. onCreate reads the chat id and type from the
 * arguments, or pops the screen if either is missing. onViewCreated shows a loading state, and the
 * observer on LinksViewModel.links rebuilds every section and item whenever a new list arrives.
 * Item actions go to a ThreadGalleryViewModel scoped to the thread-gallery nav graph entry, while
 * LinksViewModel lives in this fragment's own store. messages and sections are kept in the same
 * order, so a message's index also locates its item.
 */
package app.gallery.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.auth.session.NativeBridge;
import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.gallery.ThreadGalleryViewModel;
import app.gallery.media.MediaHeaderItem;
import app.service.messages.MessageExpirationTimer;
import app.ui.base.BaseFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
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

public final class LinksFragment extends BaseFragment {
    public static final int NO_FLAGS = 0;

    /**
     * Kept in the store of the thread-gallery graph's back-stack entry, not in this fragment's
     * store; see the constructor.
     */
    public final Lazy mainViewModel;
    public final Lazy linksViewModel;
    public TextView emptySubtextView;
    public ImageView emptyImage;
    public View emptyView;
    public TextView emptyViewText;
    public RecyclerView recyclerView;
    /**
     * A single adapter for the fragment's whole lifetime; each list update clears it and refills
     * it.
     */
    public GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    /**
     * The expiry timer, created in onCreate only for chats whose type is not "room". It stays null
     * otherwise, and every use of it checks for null first.
     */
    public MessageExpirationTimer linkListCallback;
    /**
     * The same LinkSection objects that were added to the adapter, so removing an item through
     * them also updates what is shown.
     */
    public List<LinkSection> sections = new ArrayList<>();
    /**
     * A mutable copy of the latest list from LinksViewModel, ordered like the items across all
     * sections. ExpiredMessageHandler removes entries from it by index.
     */
    public List<Message> messages = new ArrayList<>();


    public final ThreadGalleryViewModel getMainViewModel() {
        return (ThreadGalleryViewModel) this.mainViewModel.getValue();
    }

    public final LinksViewModel getLinksViewModel() {
        return (LinksViewModel) this.linksViewModel.getValue();
    }

    @Override
    public void onLoggedIn() {
        // Each login reloads the list and then calls scheduleCheck with 0 on the timer; for room
        // chats there is no timer, so this step is skipped.
        getLinksViewModel().loadLinks();
        MessageExpirationTimer messageExpirationTimer = this.linkListCallback;
        if (messageExpirationTimer != null) {
            messageExpirationTimer.scheduleCheck(0L);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        Message message;
        Intrinsics.checkNotNullParameter(action, "action");
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Broadcasts that arrive while the activity is finishing are dropped, so no reload starts
        // on a screen that is closing.
        if (!activity.isFinishing()) {
            // The hash code comparisons only narrow down the choice; each branch still confirms
            // the action with equals. Only the two actions registered in createIntentFilter are
            // handled.
            int hashCode = action.hashCode();
            if (hashCode != -331852740) {
                if (hashCode == 1552113111 && action.equals("crypto.app.BIOCODED_MESSAGE_UPDATE")) {
                    if (intent != null) {
                        message = (Message) intent.getParcelableExtra("msgobj");
                    } else {
                        message = null;
                    }
                    // An update triggers a reload only when it belongs to this chat and carries a
                    // message object. The reload fetches the whole list again, and the result
                    // reaches the observer set up in onActivityCreated.
                    if (getMainViewModel().matchesChat(intent) && message != null) {
                        getLinksViewModel().loadLinks();
                    }
                }
            } else if (action.equals("crypto.app.BIOCODED_MESSAGES_DELETED")) {
                ArrayList<Message> parcelableArrayListExtra = intent != null ? intent.getParcelableArrayListExtra("messageList") : null;
                // A delete triggers a reload only for this chat and only when the list of deleted
                // messages is present and not empty.
                if (getMainViewModel().matchesChat(intent) && parcelableArrayListExtra != null && (!parcelableArrayListExtra.isEmpty())) {
                    getLinksViewModel().loadLinks();
                }
            }
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // These must match the two action strings that onAction tests for; an action missing from
        // this filter never reaches onAction.
        String[] strArr = {"crypto.app.BIOCODED_MESSAGE_UPDATE", "crypto.app.BIOCODED_MESSAGES_DELETED"};
        for (int i = 0; i < 2; i++) {
            intentFilter.addAction(strArr[i]);
        }
        return intentFilter;
    }

    @Override
    public void onTeardown() {
    }

    @Override
    public void onStop() {
        // Cancels the timer's pending check when the screen stops; onLoggedIn schedules checks
        // again.
        MessageExpirationTimer messageExpirationTimer = this.linkListCallback;
        if (messageExpirationTimer != null) {
            messageExpirationTimer.cancelCheck();
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observes with the view lifecycle owner, so the observer is removed when the view is
        // destroyed. This runs after onViewCreated, so the cached views are already set when the
        // first list arrives.
        getLinksViewModel().links.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                List<Message> list = (List<Message>) obj;
                LinksFragment linksFragment = LinksFragment.this;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                linksFragment.messages.clear();
                // The field is replaced with a fresh mutable copy, so removals on expiry never
                // modify the list held by the LiveData.
                List<Message> newMessages = linksFragment.messages = CollectionsKt.toMutableList(list);
                MessageExpirationTimer mExpirationTimer = linksFragment.linkListCallback;
                if (mExpirationTimer != null) {
                    // Gives the timer every message in the new list, replacing what it tracked for
                    // the previous list.
                    mExpirationTimer.trackMessages(newMessages);
                }
                // An empty list replaces the loading text with the no-links state and leaves the
                // adapter unchanged.
                if (linksFragment.messages.isEmpty()) {
                    linksFragment.showEmptyState();
                    return;
                } else {
                    RecyclerView mRecyclerView = linksFragment.recyclerView;
                    if (mRecyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                        throw null;
                    }
                    FileUtils.showView((View) mRecyclerView);
                    View mEmptyView = linksFragment.emptyView;
                    if (mEmptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                    FileUtils.hideView(mEmptyView);
                    List<Message> messages = linksFragment.messages;
                    List<LinkSection> sections = new ArrayList<>();
                    LinkSection section = null;
                    String currentMonth = null;
                    // Messages are grouped by consecutive runs that share the same year and month.
                    // For example, months A, A, B, A produce three sections holding two, one and
                    // one items. A month that comes back later in the list gets a second header.
                    for (Message message : messages) {
                        Date date = new Date(message.mEpoch * 1000L);
                        // The yyyyMM key compares year and month together, so the same month in
                        // different years starts a new section. The key uses the device's default
                        // time zone.
                        String format = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(date);
                        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"yyyyMM…etDefault()).format(date)");
                        // Start a new section with a header whenever the month changes
                        if (currentMonth == null || !Intrinsics.areEqual(currentMonth, format)) {
                            currentMonth = format;
                            // The header is built from the epoch of the first message in the run.
                            section = new LinkSection(new MediaHeaderItem(message.mEpoch, false));
                            // Hides the header once the section has no items, so a section emptied
                            // by expiry loses its header as well.
                            section.setHideWhenEmpty(true);
                            sections.add(section);
                        }
                        Context context = linksFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // Every item starts in the build-config grid mode. When grid toggling is
                        // allowed, the value of mainViewModel.isGrid overrides it further down.
                        boolean z = NativeBridge.baseBuildConfig.galleryGridMode;
                        int spanCount = linksFragment.getSpanCount();
                        // Each item gets its own callback objects, all bound to the same
                        // ThreadGalleryViewModel.
                        DeleteMessageFunction deleteMessageFunction = new DeleteMessageFunction(linksFragment.getMainViewModel());
                        LinkAdapter adapter = new LinkAdapter(context, message, z, spanCount, deleteMessageFunction, new ShareMessageFunction(linksFragment.getMainViewModel()));
                        if (section != null) {
                            Intrinsics.checkNotNullParameter(adapter, "item");
                            // The item goes into the section's own items list, which
                            // ExpiredMessageHandler uses to find it by position, and into the
                            // Groupie section for display. The two lists must stay in step.
                            section.items.add(adapter);
                            section.add(adapter);
                        }
                    }
                    linksFragment.sections.clear();
                    linksFragment.sections.addAll(sections);
                    linksFragment.adapter.setOnItemClickListener(new LinkItemClickListener(linksFragment));
                    // Runs on every update, creating a new GridLayoutManager with the current span
                    // count.
                    linksFragment.setupRecyclerView();
                    // Replaces all previous sections instead of diffing, so every update redraws
                    // the whole list.
                    linksFragment.adapter.clear();
                    linksFragment.adapter.addAll(sections);
                    RecyclerView mRecyclerView2 = linksFragment.recyclerView;
                    if (mRecyclerView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                        throw null;
                    }
                    mRecyclerView2.setAdapter(linksFragment.adapter);
                    if (NativeBridge.baseBuildConfig.allowGridToggle) {
                        Boolean bool = linksFragment.getMainViewModel().isGrid.getValue();
                        // A missing isGrid value counts as list mode.
                        if (bool == null) {
                            bool = Boolean.FALSE;
                        }
                        Intrinsics.checkNotNullExpressionValue(bool, "mainViewModel.isGrid.value ?: false");
                        linksFragment.updateGridMode(bool);
                    }
                }
            }
        });
    }

    /**
     * Walks the adapter's flattened positions, which include headers, and changes only link items.
     * notifyDataSetChanged then makes Groupie read getLayout and getSpanSize again for every item.
     */
    public final void updateGridMode(boolean isGridMode) {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Item item = adapter.getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "mAdapter.getItem(i)");
            if (item instanceof LinkAdapter) {
                ((LinkAdapter) item).isGridMode = isGridMode;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns 3 columns when the build config enables gallery grid mode, otherwise 4. The same
     * value feeds the adapter, the layout manager and each LinkAdapter.
     */
    public final int getSpanCount() {
        boolean gridMode = NativeBridge.baseBuildConfig.galleryGridMode;
        if (gridMode) {
            return 3;
        }
        if (gridMode) {
            throw new NoWhenBranchMatchedException();
        }
        return 4;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = this.getArguments();
        String chatIdArg = null;
        String string = bundle2 != null ? bundle2.getString("arg_chat_type") : null;
        Bundle bundle3 = this.getArguments();
        if (bundle3 != null) {
            chatIdArg = bundle3.getString("arg_chat_id");
        }
        String chatId = chatIdArg;
        // Both arguments are required. If either is missing, the screen pops itself off the
        // navigation stack and returns before setting anything on the view models.
        if (chatId == null || string == null) {
            Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            navController.popBackStack();
            return;
        }
        // query and sourceType are set on LinksViewModel here. In this class, loadLinks is called
        // only from onLoggedIn and onAction.
        getLinksViewModel().query = chatId;
        getLinksViewModel().sourceType = string;
        // Only non-room chats get an expiry timer, whose callback removes expired messages from
        // this screen.
        if (!Intrinsics.areEqual(getLinksViewModel().sourceType, "room")) {
            this.linkListCallback = new MessageExpirationTimer(new ExpiredMessageHandler(this));
        }
    }

    /**
     * Both view models are lazy, so nothing is looked up until the first getValue call. The
     * gallery view model can only be resolved once the fragment has a NavController with the
     * thread-gallery graph on its back stack.
     */
    public LinksFragment() {
        super(R.layout.crypto_fragment_links);
        // The back-stack entry of the thread-gallery graph is resolved once and shared by the
        // store producer and the factory producer below.
        Lazy backStackEntry = CoroutineUtils.lazy(new NavGraphBackStackLambda(this, R.id.nav_graph_thread_gallery));
        BackStackViewModelStoreLambda storeProducer = new BackStackViewModelStoreLambda(backStackEntry, null);
        // Storing ThreadGalleryViewModel on the graph's entry keeps one instance for as long as
        // that entry stays on the back stack, and other destinations in the graph can reach it.
        this.mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThreadGalleryViewModel.class), storeProducer, this::getDefaultViewModelCreationExtras, new BackStackFactoryLambda(null, backStackEntry, null));
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this);
        // A null factory producer makes createViewModelLazy use this fragment's default ViewModel
        // factory.
        this.linksViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LinksViewModel.class), new ViewModelStoreOwnerLambda(ownerProducer), this::getDefaultViewModelCreationExtras, null);
    }

    /**
     * The adapter and the layout manager must share one span count. In list mode that count is 4
     * and each LinkAdapter spans all 4 columns, so each row holds one item; the adapter's span
     * size lookup supplies each item's span.
     */
    public final void setupRecyclerView() {
        adapter.setSpanCount(getSpanCount());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                // Item animations are turned off, so removals on expiry and full rebuilds appear
                // immediately.
                recyclerView2.setItemAnimator(null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }

    /**
     * Caches the views, then shows a loading state: the list is hidden and the empty view shows
     * the loading text until the observer delivers the first list.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.emptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.emptyView)");
        this.emptyView = findViewById;
        View findViewById2 = view.findViewById(R.id.emptyViewImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.emptyViewImage)");
        this.emptyImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.emptyViewText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.emptyViewText)");
        this.emptyViewText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.emptySubtextView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.emptySubtextView)");
        this.emptySubtextView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.linkRecyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.linkRecyclerView)");
        this.recyclerView = (RecyclerView) findViewById5;
        TextView textView = this.emptyViewText;
        if (textView != null) {
            FileUtils.hideView(textView);
            ImageView imageView = this.emptyImage;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.crypto_ic_gallery_links_vector);
                // Sets up the layout manager now, so the RecyclerView already has one before any
                // data arrives.
                setupRecyclerView();
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    FileUtils.hideView(recyclerView);
                    View view2 = this.emptyView;
                    if (view2 != null) {
                        FileUtils.showView(view2);
                        TextView textView2 = this.emptySubtextView;
                        if (textView2 != null) {
                            textView2.setText(getString(R.string.crypto_loading_message));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyImage");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the observer for an empty list and by ExpiredMessageHandler after the last message
     * expires. The no-links title is shown only when the build config enables gallery grid mode;
     * the subtext always changes to the empty-links string.
     */
    public final void showEmptyState() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            FileUtils.hideView((View) recyclerView);
            View view = this.emptyView;
            if (view != null) {
                FileUtils.showView(view);
                if (NativeBridge.baseBuildConfig.galleryGridMode) {
                    TextView textView = this.emptyViewText;
                    if (textView != null) {
                        textView.setText(R.string.crypto_no_links);
                        TextView textView2 = this.emptyViewText;
                        if (textView2 != null) {
                            FileUtils.showView(textView2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                        throw null;
                    }
                }
                TextView textView3 = this.emptySubtextView;
                if (textView3 != null) {
                    textView3.setText(getString(R.string.crypto_links_empty));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
    }

    /**
     * The expiry timer's callback, bound to this fragment. It removes one expired message and its
     * item without rebuilding the list.
     */
    static final class ExpiredMessageHandler extends FunctionReferenceImpl implements Function1 {
        public ExpiredMessageHandler(LinksFragment linksFragment) {
            super(1, linksFragment, LinksFragment.class, "onMessageExpired",
                    "onMessageExpired(Lcrypto/app/legacy/data/message/Message;)V", 0);
        }

        @Override
        public Object invoke(Object obj) {
            Message message = (Message) obj;
            LinksFragment linksFragment = (LinksFragment) this.receiver;
            int noFlags = LinksFragment.NO_FLAGS;
            Objects.requireNonNull(linksFragment);
            // A null message is ignored. indexOf relies on Message.equals, so a message that is
            // not in the list is ignored as well.
            if (message != null) {
                int indexOf = linksFragment.messages.indexOf(message);
                if (indexOf > -1) {
                    linksFragment.messages.remove(indexOf);
                    int position = indexOf;
                    // Maps the flat index to a section by subtracting each earlier section's size.
                    // For example, with section sizes 2 and 3 and index 3, the first section is
                    // skipped (3 - 2 = 1), and index 1 of the second section is removed.
                    for (LinkSection section : linksFragment.sections) {
                        if (position < section.items.size()) {
                            LinkAdapter item = section.items.remove(position);
                            // Removing the item from the Groupie section updates the adapter
                            // directly.
                            section.remove(item);
                            break;
                        }
                        position -= section.items.size();
                    }
                    // When the last message is removed, the list is replaced by the no-links
                    // state.
                    if (linksFragment.messages.isEmpty()) {
                        linksFragment.showEmptyState();
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * A Groupie Section that also keeps its LinkAdapter items in a plain list, in display order.
     * ExpiredMessageHandler uses that list to find an item by its position within the section.
     */
    public static final class LinkSection extends Section {
        public List<LinkAdapter> items = new ArrayList<>();
        public List<LinkAdapter> pinnedItems = new ArrayList<>();

        public LinkSection(Group header) {
            super(header);
        }
    }
}

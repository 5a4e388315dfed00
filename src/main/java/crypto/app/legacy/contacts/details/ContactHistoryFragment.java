/*
 * Shows one contact's call history, with a header, call and chat buttons, and a placeholder when
 * the list is empty. onCreate copies the contact id from the navigation arguments into a
 * ContactDetailsViewModel held in this fragment's own ViewModelStore. onLoggedIn asks that view
 * model to load the contact. onViewCreated binds the views, wires the buttons and attaches an
 * empty CallHistoryAdapter. The observers registered in onActivityCreated then carry the data:
 * each contactData emission fills the header and launches LoadHistoryCoroutine, and each
 * historyData emission refills the adapter and shows or hides the placeholder.
 */
package crypto.app.legacy.contacts.details;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contacts.usecase.ContactsUseCase;
import app.contacts.details.ContactDetailsViewModel;
import app.contacts.details.ContactHistoryFragmentArgs;
import app.contacts.details.LoadHistoryCoroutine;
import app.data.model.CallEntry;
import app.contact.ContactWithCircles;
import app.contact.CryptoContact;
import app.history.CallHistoryAdapter;
import app.ui.base.BaseFragment;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

public final class ContactHistoryFragment extends BaseFragment {
    public ImageView contactImage;
    public TextView contactName;
    public TextView contactId;
    public Toolbar toolbar;
    public RecyclerView historyList;
    public ImageView emptyImage;
    public View emptyView;
    public TextView emptyViewText;
    public TextView emptySubtextView;
    public TextView titleView;
    /**
     * Created in onViewCreated and null before that, so the historyData observer checks it before
     * filling it.
     */
    public CallHistoryAdapter adapter;
    /**
     * Resolved on the first getViewModel call, not at construction, using the store that
     * ViewModelStoreGetter returns.
     */
    public final Lazy viewModel$delegate;
    /**
     * Reads the navigation arguments lazily from the fragment's Bundle; the first read happens in
     * onCreate, and ArgumentsGetter throws if the fragment was started without arguments.
     */
    public final NavArgsLazy args$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ContactHistoryFragmentArgs.class), new ArgumentsGetter(this));

    /**
     * Supplies the arguments Bundle to NavArgsLazy and throws IllegalStateException instead of
     * returning null, so missing arguments fail when they are first read.
     */
    public static final class ArgumentsGetter extends Lambda<Object> implements Function0<Object> {
        public final Fragment fragment;

        public ArgumentsGetter(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            Bundle bundle = this.fragment.getArguments();
            if (bundle != null) {
                return bundle;
            }
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
    }

    /**
     * Owner producer that returns the fragment itself, so the view model lives in this fragment's
     * ViewModelStore rather than the activity's.
     */
    public static final class FragmentGetter extends Lambda<Fragment> implements Function0<Fragment> {
        public final Fragment fragment;

        public FragmentGetter(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.fragment;
        }
    }

    /**
     * Fetches the store from whatever the producer returns each time it is invoked; the cast
     * requires that object to be a ViewModelStoreOwner.
     */
    public static final class ViewModelStoreGetter extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        public final Function0 fragmentGetter;

        public ViewModelStoreGetter(Function0 producer) {
            super(0);
            this.fragmentGetter = producer;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore s = ((ViewModelStoreOwner) this.fragmentGetter.invoke()).getViewModelStore();
            Intrinsics.checkExpressionValueIsNotNull(s, "ownerProducer().viewModelStore");
            return s;
        }
    }

    /**
     * Handles the toolbar and contact buttons: 0 navigates back, 1 starts a call, 2 opens a chat.
     */
    public static final class ClickHandler implements View.OnClickListener {
        /**
         * Selects the onClick branch; target is cast to ContactHistoryFragment for every code, so
         * it must be the fragment.
         */
        public final int action;
        public final Object target;

        public ClickHandler(int action, Object target) {
            this.action = action;
            this.target = target;
        }

        @Override
        public final void onClick(View view) {
            // Any code other than 0, 1 or 2 reaches throw null, which raises a
            // NullPointerException.
            int current = action;
            if (current != 0) {
                if (current != 1) {
                    if (current != 2) {
                        throw null;
                    }
                    ContactHistoryFragment fragment = (ContactHistoryFragment) target;
                    // If contactData has not emitted yet, getValue returns null and the tap does
                    // nothing.
                    ContactWithCircles contact = fragment.getViewModel().contactData.getValue();
                    if (contact != null) {
                        ServiceProvider.contactsUseCase().navigateToChat(fragment.getNavController(), contact.toAvailable());
                    }
                    return;
                }
                ContactHistoryFragment fragment = (ContactHistoryFragment) target;
                ContactWithCircles contact = fragment.getViewModel().contactData.getValue();
                if (contact != null) {
                    ContactsUseCase useCase = ServiceProvider.contactsUseCase();
                    // startCall takes an Activity; requireActivity throws IllegalStateException if
                    // the fragment is not attached.
                    FragmentActivity activity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    useCase.startCall(activity, contact.toAvailable(), false);
                }
                return;
            }
            NavHostFragment.findNavController((ContactHistoryFragment) target).navigateUp();
        }
    }

    /**
     * Inner, not static, so it can reach the enclosing fragment's base activity; the adapter
     * passes it the id of the tapped call.
     */
    final class CallSelectedListener extends Lambda implements Function1 {
        CallSelectedListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o1) {
            String callId = (String) o1;
            // A null call id fails here, before openCall is reached.
            Intrinsics.checkNotNullParameter(callId, "callId");
            ServiceProvider.contactsUseCase().openCall(ContactHistoryFragment.this.getBaseActivity(), callId);
            return Unit.INSTANCE;
        }
    }

    /**
     * The first call creates or fetches the view model; getting the store needs the fragment to be
     * attached to a FragmentManager, so it fails if called too early.
     */
    public final ContactDetailsViewModel getViewModel() {
        return (ContactDetailsViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * The toolbar, title, list and empty-state views must exist, and the not-null checks fail on a
     * missing id; the header image, name and id and the call and chat buttons may be absent and
     * are null-checked where used.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) findViewById2;
        this.contactImage = (ImageView) view.findViewById(R.id.crypto_history_contact_image);
        this.contactName = (TextView) view.findViewById(R.id.crypto_history_contact_name);
        this.contactId = (TextView) view.findViewById(R.id.crypto_history_contact_id);
        View findViewById3 = view.findViewById(R.id.historyList);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.historyList)");
        this.historyList = (RecyclerView) findViewById3;
        View findViewById4 = view.findViewById(R.id.emptyViewImage);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.emptyViewImage)");
        this.emptyImage = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.emptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.emptyView)");
        this.emptyView = findViewById5;
        View findViewById6 = view.findViewById(R.id.emptyViewText);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.emptyViewText)");
        this.emptyViewText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.emptySubtextView);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.emptySubtextView)");
        this.emptySubtextView = (TextView) findViewById7;
        // Each nested check pairs with one of the else branches at the end, which throws
        // UninitializedPropertyAccessException naming the view that was not bound.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(getResources().getString(R.string.crypto_contact_history_title));
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                // Zero serves as the navigate-up action code for ClickHandler and as the scroll
                // position below.
                final int NONE = 0;

                toolbar.setNavigationOnClickListener(new ClickHandler(NONE, this));
                ImageView imageView = (ImageView) view.findViewById(R.id.crypto_history_contact_call);
                if (imageView != null) {
                    imageView.setOnClickListener(new ClickHandler(1, this));
                }
                ImageView imageView2 = (ImageView) view.findViewById(R.id.crypto_history_contact_message);
                if (imageView2 != null) {
                    imageView2.setOnClickListener(new ClickHandler(2, this));
                }
                Context context = getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Opens the list scrolled to the first entry, position 0.
                linearLayoutManager.scrollToPosition(NONE);
                RecyclerView recyclerView = this.historyList;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(linearLayoutManager);
                    Context requiredContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requiredContext, "requireContext()");
                    // Starts with an empty list of initial capacity 10; the historyData observer
                    // fills it later.
                    CallHistoryAdapter callHistoryAdapter = new CallHistoryAdapter(requiredContext, new ArrayList<CallEntry>(10), new CallSelectedListener());
                    this.adapter = callHistoryAdapter;
                    // Configuration must be set before this view is created, or it throws
                    // UninitializedPropertyAccessException.
                    BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
                    if (baseBuildConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                        throw null;
                    }
                    // When the flag is set the id line is hidden; the contactData observer still
                    // sets its text, but it stays invisible.
                    if (baseBuildConfig.hideContactId) {
                        TextView textView2 = this.contactId;
                        if (textView2 != null) {
                            textView2.setVisibility(View.GONE);
                        }
                    }
                    RecyclerView recyclerView2 = this.historyList;
                    if (recyclerView2 != null) {
                        recyclerView2.setAdapter(callHistoryAdapter);
                        ImageView imageView3 = this.emptyImage;
                        if (imageView3 != null) {
                            // Sets up the empty placeholder now, before any history arrives; the
                            // historyData observer sets the same texts again when a list comes
                            // back empty.
                            imageView3.setImageResource(R.drawable.crypto_ic_history_light_grey_blank_vector);
                            TextView textView3 = this.emptyViewText;
                            if (textView3 != null) {
                                textView3.setText(R.string.crypto_no_history);
                                TextView textView4 = this.emptySubtextView;
                                if (textView4 != null) {
                                    textView4.setText(R.string.crypto_no_history_subtext);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mEmptyImage");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mHistoryList");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mHistoryList");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
    }

    /**
     * Runs after onViewCreated, so the views are already bound; the observers use the view
     * lifecycle owner, so they stop when the view is destroyed.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getViewModel().contactData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                ContactWithCircles contactWithCircles = (ContactWithCircles) o1;
                // A null emission, such as before the contact loads, leaves the header and list
                // unchanged.
                if (contactWithCircles != null) {
                    ContactHistoryFragment fragment = ContactHistoryFragment.this;
                    // Wraps the emitted contact for the header; the image, name and id views are
                    // filled only if the layout has them.
                    CryptoContact contact = new CryptoContact(contactWithCircles.contact);
                    ImageView contactImage = fragment.contactImage;
                    if (contactImage != null) {
                        FileUtils.loadAvatar(contactImage, contact);
                    }
                    TextView contactName = fragment.contactName;
                    if (contactName != null) {
                        contactName.setText(contact.displayName);
                    }
                    TextView contactId = fragment.contactId;
                    if (contactId != null) {
                        contactId.setText(contact.cryptoId);
                    }
                    // Reads the view model's current value again, not the emitted one, and
                    // launches a history load in the fragment's lifecycle scope only if it is
                    // non-null; each contact emission starts another load.
                    ContactWithCircles current = fragment.getViewModel().contactData.getValue();
                    if (current != null) {
                        CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, new LoadHistoryCoroutine(current, null, fragment), 3, null);
                    }
                }
            }
        });
        // Receives the history list; the not-null check below means a null emission throws.
        getViewModel().historyData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                List list = (List) o1;
                ContactHistoryFragment fragment = ContactHistoryFragment.this;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                CallHistoryAdapter historyAdapter = fragment.adapter;
                if (historyAdapter != null) {
                    // Replaces the adapter's contents and redraws the whole list, so each emission
                    // is a full snapshot, not an incremental change.
                    historyAdapter.items.clear();
                    historyAdapter.items.addAll(list);
                    historyAdapter.notifyDataSetChanged();
                }
                // Example: a list of 3 calls hides the placeholder; an empty list shows it and
                // resets its two texts.
                if (!list.isEmpty()) {
                    View emptyView = fragment.emptyView;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    View emptyView = fragment.emptyView;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    TextView emptyViewText = fragment.emptyViewText;
                    if (emptyViewText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyViewText");
                        throw null;
                    }
                    emptyViewText.setText(R.string.crypto_no_history);
                    TextView emptySubtextView = fragment.emptySubtextView;
                    if (emptySubtextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptySubtextViewText");
                        throw null;
                    }
                    emptySubtextView.setText(R.string.crypto_no_history_subtext);
                }
            }
        });
    }

    /**
     * Uses the id stored in onCreate; if it is null nothing loads, and contactData never emits a
     * contact.
     */
    @Override
    public void onLoggedIn() {
        String cryptoId = getViewModel().contactId;
        if (cryptoId != null) {
            getViewModel().getContact(cryptoId);
        }
    }

    @Override
    public void onTeardown() {
    }

    /**
     * Returns no IntentFilter, and onAction below does nothing but check that its action is
     * non-null.
     */
    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    /**
     * The id is copied into the view model here because onLoggedIn reads it from there; reading
     * the arguments also triggers the ArgumentsGetter check.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FileUtils.logScreenShown(ContactHistoryFragment.class.getSimpleName());
        getViewModel().contactId = ((ContactHistoryFragmentArgs) this.args$delegate.getValue()).cryptoId;
    }

    /**
     * Passes the layout to the Fragment constructor, which inflates it as the view; the view model
     * delegate is created here but stays unresolved until getViewModel is first called.
     */
    public ContactHistoryFragment() {
        super(R.layout.crypto_fragment_contact_history);
        FragmentGetter fragmentGetter = new FragmentGetter(this);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class), new ViewModelStoreGetter(fragmentGetter), this::getDefaultViewModelCreationExtras, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

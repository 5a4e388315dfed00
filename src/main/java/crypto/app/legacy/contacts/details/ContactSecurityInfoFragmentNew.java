/*
 * Shows security fingerprints for one contact and lets the user reset its channels from the
 * toolbar menu. onCreate copies the contact id from the navigation arguments into a
 * ContactDetailsViewModel held in this fragment's own store, and onLoggedIn asks that view model
 * to load the contact. onCreateView inflates and binds the views, sets up navigation and the menu,
 * and hides both fingerprint holders. When the contact arrives with a non-empty id, the
 * contactData observer fills in its name, launches SetYouFingerprintCoroutine and asks the view
 * model for the other fingerprints. The otherFingerprints observer rebuilds the list adapter and
 * shows or hides the holders depending on whether any fingerprints came back.
 */
package crypto.app.legacy.contacts.details;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.settings.CoroutineUtils;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.contacts.details.ContactDetailsViewModel;
import app.contacts.details.ContactSecurityInfoFragmentArgs;
import app.contacts.details.ResetChannelsCoroutine;
import app.contacts.details.SetYouFingerprintCoroutine;
import app.contact.ContactWithCircles;
import app.contact.CryptoContact;
import app.settings2.SettingsRepository;
import app.ui.base.BaseFragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;

import com.biokoda.biocoded.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.Lazy;

public final class ContactSecurityInfoFragmentNew extends BaseFragment {
    public ListView fingerprintList;
    /**
     * Replaced with a new adapter on every otherFingerprints emission; null until the first one.
     */
    public ArrayAdapter<String> adapter;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView emptyView;
    public TextView youFingerprint;
    public TextView otherFingerprint;
    public View youFingerprintHolder;
    public View otherFingerprintHolder;
    /**
     * Resolved on the first getViewModel call, using this fragment's own ViewModelStore through
     * ViewModelStoreGetter.
     */
    public final Lazy viewModel$delegate;
    /**
     * Reads the navigation arguments lazily; the first read, in onCreate, throws if the fragment
     * has no arguments Bundle.
     */
    public final NavArgsLazy args$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ContactSecurityInfoFragmentArgs.class), new ArgumentsGetter(this));
    /**
     * Handles only the reset-channels item and returns true for it even when no id is set; any
     * other item returns false, so other handlers can act on it.
     */
    public final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
            if (menuItem.getItemId() == R.id.action_reset_channels) {
                ContactDetailsViewModel viewModel = ContactSecurityInfoFragmentNew.this.getViewModel();
                String cryptoId = viewModel.contactId;
                if (cryptoId != null) {
                    // Launched in the view model's scope, not the view's lifecycle scope, so
                    // leaving the screen does not cancel the reset.
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new ResetChannelsCoroutine(viewModel, cryptoId, null), 3, null);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Supplies the arguments Bundle to NavArgsLazy and throws IllegalStateException instead of
     * returning null.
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
     * Owner producer that returns the fragment itself, so the view model is kept in this
     * fragment's store.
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
     * Fetches the store from the producer's result each time it is invoked; the cast requires a
     * ViewModelStoreOwner.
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
     * No layout id goes to the superclass, because onCreateView inflates the layout itself.
     */
    public ContactSecurityInfoFragmentNew() {
        FragmentGetter fragmentGetter = new FragmentGetter(this);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactDetailsViewModel.class), new ViewModelStoreGetter(fragmentGetter), this::getDefaultViewModelCreationExtras, null);
    }

    /**
     * Getting the store needs the fragment to be attached to a FragmentManager, so the first call
     * fails if made too early.
     */
    public final ContactDetailsViewModel getViewModel() {
        return (ContactDetailsViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Runs after onCreateView, so the fields used by both observers are bound; the observers stop
     * when the view's lifecycle ends.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getViewModel().contactData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                ContactWithCircles contactWithCircles = (ContactWithCircles) o;
                if (contactWithCircles == null) {
                    return;
                }
                ContactSecurityInfoFragmentNew fragment = ContactSecurityInfoFragmentNew.this;
                CryptoContact contact = contactWithCircles.toAvailable();
                // Example: a contact whose id is the empty string skips the whole setup, so the
                // holders stay hidden and no fingerprints load.
                if (contact.cryptoId.length() != 0) {
                    TextView otherFingerprint = fragment.otherFingerprint;
                    if (otherFingerprint == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOtherFingerprint");
                        throw null;
                    }
                    otherFingerprint.setText(contact.displayName);
                    ListView fingerprintList = fragment.fingerprintList;
                    if (fingerprintList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mListView");
                        throw null;
                    }
                    TextView emptyView = fragment.emptyView;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                    // The ListView shows this view on its own whenever the adapter it is given has
                    // no items.
                    fingerprintList.setEmptyView(emptyView);
                    SettingsRepository settingsRepository = ServiceProvider.settingsRepository();
                    // Launched in the fragment's lifecycle scope with the settings repository, so
                    // it is cancelled along with the fragment.
                    CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, new SetYouFingerprintCoroutine(fragment, settingsRepository, null), 3, null);
                    // Its result comes back through the otherFingerprints observer registered
                    // below.
                    fragment.getViewModel().loadOtherFingerprints();
                }
            }
        });
        getViewModel().otherFingerprints.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                Collection collection = (List) o;
                ContactSecurityInfoFragmentNew fragment = ContactSecurityInfoFragmentNew.this;
                // Copies the emitted collection into a new list for a new adapter; a null emission
                // gets an empty list, so the adapter is never built on null.
                ArrayAdapter adapter = fragment.adapter = new ArrayAdapter<>(fragment.requireContext(),
                        R.layout.crypto_security_item_layout, R.id.title,
                        collection != null ? new ArrayList<String>(collection) : new ArrayList<String>());
                ListView fingerprintList = fragment.fingerprintList;
                if (fingerprintList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mListView");
                    throw null;
                }
                fingerprintList.setAdapter(adapter);
                // Example: a null or empty list clears the adapter, sets the empty-state text and
                // hides both holders; a list of 2 fingerprints shows both holders instead.
                if (collection == null || collection.isEmpty()) {
                    ArrayAdapter<String> current = fragment.adapter;
                    if (current != null) {
                        current.clear();
                    }
                    TextView emptyView = fragment.emptyView;
                    if (emptyView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                        throw null;
                    }
                    emptyView.setText(R.string.crypto_contact_fingerprint_empty);
                    ArrayAdapter<String> cleared = fragment.adapter;
                    if (cleared != null) {
                        cleared.notifyDataSetChanged();
                    }
                    View youFingerprintHolder = fragment.youFingerprintHolder;
                    if (youFingerprintHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mYouFingerprintHolder");
                        throw null;
                    }
                    FileUtils.hideView(youFingerprintHolder);
                    View otherFingerprintHolder = fragment.otherFingerprintHolder;
                    if (otherFingerprintHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOtherFingerprintHolder");
                        throw null;
                    }
                    FileUtils.hideView(otherFingerprintHolder);
                } else {
                    // The adapter was just built from this data, so this only triggers a redraw.
                    ArrayAdapter<String> current = fragment.adapter;
                    if (current != null) {
                        current.notifyDataSetChanged();
                    }
                    View youFingerprintHolder = fragment.youFingerprintHolder;
                    if (youFingerprintHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mYouFingerprintHolder");
                        throw null;
                    }
                    FileUtils.showView(youFingerprintHolder);
                    View otherFingerprintHolder = fragment.otherFingerprintHolder;
                    if (otherFingerprintHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOtherFingerprintHolder");
                        throw null;
                    }
                    FileUtils.showView(otherFingerprintHolder);
                }
            }
        });
    }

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

    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    /**
     * The id is copied into the view model here because onLoggedIn and the menu handler read it
     * from there.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FileUtils.logScreenShown(ContactSecurityInfoFragmentNew.class.getSimpleName());
        getViewModel().contactId = ((ContactSecurityInfoFragmentArgs) this.args$delegate.getValue()).cryptoId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the view by hand; every view looked up here must exist in the layout, and the checks
     * fail on a missing id.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.crypto_fragment_security_info, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = inflate.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.list);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.list)");
        this.fingerprintList = (ListView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.emptyElement);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.emptyElement)");
        this.emptyView = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.tv_you_fingerprint);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_you_fingerprint)");
        this.youFingerprint = (TextView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.tv_other_fingerprint);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tv_other_fingerprint)");
        this.otherFingerprint = (TextView) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.ll_you_fingerprint_holder);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.ll_you_fingerprint_holder)");
        this.youFingerprintHolder = findViewById7;
        View findViewById8 = inflate.findViewById(R.id.ll_other_fingerprint_holder);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.l…other_fingerprint_holder)");
        this.otherFingerprintHolder = findViewById8;
        // Each nested check pairs with a later branch that throws
        // UninitializedPropertyAccessException naming the unbound field.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(getResources().getString(R.string.crypto_contact_security_info));
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        NavHostFragment.findNavController(ContactSecurityInfoFragmentNew.this).navigateUp();
                    }
                });
                Toolbar toolbar2 = this.toolbar;
                if (toolbar2 != null) {
                    // The menu is inflated before the listener is attached; the listener handles
                    // only the reset item.
                    toolbar2.inflateMenu(R.menu.crypto_security_info);
                    Toolbar toolbar3 = this.toolbar;
                    if (toolbar3 != null) {
                        toolbar3.setOnMenuItemClickListener(this.menuItemListener);
                        // Both holders start hidden and are shown only when the otherFingerprints
                        // observer receives a non-empty list.
                        View view = this.youFingerprintHolder;
                        if (view != null) {
                            FileUtils.hideView(view);
                            View view2 = this.otherFingerprintHolder;
                            if (view2 != null) {
                                FileUtils.hideView(view2);
                                return inflate;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mOtherFingerprintHolder");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mYouFingerprintHolder");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        throw null;
    }

    /**
     * Exposes the youFingerprint view outside the class, and throws
     * UninitializedPropertyAccessException if onCreateView has not bound it yet.
     */
    public static final TextView access$getYouFingerprint$p(ContactSecurityInfoFragmentNew contactSecurityInfoFragmentNew) {
        TextView textView = contactSecurityInfoFragmentNew.youFingerprint;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mYouFingerprint");
        throw null;
    }
}

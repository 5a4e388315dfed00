/*
 * Lists the user's account aliases and lets the user start removing some of them. The screen is
 * backed by a PrivacyViewModel kept in this fragment's own ViewModelStore. onCreate records
 * whether the stored domain is the base domain, and onViewCreated attaches a Groupie adapter
 * holding one Section to a grid RecyclerView. onActivityCreated then observes the view model's
 * pinEnabled and aliases LiveData. onResume and pinEnabled changes call loadAliases, which either
 * launches a fetch or shows the cached list; a non-null aliases value triggers showAliases, which
 * rebuilds the Section's rows.
 */
package crypto.app.settings.account;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FileUtils;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;
import app.auth.session.BaseBuildConfig;
import app.auth.session.DeviceInfo2;
import app.auth.session.NativeBridge;
import app.api.endpoint.DomainCheck;
import app.settings.AliasesFetcher;
import app.settings.CoroutineUtils;
import app.settings.PrivacyViewModel;
import app.settings.account.AliasConfirmListener;
import app.settings.account.DismissClickListener;
import app.settings.adapter.RemoveItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.Observer;

import com.biokoda.biocoded.R;

import crypto.app.proto.UserAlias;

import com.xwray.groupie.Section;
import com.xwray.groupie.GroupieViewHolder;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;
import com.xwray.groupie.GroupAdapter;
import kotlin.jvm.functions.Function1;

public final class AccountAliasesSettingsFragment
        extends BaseFragment {
    public static final int defaultIndex = 0;
    public TextView toolbarTitle;
    public Toolbar toolbar;

    public RecyclerView recyclerView;

    /**
     * A single Section is reused across rebuilds; showAliases replaces its rows with update
     * instead of creating a new Section.
     */
    public final Section section = new Section();

    public GroupAdapter<GroupieViewHolder> adapter;
    public TextView instructionsView;
    public final Lazy viewModelLazy;
    /**
     * Set only in onCreate; until then it is false, which would pass false as every alias row's
     * third argument.
     */
    public boolean isBaseDomain;

    public final PrivacyViewModel getViewModel() {
        return (PrivacyViewModel) this.viewModelLazy.getValue();
    }

    public final void showAliases() {
        FileUtils.logActionTapped("show aliases");
        // Rows are only built while the fragment is attached, because requireContext and
        // getResources need a host; a call after detach does nothing.
        if (isAdded()) {
            final class RemoveAliasConfirmation
                    extends Lambda
                    implements Function1 {
                public RemoveAliasConfirmation() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    // Receives the string a row passes to its callback and adds it after the
                    // dialog message with one space. It also hands the string to
                    // AliasConfirmListener, so the positive button acts on that same value; Cancel
                    // uses the shared DismissClickListener.
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(str, "it");
                    AccountAliasesSettingsFragment accountAliasesSettingsFragment = AccountAliasesSettingsFragment.this;
                    int i = AccountAliasesSettingsFragment.defaultIndex;
                    AlertDialog.Builder aVar = new AlertDialog.Builder(accountAliasesSettingsFragment.requireContext(), R.style.CryptoConfirmationDialogTheme);
                    String str2 = accountAliasesSettingsFragment.getResources().getString(R.string.crypto_alias_remove_dialog_message) + " " + str;
                    aVar.setMessage(str2);
                    String string = accountAliasesSettingsFragment.getResources().getString(R.string.crypto_alias_remove_positive_button);
                    AliasConfirmListener aliasConfirmListener = new AliasConfirmListener(accountAliasesSettingsFragment, str);
                    aVar.setPositiveButton(string, aliasConfirmListener);
                    String string2 = accountAliasesSettingsFragment.getResources().getString(R.string.crypto_cancel);
                    DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
                    aVar.setNegativeButton(string2, dismissClickListener);
                    aVar.create().show();
                    return Unit.INSTANCE;
                }
            }

            ArrayList arrayList = new ArrayList();
            DeviceInfo2 deviceInfo = NativeBridge.deviceInfo;
            if (deviceInfo != null) {
                String userName = deviceInfo.getOsVersion();
                Intrinsics.checkNotNullExpressionValue(userName, "BaseData.baseUserData.userName");
                // The first row comes from deviceInfo.getOsVersion() and carries the own-id label,
                // false as third argument and the no-op callback; it is added before any alias.
                arrayList.add(new RemoveItem(userName, getAliasLabel("biocoded_id"), false, NoOpStringConsumer.INSTANCE));
                // Reads the LiveData's current value, not the list an observer received, so a null
                // value leaves only the first row.
                List<UserAlias> aliasList = getViewModel().aliases.getValue();
                if (aliasList != null) {
                    for (UserAlias userAlias : aliasList) {
                        // A null display name or type becomes an empty string, so every alias
                        // yields a row; an empty type is neither phone nor biocoded_id and gets
                        // the other label.
                        String displayName = userAlias.display_name != null ? userAlias.display_name : "";
                        String aliasType = userAlias.alias_type != null ? userAlias.alias_type : "";
                        // The app's own id alias is never offered for removal
                        arrayList.add(new RemoveItem(displayName, getAliasLabel(aliasType), !aliasType.equals("biocoded_id")
                                ? this.isBaseDomain
                                : false, new RemoveAliasConfirmation()));
                    }
                }
                // Example: two aliases give three rows. update replaces the Section's contents,
                // and clear followed by add leaves the adapter holding exactly this one Section,
                // even though onViewCreated already added it.
                this.section.update(arrayList);
                this.adapter.clear();
                this.adapter.add(this.section);
                return;
            }
            // A null NativeBridge.deviceInfo leaves the rows unchanged and throws
            // UninitializedPropertyAccessException instead.
            Intrinsics.throwUninitializedPropertyAccessException("baseUserData");
            throw null;
        }
    }

    /**
     * Maps an alias type to its label by testing the hash code first and equals second, so a
     * string that only shares a hash still gets the other label. Example: phone gets
     * crypto_alias_phone, biocoded_id gets the app-named label, and email matches neither and gets
     * crypto_alias_other.
     */
    public final String getAliasLabel(String str) {
        String str2;
        String str3;
        int hashCode = str.hashCode();
        if (hashCode != 106642798) {
            if (hashCode == 1201851211 && str.equals("biocoded_id")) {
                Object[] objArr = new Object[1];
                // The own-id label includes the app name, so a null baseBuildConfig throws instead of
                // returning a label.
                BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
                if (baseBuildConfig != null) {
                    objArr[0] = baseBuildConfig.appName;
                    str2 = getString(R.string.crypto_alias_biocoded_id, objArr);
                    str3 = "getString(R.string.crypt\u2026ldConfig.CUSTOM_APP_NAME)";
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
                    throw null;
                }
            } else {
                str2 = getString(R.string.crypto_alias_other);
                str3 = "getString(R.string.crypto_alias_other)";
            }
        } else if (str.equals("phone")) {
            str2 = getString(R.string.crypto_alias_phone);
            str3 = "getString(R.string.crypto_alias_phone)";
        } else {
            str2 = getString(R.string.crypto_alias_other);
            str3 = "getString(R.string.crypto_alias_other)";
        }
        // The second strings are only messages for this check, which throws if getString returned
        // null.
        Intrinsics.checkNotNullExpressionValue(str2, str3);
        return str2;
    }

    public final void loadAliases (boolean refresh)
    {
        // Example: a cached list of two aliases with refresh false is shown at once; a null or
        // empty list, or refresh true, launches AliasesFetcher in the view model's scope instead.
        List aliases = (List) getViewModel().aliases.getValue();
        if (aliases == null || aliases.size() <= 0 || refresh) {
            PrivacyViewModel viewModel = getViewModel();
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new AliasesFetcher(viewModel, null), 3, null);
            // This branch does not call showAliases; the rows change only when aliasesObserver
            // later receives a non-null list.
            return;
        }
        showAliases();
    }

    public AccountAliasesSettingsFragment() {
        super(R.layout.crypto_preference_alias_toolbar);
        // FragmentProvider feeds this fragment to ViewModelStoreProvider, so the PrivacyViewModel
        // is kept in this fragment's own store.
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(fragmentProvider);

        this.adapter = new GroupAdapter<>();
        // The null factory producer makes createViewModelLazy use the fragment's default factory;
        // creation extras come from getDefaultViewModelCreationExtras.
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PrivacyViewModel.class), viewModelStoreProvider, this::getDefaultViewModelCreationExtras, null);
    }

    /**
     * Watches pinEnabled: true forces a refetch, false refetches only when the cached list is null
     * or empty, and null is ignored.
     */
    public final Observer<Boolean> refreshObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            Boolean refresh = (Boolean) obj;
            if (refresh != null) {
                AccountAliasesSettingsFragment.this.loadAliases(refresh.booleanValue());
            }
        }
    };

    /**
     * Any non-null list, even an empty one, rebuilds the rows through showAliases; null is
     * ignored.
     */
    public final Observer<List<UserAlias>> aliasesObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            List aliases = (List) obj;
            if (aliases != null) {
                AccountAliasesSettingsFragment.this.showAliases();
            }
        }
    };


    /**
     * Unlike the root screen, toolbar, recycler and baseBuildConfig are required here. Each missing one
     * ends in a thrown exception, and any step after it is skipped.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
        TextView textView = (TextView) findViewById2;
        this.toolbarTitle = textView;
        textView.setText(getString(R.string.crypto_pref_profile_title));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 != null) {
            toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NavHostFragment.findNavController(AccountAliasesSettingsFragment.this).navigateUp();
                }
            });
            View findViewById3 = view.findViewById(R.id.alias_recycler_settings);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.alias_recycler_settings)");
            this.recyclerView = (RecyclerView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tvAliasInstructions);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tvAliasInstructions)");
            this.instructionsView = (TextView) findViewById4;
            TextView textView2 = this.instructionsView;
            Object[] objArr = new Object[1];
            BaseBuildConfig baseBuildConfig = NativeBridge.baseBuildConfig;
            if (baseBuildConfig != null) {
                objArr[0] = baseBuildConfig.appName;
                textView2.setText(getString(R.string.crypto_alias_instructions, objArr));
                // Span count and span-size lookup come from the Groupie adapter, so each row's own
                // span setting controls its width in the grid.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), this.adapter.getSpanCount());
                GroupAdapter<GroupieViewHolder> bVar = this.adapter;
                gridLayoutManager.setSpanSizeLookup(bVar.getSpanSizeLookup());
                // Adding the Section here lets the list show before the first showAliases call,
                // which clears the adapter and re-adds the Section.
                bVar.add(this.section);
                RecyclerView recyclerView2 = this.recyclerView;
                if (recyclerView2 != null) {
                    recyclerView2.setLayoutManager(gridLayoutManager);
                    recyclerView2.setAdapter(this.adapter);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        throw null;
    }

    public void clearFindViewByIdCache () {
    }

    @Override
    public IntentFilter createIntentFilter () {
        return null;
    }

    @Override
    public void onAction (String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once per fragment creation from the stored domain; it decides the third
        // argument for every alias row except biocoded_id ones.
        this.isBaseDomain = DomainCheck.isBaseDomain(ServiceProvider.getPrefsHelper().getDomain());
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Every resume forces a refetch and ignores any cached list.
        loadAliases(true);
    }

    @Override
    public void onDestroy () {
        // The observers were tied to the view lifecycle in onActivityCreated; removing them here
        // also detaches any that are still registered when the fragment itself is destroyed.
        getViewModel().pinEnabled.removeObserver(refreshObserver);
        getViewModel().aliases.removeObserver(aliasesObserver);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the view lifecycle owner, which exists only after onViewCreated; a newly attached
        // observer receives the current value once the view starts, so an already loaded list is
        // shown without a new fetch.
        getViewModel().pinEnabled.observe(getViewLifecycleOwner(), refreshObserver);
        getViewModel().aliases.observe(getViewLifecycleOwner(), aliasesObserver);
    }
}

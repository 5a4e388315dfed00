/*
 * Builds the advanced settings screen as one Groupie section shown in a grid RecyclerView.
 * onViewCreated binds the toolbar, whose navigation button moves up the nav stack. It then sets up
 * the adapter and fills the rows from stored preferences, the session timeout and font size
 * helpers and a natively computed server fingerprint. Each row gets its own click action. A
 * send-logs row exists only when LogHandler reports it is installed, and setSendLogsEnabled later
 * flips that row's running state in place; a logs-sent broadcast is answered with a snackbar on
 * the root view.
 */
package crypto.app.settings.advanced;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.fragment.NavHostFragment;

import crypto.app.legacy.BiocodedNative;

import com.xwray.groupie.Section;
import com.xwray.groupie.GroupieViewHolder;

import app.settings.advanced.tasks.BandwidthTestHolder;
import app.settings.advanced.tasks.PushServiceToggleHandler;
import app.settings.advanced.tasks.ResetCountdownTimer;
import app.settings.adapter.RefreshItem;
import app.settings.adapter.SwitchItem;
import app.settings.adapter.TextItem;
import app.core.ServiceProvider;
import app.camera.logo.FontSizeUtil;
import app.camera.logo.SessionTimeouts;
import app.camera.logo.SnackbarHelper;
import app.legacy.log.LogHandler;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.ui.base.BaseFragment;

import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvancedSettingsEnableLambda;
import unnamed.AdvancedSettingsItemAction;
import com.xwray.groupie.GroupAdapter;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AdvancedSettingsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    public CountDownTimer countDownTimer;
    public RecyclerView recyclerView;
    public View rootView;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public int tickCount;
    public BandwidthTestHolder placeholderItem;
    public RefreshItem selfTestItem;
    public RefreshItem bandwidthTestItem;
    public TextItem sessionTimeoutItem;
    public TextItem fontSizeItem;
    public TextItem fingerprintItem;
    public TextItem clearChannelsItem;
    /**
     * Stays null unless LogHandler.installed was true during onViewCreated, in which case
     * setSendLogsEnabled throws.
     */
    public RefreshItem sendLogsItem;
    /**
     * The single section holding every row; its contents are replaced with update at the end of
     * onViewCreated.
     */
    public final Section itemList = new Section();
    public GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();

    static {
        DEFAULT_VALUE = 0;
    }

    public AdvancedSettingsFragment() {
        super(com.biokoda.biocoded.R.layout.crypto_advanced_settings_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View toolbarView = view.findViewById(com.biokoda.biocoded.R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.toolbar)");
        toolbar = (Toolbar) toolbarView;
        View titleView = view.findViewById(com.biokoda.biocoded.R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.toolbar_title)");
        (toolbarTitle = (TextView) titleView).setText(getString(com.biokoda.biocoded.R.string.crypto_settings_header_advanced));
        Toolbar currentToolbar = toolbar;
        if (currentToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        currentToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(AdvancedSettingsFragment.this).navigateUp();
            }
        });
        View rootLayout = view.findViewById(com.biokoda.biocoded.R.id.advanced_settings_root);
        Intrinsics.checkNotNullExpressionValue(rootLayout, "view.findViewById(R.id.advanced_settings_root)");
        rootView = rootLayout;
        View recyclerLayout = view.findViewById(com.biokoda.biocoded.R.id.recycler_settings);
        Intrinsics.checkNotNullExpressionValue(recyclerLayout, "view.findViewById(R.id.recycler_settings)");
        this.recyclerView = (RecyclerView) recyclerLayout;
        // Both the span count and the span size lookup come from the adapter, so each item decides
        // how many columns it spans.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), this.adapter.getSpanCount());
        GroupAdapter<GroupieViewHolder> groupAdapter = this.adapter;
        layoutManager.setSpanSizeLookup(groupAdapter.getSpanSizeLookup());
        groupAdapter.add(itemList);
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(this.adapter);
        ArrayList normalItems = new ArrayList<>();
        // Mask 16 keeps the idle subtitle and the toggler and drops only the root click listener.
        normalItems.add(selfTestItem = createRefreshItem(this,
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_selftest_title),
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_selftest_idle), false,
                new AdvancedSettingsItemAction(0, this), null, 16));
        // Mask 18 nulls both the subtitle and the root click listener, leaving the title and the
        // toggler.
        normalItems.add(bandwidthTestItem = createRefreshItem(this,
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_bandwidth_test_title), null, false,
                new AdvancedSettingsItemAction(1, this), null, 18));
        Context timeoutContext = getActivity();
        // The stored index picks the label from the session timeout string array; an index outside
        // that array throws ArrayIndexOutOfBoundsException.
        int timeoutIndex = SessionTimeouts.getSessionTimeout(timeoutContext);
        String timeoutLabel = timeoutContext.getResources()
                .getStringArray(com.biokoda.biocoded.R.array.crypto_session_timeout_array)[timeoutIndex];
        normalItems.add(sessionTimeoutItem = createTextItem(
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_title_session_timeout), timeoutLabel,
                new AdvancedSettingsItemAction(2, this)));
        Context fontContext = getActivity();
        // Same lookup as the session timeout: the stored index must lie within the font size
        // string array.
        int fontSizeIndex = FontSizeUtil.getTextSizeIndex(fontContext);
        String fontSizeLabel = fontContext.getResources()
                .getStringArray(com.biokoda.biocoded.R.array.crypto_text_font_size_array)[fontSizeIndex];
        normalItems.add(fontSizeItem = createTextItem(
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_title_font_size), fontSizeLabel,
                new AdvancedSettingsItemAction(3, this)));
        // The fingerprint is computed from the stored server key and certificate and is shown as
        // the row's subtitle.
        String fingerprint = BiocodedNative.calculateServerFingerprint(ServiceProvider.getPrefsHelper().getServerKey(),
                ServiceProvider.getPrefsHelper().getServerCertificate());
        // The timer is built here with 2000 ms and 500 ms but is not started in this method.
        countDownTimer = new ResetCountdownTimer(this, 2000L, 500L);
        normalItems.add(fingerprintItem = createTextItem(
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_title_fingerprint), fingerprint,
                new AdvancedSettingsItemAction(4, this)));
        normalItems.add(clearChannelsItem = createTextItem(
                getResources().getString(com.biokoda.biocoded.R.string.crypto_pref_clear_channels_title), null,
                new AdvancedSettingsItemAction(5, this)));
        LogHandler logHandler = LogHandler.INSTANCE;
        // Mask 2 drops only the subtitle, so the index-1 lambda becomes the toggler and the
        // index-0 lambda the root click listener.
        if (LogHandler.installed) {
            String sendLogsTitle = getString(com.biokoda.biocoded.R.string.crypto_send_logs);
            AdvancedSettingsEnableLambda rootClickAction = new AdvancedSettingsEnableLambda(0, this);
            normalItems.add(sendLogsItem = createRefreshItem(this, sendLogsTitle, null, false,
                    new AdvancedSettingsEnableLambda(1, this), rootClickAction, 2));
        }

        ArrayList pushItems = new ArrayList<>();
        // With push service on, the force switch is locked and shown checked; otherwise it stays
        // editable and mirrors the forcePushService preference.
        boolean usePushService = ServiceProvider.getPrefsHelper().preferences.getBoolean("usePushService", false);
        // first: whether the switch can be toggled, second: whether it is checked
        Pair pushState;
        if (usePushService) {
            pushState = new Pair<>(Boolean.FALSE, Boolean.TRUE);
        } else {
            if (usePushService) {
                throw new NoWhenBranchMatchedException();
            }
            pushState = new Pair<>(Boolean.TRUE,
                    ServiceProvider.getPrefsHelper().preferences.getBoolean("forcePushService", false));
        }
        boolean pushEnabled = (Boolean) pushState.getFirst();
        boolean forcePushEnabled = (Boolean) pushState.getSecond();
        Object[] formatArgs = new Object[1];
        // The build version fills the placeholder in the force-push title; an unset
        // baseBuildConfig throws before any row is shown.
        BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
        if (buildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        formatArgs[0] = buildConfig.version;
        String forcePushTitle = getString(com.biokoda.biocoded.R.string.crypto_settings_force_push_service, formatArgs);
        PushServiceToggleHandler toggleHandler = new PushServiceToggleHandler(this);
        SwitchItem forcePushItem = new SwitchItem(forcePushTitle, null, forcePushEnabled, toggleHandler, false, 16);
        // Set after construction from the first value of pushState, so a locked switch cannot be
        // toggled.
        forcePushItem.enabled = pushEnabled;
        pushItems.add(forcePushItem);
        // Joins the normal rows, the push row and an empty list into the one list given to the
        // section.
        List allItems = CollectionsKt.plus(CollectionsKt.plus(normalItems, pushItems), new ArrayList<>());
        itemList.update(allItems);
        // The section was already added during setup, so clearing before re-adding leaves it
        // attached exactly once.
        this.adapter.clear();
        this.adapter.add(itemList);
    }

    /**
     * Marks the send-logs row running or idle and rebinds only that row, found by its adapter
     * position.
     */
    public static final void setSendLogsEnabled(AdvancedSettingsFragment fragment, boolean enabled) {
        RefreshItem item = fragment.sendLogsItem;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendLogs");
            throw null;
        }
        item.running = enabled;
        GroupAdapter<GroupieViewHolder> groupAdapter = fragment.adapter;
        groupAdapter.notifyItemChanged(groupAdapter.getAdapterPosition(item));
    }

    @Override
    public void onTeardown() {}

    @Override
    public IntentFilter createIntentFilter() {
        // Lists a single action, the same one onAction reacts to.
        IntentFilter filter = new IntentFilter();
        filter.addAction("crypto.app.BIOCODED_LOGS_SENT");
        return filter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Bits of defaultsMask select which optional arguments fall back to null.
    public static RefreshItem createRefreshItem(AdvancedSettingsFragment fragment, String title, String subtitle,
            boolean isSwitchOn, Function0 toggler, Function0 overrideRootClickListener, int defaultsMask) {
        // Example: mask 18 has bits 2 and 16 set, so the subtitle and root listener become null
        // while the toggler is kept; no call in this fragment sets bit 8, so togglers always
        // survive.
        String itemSubtitle = (defaultsMask & 2) != 0 ? null : subtitle;
        Function0 itemToggler = (defaultsMask & 8) != 0 ? null : toggler;
        Function0 rootClickListener = (defaultsMask & 0x10) != 0 ? null : overrideRootClickListener;
        return new RefreshItem(title, itemSubtitle, isSwitchOn, itemToggler, rootClickListener);
    }

    public final TextItem createTextItem(String title, String subtitle, Function0<Unit> onClicked) {
        // Every text row gets false and 8 after its click action; the subtitle may be null, as for
        // the clear-channels row.
        return new TextItem(title, subtitle, onClicked, false, 8);
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
        // The hashCode comparison is a cheap filter before equals; any other action is ignored.
        if (action.hashCode() == -651846478 && action.equals("crypto.app.BIOCODED_LOGS_SENT")) {
            Context context = requireContext();
            View root = this.rootView;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
            SnackbarHelper.make(context, root, "Logs sent").show();
        }
    }
}

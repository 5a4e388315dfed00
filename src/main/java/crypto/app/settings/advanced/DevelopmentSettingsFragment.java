/*
 * Builds the developer settings screen as a grid RecyclerView holding one Groupie section. Its
 * rows send logs, refresh the push token, resync contacts, toggle direct call answering, show and
 * change the user grid size and toggle video delays. onViewCreated binds the views, sets up the
 * adapter, reads current values for the switches and grid size from the preferences helper, then
 * fills the section. setSendLogsEnabled flips the send-logs row's running state in place. No
 * broadcast actions are requested, so onAction only checks its argument.
 */
package crypto.app.settings.advanced;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.fragment.NavHostFragment;

import com.xwray.groupie.Section;
import com.xwray.groupie.GroupieViewHolder;

import app.settings.advanced.tasks.ShowGridSizeDialogAction;
import app.settings.adapter.RefreshItem;
import app.settings.adapter.SwitchItem;
import app.settings.adapter.TextItem;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import unnamed.DevelopmentPushLambda;
import unnamed.PreferenceToggleSetter;
import com.xwray.groupie.GroupAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DevelopmentSettingsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    public RecyclerView recyclerView;
    public final Section itemList = new Section();
    public TextView toolbarTitle;
    public GroupAdapter<GroupieViewHolder> adapter = new GroupAdapter<>();
    public Toolbar toolbar;
    public RefreshItem resyncContactsItem;
    /**
     * Held as a field, unlike the switch rows, so the row showing the current grid size stays
     * reachable after creation.
     */
    public TextItem gridSizeItem;
    /**
     * Always assigned in onViewCreated, so setSendLogsEnabled works once the view exists.
     */
    public RefreshItem sendLogsItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public DevelopmentSettingsFragment() {
        super(com.biokoda.biocoded.R.layout.crypto_development_settings_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        View recyclerLayout = view.findViewById(com.biokoda.biocoded.R.id.recycler_settings);
        Intrinsics.checkNotNullExpressionValue(recyclerLayout, "view.findViewById(R.id.recycler_settings)");
        this.recyclerView = (RecyclerView) recyclerLayout;
        View toolbarView = view.findViewById(com.biokoda.biocoded.R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.toolbar)");
        (toolbar = (Toolbar) toolbarView).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(DevelopmentSettingsFragment.this).navigateUp();
            }
        });
        View titleView = view.findViewById(com.biokoda.biocoded.R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById(R.id.toolbar_title)");
        (toolbarTitle = (TextView) titleView).setText(getString(com.biokoda.biocoded.R.string.crypto_developer_title));
        // The span count and span size lookup both come from the adapter, letting each item set
        // its own column span.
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
        ArrayList devItems = new ArrayList<>();
        String sendLogsTitle = getResources().getString(com.biokoda.biocoded.R.string.crypto_send_logs);
        DevelopmentPushLambda rootClickAction = new DevelopmentPushLambda(0, this);
        // Mask 2 is passed, but this fragment's createRefreshItem drops the subtitle anyway; the
        // index-1 lambda is the toggler and the index-0 lambda the root click listener.
        devItems.add(sendLogsItem = createRefreshItem(this, sendLogsTitle, null, false,
                new DevelopmentPushLambda(1, this), rootClickAction, 2));
        String refreshTokenTitle = getResources().getString(com.biokoda.biocoded.R.string.crypto_refresh_push_token);
        Intrinsics.checkNotNullExpressionValue(refreshTokenTitle, "resources.getString(R.st\u2026rypto_refresh_push_token)");
        DevelopmentPushLambda refreshTokenAction = new DevelopmentPushLambda(2, this);
        // A plain text row whose click runs the index-2 action.
        devItems.add(new TextItem(refreshTokenTitle, null, refreshTokenAction, false, 8));
        // Mask 18 includes bit 16, so this row has no root click listener, only its toggler.
        devItems.add(resyncContactsItem = createRefreshItem(this,
                getResources().getString(com.biokoda.biocoded.R.string.crypto_resync_contacts), null, false,
                new DevelopmentPushLambda(3, this), null, 18));
        // The switch starts from the stored call-answer-direct value, and toggles go to the
        // CALL_ANSWER_WITHOUT_UI setter.
        devItems.add(createSwitchItem(this, getString(com.biokoda.biocoded.R.string.crypto_settings_call_answer_direct), null,
                ServiceProvider.getPrefsHelper().isCallAnswerDirect(), PreferenceToggleSetter.CALL_ANSWER_WITHOUT_UI, 2));
        String gridSizeTitle = getResources().getString(com.biokoda.biocoded.R.string.crypto_settings_user_grid_size);
        Intrinsics.checkNotNullExpressionValue(gridSizeTitle, "resources.getString(R.st\u2026_settings_user_grid_size)");
        // The stored grid size is shown as its decimal string in the row's subtitle.
        String gridSize = String.valueOf(ServiceProvider.getPrefsHelper().getUserGridSize());
        ShowGridSizeDialogAction gridSizeAction = new ShowGridSizeDialogAction(this);
        devItems.add(gridSizeItem = new TextItem(gridSizeTitle, gridSize, gridSizeAction, false, 8));
        devItems.add(createSwitchItem(this, getString(com.biokoda.biocoded.R.string.crypto_settings_show_video_delays), null,
                ServiceProvider.getPrefsHelper().preferences.getBoolean("showVideoDelays", false),
                PreferenceToggleSetter.SHOW_VIDEO_DELAYS, 2));
        itemList.update(devItems);
        // The section was already added during setup; clearing first keeps it attached only once.
        this.adapter.clear();
        this.adapter.add(itemList);
    }

    /**
     * Sets the send-logs row's running flag and rebinds just that row at its adapter position.
     */
    public static final void setSendLogsEnabled(DevelopmentSettingsFragment fragment, boolean enabled) {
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
    public IntentFilter createIntentFilter() {
        // No filter is supplied, matching an onAction that handles no action.
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public void onTeardown() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // The subtitle is never shown; bit 0x10 of defaultsMask drops the root click listener.
    public static RefreshItem createRefreshItem(DevelopmentSettingsFragment fragment, String title, String subtitle,
            boolean isSwitchOn, Function0 toggler, Function0 listener, int defaultsMask) {
        int subtitleFlag = defaultsMask & 2;
        // Example: mask 18 gives 18 & 16 = 16, so the listener becomes null; mask 2 gives 2 & 16 =
        // 0, so the listener is kept.
        Function0 rootClickListener = (defaultsMask & 0x10) != 0 ? null : listener;
        return new RefreshItem(title, null, isSwitchOn, toggler, rootClickListener);
    }

    /**
     * The subtitle and mask are ignored: every switch is built with a null subtitle and the same
     * false and 16 arguments.
     */
    public static SwitchItem createSwitchItem(DevelopmentSettingsFragment fragment, String title, String subtitle,
            boolean isChecked, Function1 toggler, int defaultsMask) {
        int subtitleFlag = defaultsMask & 2;
        return new SwitchItem(title, null, isChecked, toggler, false, 16);
    }
}

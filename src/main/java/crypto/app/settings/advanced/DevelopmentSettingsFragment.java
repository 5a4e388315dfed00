package crypto.app.settings.advanced;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c1.j.b.e;

import d1.v.a.h;
import d1.v.a.i;

import app.settings.advanced.tasks.ShowGridSizeDialogAction;
import app.settings.adapter.RefreshItem;
import app.settings.adapter.SwitchItem;
import app.settings.adapter.TextItem;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;

import j1.s.a.l;

import java.util.ArrayList;

import unnamed.DevelopmentPushLambda;
import unnamed.PreferenceToggleSetter;

/**
 * Developer screen; unlike the advanced screen, every row is always added, including send logs.
 */
public final class DevelopmentSettingsFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    public RecyclerView recyclerView;
    public final h itemList = new h();
    public TextView toolbarTitle;
    public d1.v.a.b<i> adapter = new d1.v.a.b<>();
    public Toolbar toolbar;
    public RefreshItem resyncContactsItem;
    public TextItem gridSizeItem;
    public RefreshItem sendLogsItem;

    static {
        DEFAULT_VALUE = 0;
    }

    public DevelopmentSettingsFragment() {
        super(com.biokoda.biocoded.R.layout.crypto_development_settings_fragment);
    }

    @Override
    public void G0(View view, Bundle bundle) {
        j1.s.b.k.g(view, "view");
        View recyclerLayout = view.findViewById(com.biokoda.biocoded.R.id.recycler_settings);
        j1.s.b.k.f(recyclerLayout, "view.findViewById(R.id.recycler_settings)");
        this.recyclerView = (RecyclerView) recyclerLayout;
        View toolbarView = view.findViewById(com.biokoda.biocoded.R.id.toolbar);
        j1.s.b.k.f(toolbarView, "view.findViewById(R.id.toolbar)");
        (toolbar = (Toolbar) toolbarView).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                e.z(DevelopmentSettingsFragment.this).l();
            }
        });
        View titleView = view.findViewById(com.biokoda.biocoded.R.id.toolbar_title);
        j1.s.b.k.f(titleView, "view.findViewById(R.id.toolbar_title)");
        (toolbarTitle = (TextView) titleView).setText(X(com.biokoda.biocoded.R.string.crypto_developer_title));
        GridLayoutManager layoutManager = new GridLayoutManager(N0(), this.adapter.f);
        d1.v.a.b<i> groupAdapter = this.adapter;
        layoutManager.N = groupAdapter.h;
        // itemList is attached while still empty; it is filled and attached again once devItems is
        // built.
        groupAdapter.B(itemList);
        RecyclerView recycler = this.recyclerView;
        if (recycler == null) {
            j1.s.b.k.m("recycler");
            throw null;
        }
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(this.adapter);
        ArrayList devItems = new ArrayList<>();
        String sendLogsTitle = S().getString(com.biokoda.biocoded.R.string.crypto_send_logs);
        DevelopmentPushLambda rootClickAction = new DevelopmentPushLambda(0, this);
        // Mask 2 leaves bit 0x10 clear, so rootClickAction remains the row's click listener.
        devItems.add(sendLogsItem = createRefreshItem(this, sendLogsTitle, null, false,
                new DevelopmentPushLambda(1, this), rootClickAction, 2));
        String refreshTokenTitle = S().getString(com.biokoda.biocoded.R.string.crypto_refresh_push_token);
        j1.s.b.k.f(refreshTokenTitle, "resources.getString(R.st\u2026rypto_refresh_push_token)");
        DevelopmentPushLambda refreshTokenAction = new DevelopmentPushLambda(2, this);
        devItems.add(new TextItem(refreshTokenTitle, null, refreshTokenAction, false, 8));
        // Mask 18 has bit 0x10 set, so the row gets no root click listener; null is passed in any
        // case.
        devItems.add(resyncContactsItem = createRefreshItem(this,
                S().getString(com.biokoda.biocoded.R.string.crypto_resync_contacts), null, false,
                new DevelopmentPushLambda(3, this), null, 18));
        // The switch starts from the stored call-answer-direct preference; toggling goes through
        // PreferenceToggleSetter.
        devItems.add(createSwitchItem(this, X(com.biokoda.biocoded.R.string.crypto_settings_call_answer_direct), null,
                ServiceProvider.getPrefsHelper().isCallAnswerDirect(), PreferenceToggleSetter.CALL_ANSWER_WITHOUT_UI, 2));
        String gridSizeTitle = S().getString(com.biokoda.biocoded.R.string.crypto_settings_user_grid_size);
        j1.s.b.k.f(gridSizeTitle, "resources.getString(R.st\u2026_settings_user_grid_size)");
        // The grid size is shown as plain decimal text, for example 4 becomes "4".
        String gridSize = String.valueOf(ServiceProvider.getPrefsHelper().getUserGridSize());
        ShowGridSizeDialogAction gridSizeAction = new ShowGridSizeDialogAction(this);
        devItems.add(gridSizeItem = new TextItem(gridSizeTitle, gridSize, gridSizeAction, false, 8));
        // An unset showVideoDelays preference reads as false.
        devItems.add(createSwitchItem(this, X(com.biokoda.biocoded.R.string.crypto_settings_show_video_delays), null,
                ServiceProvider.getPrefsHelper().preferences.getBoolean("showVideoDelays", false),
                PreferenceToggleSetter.SHOW_VIDEO_DELAYS, 2));
        itemList.y(devItems);
        this.adapter.D();
        this.adapter.B(itemList);
    }

    /**
     * G0 always sets sendLogsItem here, so this throws only when called before the view is built.
     */
    public static final void setSendLogsEnabled(DevelopmentSettingsFragment fragment, boolean enabled) {
        RefreshItem item = fragment.sendLogsItem;
        if (item == null) {
            j1.s.b.k.m("sendLogs");
            throw null;
        }
        item.enabled = enabled;
        d1.v.a.b<i> groupAdapter = fragment.adapter;
        groupAdapter.n(groupAdapter.F(item));
    }

    /**
     * No broadcast actions are subscribed, and onAction does nothing beyond checking its argument.
     */
    @Override
    public IntentFilter createIntentFilter() {
        return null;
    }

    @Override
    public void onAction(String action, Intent intent) {
        j1.s.b.k.g(action, "action");
    }

    @Override
    public void onTeardown() {}

    @Override
    public void r0() {
        super.r0();
    }

    // The subtitle is never shown; bit 0x10 of defaultsMask drops the root click listener.
    public static RefreshItem createRefreshItem(DevelopmentSettingsFragment fragment, String title, String subtitle,
            boolean isSwitchOn, j1.s.a.a toggler, j1.s.a.a listener, int defaultsMask) {
        int subtitleFlag = defaultsMask & 2;
        j1.s.a.a rootClickListener = (defaultsMask & 0x10) != 0 ? null : listener;
        // Unlike the advanced screen's version, bit 8 has no effect here: the toggler is always
        // passed on as given.
        return new RefreshItem(title, null, isSwitchOn, toggler, rootClickListener);
    }

    /**
     * The subtitle and defaultsMask never reach the item. Every switch row gets a null subtitle
     * and the fixed trailing false, 16.
     */
    public static SwitchItem createSwitchItem(DevelopmentSettingsFragment fragment, String title, String subtitle,
            boolean isChecked, l toggler, int defaultsMask) {
        int subtitleFlag = defaultsMask & 2;
        return new SwitchItem(title, null, isChecked, toggler, false, 16);
    }
}

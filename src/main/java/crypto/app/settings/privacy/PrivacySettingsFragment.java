/*
 * Shows the privacy settings screen as a RecyclerView list of text and switch rows, and keeps
 * those rows in step with stored preferences. onCreate loads the PIN timeout labels and
 * onViewCreated wires the toolbar and the list. onResume then calls populateItems, which rebuilds
 * every row from CryptoPreferences, BackoffController and the build config. Each row's click or
 * toggle is a ClickHandler, PrefWriter, SettingToggleHandler or ToggleHandler that calls back into
 * this fragment's public fields and static helpers, such as autoDeleteItem, pinTimeoutIndex and
 * refreshItem. The row fields stay null until populateItems has run, and the helpers throw if
 * called before then.
 */
package crypto.app.settings.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.session.BackoffController;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.ServiceProvider;
import app.ui.base.BaseFragment;
import app.ui.drag.DialogBuilderBase;
import app.camera.logo.CryptoPreferences;
import app.camera.logo.SnackbarHelper;
import app.settings.adapter.SwitchItem;
import app.settings.adapter.TextItem;
import app.settings.privacy.pin.PrivacyLevelFragment;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Section;
import com.xwray.groupie.GroupieViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Objects;
import com.xwray.groupie.kotlinandroidextensions.Item;

/**
 * Privacy settings
 */
public final class PrivacySettingsFragment extends BaseFragment {
    public static final int NO_ARG = 0;

    /**
     * Labels from crypto_pin_timeout_array, indexed the same way as pinTimeoutIndex. The field
     * stays null if onCreate ran without an activity.
     */
    public String[] pinTimeoutValues;
    /**
     * Position in pinTimeoutValues of the current lock duration, from 0 to 6. populateItems
     * derives it, and the timeout dialog and summary read it.
     */
    public int pinTimeoutIndex;
    /**
     * Closed in onStop if it is still showing.
     */
    public MaterialDialog dialog;

    /**
     * Row references are kept so handlers can change one row's state and call refreshItem without
     * rebuilding the whole list. populateItems assigns them all.
     */
    public TextItem pinTimeoutItem;
    public SwitchItem autoDeleteItem;
    public SwitchItem usePinItem;
    public SwitchItem pushToTalkItem;
    public SwitchItem customKeyboardItem;
    public SwitchItem screenshotItem;

    /**
     * Section holding the current rows. populateItems replaces its content through update, and
     * fastAdapter displays it.
     */
    public final Section itemAdapter = new Section();
    public GroupAdapter<GroupieViewHolder> fastAdapter = new GroupAdapter<>();
    public View rootView;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public TextView titleView;

    public PrivacySettingsFragment() {
        super(R.layout.crypto_privacy_settings_fragment);
        // Default only; populateItems overwrites it from BackoffController.lockDuration before any
        // summary is built.
        this.pinTimeoutIndex = 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        View findViewById = view.findViewById(R.id.root_view_privacy_settings);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.root_view_privacy_settings)");
        this.rootView = findViewById;

        View findViewById2 = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar)");
        this.toolbar = (Toolbar) findViewById2;

        View findViewById3 = view.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.toolbar_title)");
        this.titleView = (TextView) findViewById3;
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitle");
            throw null;
        }
        textView.setText(getString(R.string.crypto_settings_header_privacy));

        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        // The toolbar's back arrow pops this screen off the navigation stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                NavHostFragment.findNavController(PrivacySettingsFragment.this).navigateUp();
            }
        });

        View findViewById4 = view.findViewById(R.id.privacy_recycler_settings);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.privacy_recycler_settings)");
        this.recyclerView = (RecyclerView) findViewById4;
        Context context = requireContext();
        GroupAdapter<GroupieViewHolder> adapter = this.fastAdapter;
        // The grid takes the adapter's span count and span size lookup, so Groupie items decide
        // their own width. The section is added here and added again in populateItems, which
        // clears the adapter first.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, adapter.getSpanCount());
        GroupAdapter<GroupieViewHolder> adapter2 = this.fastAdapter;
        gridLayoutManager.setSpanSizeLookup(adapter2.getSpanSizeLookup());
        adapter2.add(this.itemAdapter);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");
            throw null;
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.fastAdapter);
    }

    @Override
    public IntentFilter createIntentFilter() {
        // Only the messages-cleared broadcast is filtered for, and onAction ignores any other
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("crypto.app.BIOCODED_MESSAGES_CLEARED");
        return intentFilter;
    }

    @Override
    public void onAction(String action, Intent intent) {
        Intrinsics.checkNotNullParameter(action, "action");

        if (Intrinsics.areEqual(action, "crypto.app.BIOCODED_MESSAGES_CLEARED")) {
            // Confirms a finished message wipe with a snackbar on the root view. It throws if
            // onViewCreated has not bound that view.
            Context context = requireContext();
            View view = this.rootView;
            if (view != null) {
                SnackbarHelper.make(context, view, getString(R.string.crypto_pref_messages_clear_done)).show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                throw null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are rebuilt on every resume, so values changed on other screens or in dialogs
        // show up on return.
        populateItems();
    }

    @Override
    public void onStop() {
        MaterialDialog shownDialog = this.dialog;
        // Closes a dialog that is still visible so it does not outlive the stopped screen.
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Without an activity the labels stay null, and getPinTimeoutSummary then throws
        // UninitializedPropertyAccessException.
        if (activity != null) {
            String[] stringArray = activity.getResources().getStringArray(R.array.crypto_pin_timeout_array);
            Intrinsics.checkNotNullExpressionValue(stringArray, "it.resources.getStringAr\u2026crypto_pin_timeout_array)");
            this.pinTimeoutValues = stringArray;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onTeardown() {
    }

    /**
     * Index 0 returns its label unchanged, while any higher index inserts the label into the
     * crypto_pref_summary_pin_timeout template. For example, index 2 places pinTimeoutValues[2]
     * into that template. An index past the end of the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getPinTimeoutSummary() {
        if (this.pinTimeoutIndex > 0) {
            String[] items = this.pinTimeoutValues;
            String str = "";
            if (items != null) {
                Object[] arrayOfObjects = new Object[1];
                String[] pinTimeoutValues2 = this.pinTimeoutValues;

                if (pinTimeoutValues2 != null) {
                    arrayOfObjects[0] = pinTimeoutValues2[this.pinTimeoutIndex];
                    str = getString(R.string.crypto_pref_summary_pin_timeout, arrayOfObjects);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.crypt\u2026meoutValues[mPinTimeout])");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pinTimeoutValues");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pinTimeoutValues");
                throw null;
            }
            return str;
        } else {
            String[] pinTimeoutValues3 = this.pinTimeoutValues;

            if (pinTimeoutValues3 != null) {
                return pinTimeoutValues3[this.pinTimeoutIndex];
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pinTimeoutValues");
                throw null;
            }
        }
    }

    /**
     * Maps the stored auto delete level to a duration label: 0 gives the 4h string, 1 gives 8h, 2
     * gives 1d and 3 gives 3d. Any other level, including the -1 used when the switch is off,
     * gives an empty string.
     */
    public final String getAutoDeleteSummary() {
        String str = "";

        int level = ServiceProvider.getPrefsHelper().getAutoDeleteLevel();
        if (level == 0) {
            str = getString(R.string.crypto_settings_auto_delete_option_4h);
            Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.crypt\u2026gs_auto_delete_option_4h)");

            return str;
        } else {
            if (level == 1) {
                str = getString(R.string.crypto_settings_auto_delete_option_8h);
                Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.crypt\u2026gs_auto_delete_option_8h)");

                return str;
            } else {
                if (level == 2) {
                    str = getString(R.string.crypto_settings_auto_delete_option_1d);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.crypt\u2026gs_auto_delete_option_1d)");
                    return str;
                } else {
                    if (level != 3) {
                        return str;
                    }
                    str = getString(R.string.crypto_settings_auto_delete_option_3d);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(R.string.crypt\u2026gs_auto_delete_option_3d)");
                    return str;
                }
            }
        }
    }

    /**
     * Maps a timeout list position to seconds: 0 to 1, 1 to 60, 2 to 120, 3 to 180, 4 to 300, 5 to
     * 600 and 6 to 3600, with any other index giving 0. It is the reverse of the lockDuration
     * switch in populateItems, so position 4 gives 300 and 300 maps back to 4. The fragment
     * argument is only checked for null.
     */
    public static final int pinTimeoutToSeconds(PrivacySettingsFragment fragment, int index) {
        Objects.requireNonNull(fragment);
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                if (index == 6) {
                                    return 3600;
                                }

                                return 0;
                            }
                            return 600;
                        }

                        return 300;
                    }
                    return 180;
                }
                return 120;
            }

            return 60;
        }

        return 1;
    }

    /**
     * Re-reads the auto delete level and refreshes its switch
     */
    public static final void updateAutoDeleteItem(PrivacySettingsFragment fragment) {
        // The switch counts as on for any level other than -1. The summary is recomputed from the
        // same level, and only then is the row redrawn.
        SwitchItem autoDelete = fragment.autoDeleteItem;
        if (autoDelete == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoDelete");
            throw null;
        }
        autoDelete.running = ServiceProvider.getPrefsHelper().getAutoDeleteLevel() != -1;
        SwitchItem autoDelete2 = fragment.autoDeleteItem;
        if (autoDelete2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoDelete");
            throw null;
        }
        autoDelete2.subtitle = fragment.getAutoDeleteSummary();
        SwitchItem autoDelete3 = fragment.autoDeleteItem;
        if (autoDelete3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoDelete");
            throw null;
        }
        fragment.refreshItem(autoDelete3);
    }

    /**
     * Accessors for the handlers in this package. Each throws UninitializedPropertyAccessException
     * until populateItems has assigned its row.
     */
    public static final SwitchItem getAutoDeleteItem(PrivacySettingsFragment fragment) {
        SwitchItem autoDelete = fragment.autoDeleteItem;
        if (autoDelete == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoDelete");
            throw null;
        }
        return autoDelete;
    }

    /**
     * Same rule for the PIN timeout row, which SettingToggleHandler enables and disables.
     */
    public static final TextItem getPinTimeoutItem(PrivacySettingsFragment fragment) {
        TextItem pinTimeout = fragment.pinTimeoutItem;
        if (pinTimeout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinTimeout");
            throw null;
        }
        return pinTimeout;
    }

    /**
     * Same rule for the screenshot row.
     */
    public static final SwitchItem getScreenshotItem(PrivacySettingsFragment fragment) {
        SwitchItem screenshot = fragment.screenshotItem;
        if (screenshot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screenshotItem");
            throw null;
        }
        return screenshot;
    }

    // region - Item creation shortcuts
    /**
     * Single switch widget, pass in initial state and action on state change
     */
    public final SwitchItem createSwitchItem(String key, String subtitle, boolean status, Function1<? super Boolean, Unit> f) {
        // SwitchItem gets its last two arguments fixed at false and 16 for every row made here.
        return new SwitchItem(key, subtitle, status, f, false, 16);
    }

    /**
     * The subtitle argument is always replaced with null, and bit 8 of the mask forces z to true.
     * populateItems passes 10 for the action rows, so their false becomes true. It passes 2 for
     * the PIN timeout row, which keeps z as isUsePin.
     */
    public static TextItem createItem(final PrivacySettingsFragment privacySettingsFragment, String title, String subtitle, Function0 function0, boolean z, int i) {
        int i2 = i & 2;
        subtitle = null;
        if ((i & 8) != 0) {
            z = true;
        }

        return new TextItem(title, subtitle, function0, z);
    }

    /**
     * Builds the settings items and hands them to the adapter
     */
    public final void populateItems() {
        // Every row is created anew on each call, so the row fields point at fresh objects
        // afterwards. Handlers built earlier hold this fragment and read the rows through its
        // fields, so they reach the new ones.
        CryptoPreferences prh = ServiceProvider.getPrefsHelper();
        ArrayList<Item> arrayList = new ArrayList();
        String string = getResources().getString(R.string.crypto_pref_title_clear_messages);

        PrivacySettingsFragment fragment = this;

        // First the click actions
        arrayList.add(createItem(fragment, string, null,
                new ClickHandler(2, this), false, 10));

        arrayList.add(createItem(fragment, getResources().getString(R.string.crypto_pref_title_clear_calls), null,
                new ClickHandler(1, this), false, 10));

        arrayList.add(createItem(fragment, getResources().getString(R.string.crypto_pref_title_clear_all), null,
                new ClickHandler(3, this), false, 10));

        // Opens the privacy level picker
        final class OpenPrivacyLevel extends Lambda implements Function0 {
            OpenPrivacyLevel() {
                super(0);
            }

            @Override
            public Object invoke() {
                // A new picker fragment is created on every click.
                PrivacyLevelFragment privacyLevelFragment = new PrivacyLevelFragment();
                // The rows are rebuilt once the level dialog closes, so they show the level's settings.
                privacyLevelFragment.onDismissCallback = () -> {
                    PrivacySettingsFragment.this.populateItems();
                    return Unit.INSTANCE;
                };
                // Shown through the child fragment manager, so its lifecycle is tied to this
                // fragment.
                privacyLevelFragment.show(PrivacySettingsFragment.this.getChildFragmentManager(), "PrivacyLevelFragment");
                return Unit.INSTANCE;
            }
        }

        arrayList.add(createItem(fragment, getString(R.string.crypto_settings_privacy_level_title), null,
                new OpenPrivacyLevel(), false, 10));

        // Kept in a field so the switch can be updated later
        this.autoDeleteItem = createSwitchItem(getString(R.string.crypto_settings_auto_delete_title), getAutoDeleteSummary(),
                prh.getAutoDeleteLevel() != -1, new ToggleHandler(0, this, prh));

        arrayList.add(this.autoDeleteItem);

        // region - Privacy switches
        arrayList.add(createSwitchItem(getResources().getString(R.string.crypto_pref_title_use_bluetooth),
                getResources().getString(R.string.crypto_pref_summary_use_bluetooth),
                prh.settingsPrefs.getBoolean("prefUseBluetooth", true),
                new SettingToggleHandler(1, this)));

        // With hideSendRead set, the sendRead switch is left out of the list entirely.
        // baseBuildConfig must be set before this screen resumes, or this throws.
        BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
        if (buildConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
            throw null;
        }
        if (!buildConfig.hideSendRead)
            arrayList.add(this.createSwitchItem(getResources().getString(R.string.crypto_pref_title_send_read),
                    null,
                    prh.isSendRead(),
                    PrefWriter.sendReadWriter));

        // Kept in a field because the PIN timeout summary below depends on this switch's starting
        // state.
        this.usePinItem = createSwitchItem(getResources().getString(R.string.crypto_pref_title_pin_set),
                null,
                prh.isUsePin(),
                new SettingToggleHandler(0, this));

        arrayList.add(this.usePinItem);
        // The timeout row's z argument is isUsePin, read again from the preferences helper.
        this.pinTimeoutItem = createItem(fragment, getResources().getString(R.string.crypto_pref_title_pin_timeout),
                null, new ClickHandler(0, this),
                ServiceProvider.getPrefsHelper().isUsePin(), 2);

        // Reset to 0 before matching lockDuration: 60, 120, 180, 300, 600 and 3600 seconds give
        // positions 1 to 6, and any other value, such as 1, stays at position 0. This runs before
        // the summary below reads the index.
        this.pinTimeoutIndex = 0;

        BackoffController backoffController = BackoffController.INSTANCE;

        switch (BackoffController.lockDuration) {
            case 60:
                pinTimeoutIndex = 1;
                break;
            case 120:
                pinTimeoutIndex = 2;
                break;
            case 180:
                pinTimeoutIndex = 3;
                break;
            case 300:
                pinTimeoutIndex = 4;
                break;
            case 600:
                pinTimeoutIndex = 5;
                break;
            case 3600:
                pinTimeoutIndex = 6;
                break;
        }

        arrayList.add(this.pinTimeoutItem);

        arrayList.add(this.createSwitchItem(getResources().getString(R.string.crypto_pref_title_hide_sensitive_notification),
                null,
                prh.isHideSensitiveNotification(),
                new SettingToggleHandler(2, this)));

        // The timeout summary is filled in only when the PIN switch starts on. When it is off, the
        // row keeps the null subtitle that createItem gave it.
        SwitchItem switchItem = this.usePinItem;
        if (switchItem != null) {
            if (switchItem.running) {
                TextItem textItem = this.pinTimeoutItem;
                if (textItem != null) {
                    textItem.subtitle = getPinTimeoutSummary();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pinTimeout");

                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("usePin");

            throw null;
        }

        // endregion

        // region - Direct preference writers
        this.pushToTalkItem = createSwitchItem(getResources().getString(R.string.crypto_pref_push_to_talk),
                "", prh.isUsePushToTalk(), PrefWriter.pushToTalkWriter);

        arrayList.add(pushToTalkItem);

        this.customKeyboardItem = createSwitchItem(getResources().getString(R.string.crypto_pref_use_custom_keyboard),
                "", prh.isUseSecureKeyboard(), PrefWriter.secureKeyboardWriter);

        arrayList.add(customKeyboardItem);

        // The switch starts from isFlagSecure. ToggleHandler kind 1 writes flagSecure directly
        // only when the switch is turned on; turning it off goes through a confirm dialog.
        this.screenshotItem = createSwitchItem(getResources().getString(R.string.crypto_pref_title_enable_screenshot),
                null, prh.isFlagSecure(), new ToggleHandler(1, this, prh));

        arrayList.add(screenshotItem);
        // endregion


        this.itemAdapter.update(arrayList);
        // update replaces the section's rows. The adapter is then cleared and given the section
        // again, so it holds exactly this one section.
        this.fastAdapter.clear();
        this.fastAdapter.add(itemAdapter);
    }

    /**
     * Redraws one row after a handler has changed its fields. RecyclerView rejects change
     * notifications during a layout pass, so the call is skipped then, and the row picks up its
     * new state the next time it is bound.
     */
    public final void refreshItem(Item item) {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recycler");

            throw null;
        }
        if (!recyclerView.isComputingLayout()) {
            this.fastAdapter.notifyItemChanged(this.fastAdapter.getAdapterPosition(item));
        }
    }

    /**
     * Forwards to showConfirmDialog with the given confirm action. The two extra actions and the
     * last int are not read, so the neutral and negative actions are always null.
     */
    public static void showClearDialog$default(PrivacySettingsFragment privacySettingsFragment, Function0 function0, Function0 function02, Function0 function03, int titleRes, int messageRes, int okRes, int i) {
        privacySettingsFragment.showConfirmDialog(function0, null, null, titleRes, messageRes, okRes);
    }

    /**
     * Shows a confirmation dialog, runs positiveAction on confirm
     *
     * @param positiveAction, ok button action
     * @param neutralAction, neutral button action
     * @param negativeAction, cancel button action
     * @param titleRes, dialog title
     * @param messageRes, text to show
     * @param okButtonRes, label for ok button
     */
    public final void showConfirmDialog(Function0<Unit> positiveAction, Function0<Unit> neutralAction, Function0<Unit> negativeAction, int titleRes, int messageRes, int okButtonRes) {
        // The parameters are copied into final locals so the anonymous dialog can capture them.
        Context context = requireContext();
        final Function0<Unit> function0 = positiveAction;
        final Function0<Unit> function02 = neutralAction;
        final Function0<Unit> function03 = negativeAction;
        final int i = messageRes;
        final int i2 = okButtonRes;

        // DialogBuilderBase gets the title in its constructor and asks for the message and OK
        // label through these overrides.
        new DialogBuilderBase(context, titleRes) {
            @Override
            public int getMessageRes() {
                return i;
            }

            @Override
            public int getOkButtonRes() {
                return i2;
            }

            @Override
            public void onPositiveClick() {
                // There is no null check here, so positiveAction must be non-null.
                function0.invoke();
            }

            @Override
            public void onNeutralClick() {
                // The neutral and negative actions are optional; when one is null, its button runs
                // nothing here.
                if (function02 != null) {
                    function02.invoke();
                }
            }

            @Override
            public void onNegativeClick() {
                if (function03 != null) {
                    Unit invoke = function03.invoke();
                }
            }
        }.show();
    }

    /**
     * Wipes all data and relaunches, as the confirmed "clear all" does, with no dialog of its own.
     */
    public final void wipeAll() {
        app.core.AppController.Companion.getInstance().clearAllData(false);
    }
}

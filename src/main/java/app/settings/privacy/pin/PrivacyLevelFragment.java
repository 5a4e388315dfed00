/*
 * Shows a full-screen dialog where the user picks one of three privacy levels and keeps the stored
 * preferences in step with that choice. Stored level 2 means custom, 0 means default and 1 means
 * maximum. onCreateView binds the views, wires LevelClickListener indices 0 to 3, fills three
 * texts with the app name, then highlights the stored level. Choosing default or maximum can open
 * a PIN dialog, and that dialog's dismiss callback checks the resulting PIN state to confirm or
 * roll back the level and its preferences.
 */
package app.settings.privacy.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.LifecycleOwnerKt;

import com.biokoda.biocoded.R;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.AppController;
import app.core.FileUtils;
import app.core.ServiceProvider;
import app.settings.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyLevelFragment extends DialogFragment {

  /**
   * The view fields stay null until onCreateView binds them. Every show method throws
   * UninitializedPropertyAccessException if it runs before then.
   */
  public TextView toolbarTitle;
  public ImageView customLayoutIcon;
  public View customLevel;
  public TextView customLayoutTitle;
  public ImageView customLayoutSelectedIcon;
  public ImageView defaultLayoutIcon;
  public View defaultLevel;
  public TextView defaultLayoutTitle;
  public ImageView defaultLayoutSelectedIcon;
  public ImageView maximumLayoutIcon;
  public View maximumLevel;
  public TextView maximumLayoutTitle;
  public ImageView maximumLayoutSelectedIcon;
  public Toolbar toolbar;
  /**
   * Null unless a caller sets it. When set, onDismiss invokes it once per dismissal.
   */
  public Function0<Unit> onDismissCallback;

  /**
   * Writes the maximum-level profile: level 1, PIN lock state 1, sensitive notifications hidden
   * and Bluetooth off. It changes no views, so callers update the highlight separately.
   */
  public final void resetLevelPreferences() {
    ServiceProvider.getPrefsHelper().setPrivacyLevel(1);
    ServiceProvider.getPrefsHelper().setPinLockState(1);
    setHideSensitiveNotifications(true);
    // apply() saves the edit asynchronously, and the in-memory value is visible at once.
    ServiceProvider.getPrefsHelper().settingsPrefs.edit().putBoolean("prefUseBluetooth", false).apply();
  }

  /**
   * Clears existing notifications on every call, even when the stored value does not change.
   */
  public final void setHideSensitiveNotifications(boolean set) {
    ServiceProvider.getPrefsHelper().settingsPrefs.edit().putBoolean("prefHideSensitiveNotification", set).apply();
    AppController.Companion.getInstance().clearNotifications();
  }

  /**
   * Stores level 2 before touching the views, then tints custom as selected and greys the other
   * two rows. No other preference changes here.
   */
  public final void showCustomLevel() {
    ServiceProvider.getPrefsHelper().setPrivacyLevel(2);
    ImageView icon = this.customLayoutIcon;
    if (icon == null) {
      // This call never returns normally. The throw that follows only ends the branch for Java's
      // flow analysis.
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_primary));
    TextView title = this.customLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.primary));
    icon = this.customLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutSelectedIcon");
      throw null;
    }

    // Only the selected row shows its check mark, because each show method shows one mark and
    // hides the other two.
    FileUtils.show(icon);
    icon = this.defaultLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    title = this.defaultLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.defaultLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
    icon = this.maximumLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    title = this.maximumLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.maximumLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
  }

  /**
   * Highlights default, then writes its preferences: PIN lock state -1, sensitive notifications
   * shown and Bluetooth on. The level itself is stored as 0 only when no PIN is set; otherwise it
   * stays as it was until the PIN dialog's callback decides.
   */
  public final void showDefaultLevel() {
    ImageView icon = this.customLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    TextView title = this.customLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.customLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
    icon = this.defaultLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_primary));
    title = this.defaultLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.primary));
    icon = this.defaultLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutSelectedIcon");
      throw null;
    }

    FileUtils.show(icon);
    icon = this.maximumLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    title = this.maximumLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.maximumLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
    ServiceProvider.getPrefsHelper().setPinLockState(-1);
    setHideSensitiveNotifications(false);
    SharedPreferences.Editor editor = ServiceProvider.getPrefsHelper().settingsPrefs.edit();
    editor.putBoolean("prefUseBluetooth", true);
    editor.apply();
    // With a PIN set, the dialog opens in remove mode (set false); its callback then either stores
    // 0 or restores the previous level.
    if (ServiceProvider.getPrefsHelper().isPinEnabled()) {
      this.showSetPinDialog(false);
    } else {
      ServiceProvider.getPrefsHelper().setPrivacyLevel(0);
    }
  }

  /**
   * Highlights maximum first. When the stored level is already 1 it returns, so reopening the
   * screen at maximum neither reopens the PIN dialog nor rewrites preferences.
   */
  public final void showMaximumLevel() {
    ImageView icon = this.customLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    TextView title = this.customLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.customLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
    icon = this.defaultLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_grey));
    title = this.defaultLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.crypto_black));
    icon = this.defaultLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("defaultLayoutSelectedIcon");
      throw null;
    }

    FileUtils.hide(icon);
    icon = this.maximumLayoutIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutIcon");
      throw null;
    }

    icon.getDrawable().setTint(ContextCompat.getColor(this.requireContext(), R.color.crypto_primary));
    title = this.maximumLayoutTitle;
    if (title == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutTitle");
      throw null;
    }

    title.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.primary));
    icon = this.maximumLayoutSelectedIcon;
    if (icon == null) {
      Intrinsics.throwUninitializedPropertyAccessException("maximumLayoutSelectedIcon");
      throw null;
    }

    FileUtils.show(icon);
    if (ServiceProvider.getPrefsHelper().getPrivacyLevel() == 1) {
      return;
    }

    // Without a PIN, the user is first asked to set one, and the callback applies maximum only if
    // a PIN now exists. With a PIN already set, the maximum profile is applied at once.
    if (!ServiceProvider.getPrefsHelper().isPinEnabled()) {
      this.showSetPinDialog(true);
    } else {
      this.resetLevelPreferences();
    }
  }

  /**
   * Opens the PIN dialog as a child of this fragment. The set flag picks the mode and is captured
   * by the callback, which runs when that dialog is dismissed.
   */
  public final void showSetPinDialog(final boolean set) {
    FileUtils.log("toggle pin " + set);
    // Set true becomes action 0 and false becomes action 1. This value is what the PIN dialog
    // receives under arg_action_set.
    byte action = (byte) (set ? 0 : 1);

    // Runs when the PIN dialog is dismissed and applies the level matching the resulting PIN state.
    final class PinDialogCallback extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        // Reads the PIN state at dismissal, so the branch taken depends on what the user did in
        // the dialog, not on the state before it opened.
        boolean pinEnabled = ServiceProvider.getPrefsHelper().isPinEnabled();
        if (pinEnabled) {
          // A PIN now exists after a request to set one, so the maximum profile is applied and
          // follow-up work starts in this fragment's lifecycle scope, but only while the activity
          // is not finishing.
          if (set) {
            PrivacyLevelFragment levelFragment = PrivacyLevelFragment.this;
            levelFragment.resetLevelPreferences();
            Activity activity = levelFragment.getActivity();
            if (activity != null) {
              boolean isParentAttached = !activity.isFinishing();
              if (isParentAttached) {
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(levelFragment), null, null, new SetPinLevelCoroutine(null), 3, null);
              }
            }
          } else if (!set) {
            // A PIN still exists after a request to remove it, so the highlight returns to the
            // stored level. Any level other than 2 or 1 leaves the screen as it is.
            int level = ServiceProvider.getPrefsHelper().getPrivacyLevel();

            if (level == 2) {
              PrivacyLevelFragment.this.showCustomLevel();
            } else if (level == 1) {
              // The stored level is 1 here, so showMaximumLevel returns early after highlighting;
              // the next line re-applies the maximum profile, which default had overwritten.
              PrivacyLevelFragment.this.showMaximumLevel();
              PrivacyLevelFragment.this.resetLevelPreferences();
            }
          }
        } else if (!pinEnabled) {
          // No PIN exists after a request to set one, so maximum is rolled back to the stored
          // level. A stored level of 1 matches neither branch and changes nothing.
          if (set) {
            PrivacyLevelFragment levelFragment = PrivacyLevelFragment.this;
            int level = ServiceProvider.getPrefsHelper().getPrivacyLevel();
            if (level == 2) {
              // Writes -1 first; showCustomLevel then stores level 2 again and only repaints.
              ServiceProvider.getPrefsHelper().setPinLockState(-1);
              levelFragment.showCustomLevel();
            } else if (level == 0) {
              // With no PIN set, showDefaultLevel stores level 0 and opens no dialog, so this
              // cannot loop back here.
              levelFragment.showDefaultLevel();
            }
          } else if (!set) {
            PrivacyLevelFragment levelFragment = PrivacyLevelFragment.this;
            // The PIN was removed, so default is committed by storing level 0 before the
            // lifecycle-scoped work is launched.
            ServiceProvider.getPrefsHelper().setPrivacyLevel(0);
            Activity activity = levelFragment.getActivity();
            if (activity != null) {
              boolean isParentAttached = !activity.isFinishing();
              if (isParentAttached) {
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(levelFragment), null, null, new DisablePinLockLevelCoroutine(null), 3, null);
              }
            }
          }
        }

        return Unit.INSTANCE;
      }

      public PinDialogCallback() {
        super(0);
      }
    }

    PinDialogCallback callback = new PinDialogCallback();
    PinSettingsDialogFragment fragment = new PinSettingsDialogFragment();
    Bundle bundle = new Bundle();
    // The byte action is widened to int for the bundle.
    bundle.putInt("arg_action_set", action);
    fragment.setArguments(bundle);
    // Assigned before show, so the callback is in place before the dialog can be dismissed.
    fragment.onDismissCallback = callback;
    // The child fragment manager ties the PIN dialog to this fragment's lifecycle.
    fragment.show(getChildFragmentManager(), "SetPinFragment");
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The dialog must be non-null, or this throws before any dismissal handling runs.
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    super.onDismiss(dialog);

    // Runs after super.onDismiss, so the base class finishes its dismissal work first.
    if (this.onDismissCallback != null) {
      this.onDismissCallback.invoke();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false; the returned view is attached by the fragment machinery.
    View view = inflater.inflate(R.layout.crypto_privacy_level_fragment, container, false);
    View found = view.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.toolbar)");
    toolbar = (Toolbar) found;
    found = view.findViewById(R.id.toolbar_title);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.toolbar_title)");
    toolbarTitle = (TextView) found;
    toolbarTitle.setText(getString(R.string.crypto_settings_privacy_level_title));
    // toolbar was just assigned from a checked non-null view, so this branch cannot be taken here.
    if (toolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("toolbar");
      throw null;
    }

    // Index 0 closes the screen; rows use 1 for custom, 2 for default and 3 for maximum, matching
    // the switch in LevelClickListener.
    LevelClickListener listener = new LevelClickListener(0, this);
    toolbar.setNavigationOnClickListener(listener);
    found = view.findViewById(R.id.custom_level);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.custom_level)");
    customLevel = found;
    listener = new LevelClickListener(1, this);
    customLevel.setOnClickListener(listener);
    found = view.findViewById(R.id.custom_icon);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id. custom_icon)");
    customLayoutIcon = (ImageView) found;
    found = view.findViewById(R.id.custom_title);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id. custom_title)");
    customLayoutTitle = (TextView) found;
    found = view.findViewById(R.id.custom_icon_selected);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id. custom_icon_selected)");
    customLayoutSelectedIcon = (ImageView) found;
    found = view.findViewById(R.id.default_level);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.default_level)");
    defaultLevel = found;
    listener = new LevelClickListener(2, this);
    defaultLevel.setOnClickListener(listener);
    found = view.findViewById(R.id.default_icon);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.default_icon)");
    defaultLayoutIcon = (ImageView) found;
    found = view.findViewById(R.id.default_title);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.default_title)");
    defaultLayoutTitle = (TextView) found;
    found = view.findViewById(R.id.default_icon_selected);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.default_icon_selected)");
    defaultLayoutSelectedIcon = (ImageView) found;
    found = view.findViewById(R.id.maximum_level);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.maximum_level)");
    maximumLevel = found;
    listener = new LevelClickListener(3, this);
    maximumLevel.setOnClickListener(listener);
    found = view.findViewById(R.id.maximum_icon);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.maximum_icon)");
    maximumLayoutIcon = (ImageView) found;
    found = view.findViewById(R.id.maximum_title);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.maximum_title)");
    maximumLayoutTitle = (TextView) found;
    found = view.findViewById(R.id.maximum_icon_selected);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.maximum_icon_selected)");
    maximumLayoutSelectedIcon = (ImageView) found;
    found = view.findViewById(R.id.default_text);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<TextView>(R.id.default_text)");
    TextView textView = (TextView) found;
    Object[] formatArgs = new Object[1];
    // NativeBridge.baseBuildConfig must be set before this view is created, or creation throws.
    // Its appName fills the single placeholder in each of the three texts.
    BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
    if (buildConfig == null) {
      Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
      throw null;
    }

    formatArgs[0] = buildConfig.appName;
    textView.setText(getString(R.string.crypto_settings_privacy_level_default_text, formatArgs));
    found = view.findViewById(R.id.maximum_text);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<TextView>(R.id.maximum_text)");
    textView = (TextView) found;
    formatArgs = new Object[1];
    buildConfig = NativeBridge.baseBuildConfig;
    if (buildConfig == null) {
      Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
      throw null;
    }

    formatArgs[0] = buildConfig.appName;
    textView.setText(getString(R.string.crypto_settings_privacy_level_max_text, formatArgs));
    found = view.findViewById(R.id.privacy_profile_desc);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<TextVi\u2026.id.privacy_profile_desc)");
    textView = (TextView) found;
    formatArgs = new Object[1];
    buildConfig = NativeBridge.baseBuildConfig;
    if (buildConfig == null) {
      Intrinsics.throwUninitializedPropertyAccessException("baseBuildConfig");
      throw null;
    }

    formatArgs[0] = buildConfig.appName;
    textView.setText(getString(R.string.crypto_settings_privacy_level_description, formatArgs));
    // Stored 2 selects custom, 0 selects default and any other value selects maximum. For example,
    // 1 only repaints because showMaximumLevel returns early. 0 with a PIN set opens the
    // remove-PIN dialog each time the view is created.
    int level = ServiceProvider.getPrefsHelper().getPrivacyLevel();
    if (level == 2) {
      this.showCustomLevel();
    } else if (level == 0) {
      this.showDefaultLevel();
    } else {
      this.showMaximumLevel();
    }

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 0 is DialogFragment.STYLE_NORMAL, combined with the full-screen dialog theme.
    this.setStyle(0, R.style.CryptoFullScreenDialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public static final int ANY_ID = 0;
}

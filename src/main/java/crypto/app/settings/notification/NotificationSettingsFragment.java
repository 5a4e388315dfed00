/*
 * Builds the notification settings screen: a toolbar with back navigation, a ringtone row and a
 * mic-beep switch. The ringtone row shows the saved ringtone's name and, when clicked, opens a
 * single-choice MaterialDialog driven by a SoundPlayer that handles item clicks, confirm and
 * dismiss. The mic-beep switch starts from the conferenceMicBeep preference, and
 * MicBeepToggleListener writes each change back under that same key.
 */
package crypto.app.settings.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.ServiceProvider;
import app.account.AudioPlayClickHandler;
import app.account.DismissHandler;
import app.account.ItemSelectedHandler;
import app.account.SoundPlayer;
import app.camera.logo.CryptoPreferences;
import app.camera.logo.Ringtones;
import app.ui.base.BaseFragment;
import app.settings.notifications.NotificationsSubtitleListener;

import androidx.navigation.fragment.NavHostFragment;

import com.biokoda.biocoded.R;

import crypto.app.settings.view.CryptoSettingsItemView;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;
import com.afollestad.materialdialogs.Theme;
import kotlin.jvm.functions.Function0;
import app.ui.helpers.UiHelpers;

public final class NotificationSettingsFragment extends BaseFragment {
  public CryptoSettingsItemView notificationsItem;
  public CryptoSettingsItemView micBeepItem;
  public Toolbar toolbar;
  public TextView titleView;

  public NotificationSettingsFragment() {
    super(R.layout.crypto_notification_settings_fragment);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");

    // Fetched once up front and reused below to read the mic-beep flag.
    CryptoPreferences preferences = ServiceProvider.getPrefsHelper();

    View findViewById = view.findViewById(R.id.toolbar);
    Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
    this.toolbar = (Toolbar) findViewById;

    View findViewById2 = view.findViewById(R.id.toolbar_title);
    Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.toolbar_title)");
    this.titleView = (TextView) findViewById2;

    titleView.setText(getString(R.string.crypto_settings_header_notifications));

    toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

    View findViewById3 = view.findViewById(R.id.settings_notification);
    Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.settings_notification)");
    this.notificationsItem = (CryptoSettingsItemView) findViewById3;
    Context context = requireContext();
    int ringtoneIndex = Ringtones.getSavedRingtoneIndex(context);
    // The saved index picks a name from the same array the dialog lists. An index outside that
    // array would throw ArrayIndexOutOfBoundsException.
    notificationsItem.setSubtitle(context.getResources().getStringArray(R.array.crypto_ringtones)[ringtoneIndex]);

    CryptoSettingsItemView cryptoSettingsItemView = this.notificationsItem;
    if (cryptoSettingsItemView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("notificationsItem");
      throw null;
    }
    // Opens the ringtone picker dialog
    final class RingtoneClickHandler extends Lambda implements Function0 {
      @Override
      public Object invoke() {
        FragmentActivity activity = NotificationSettingsFragment.this.getActivity();
        // The subtitle listener receives the fragment, whose notifications row it updates.
        SoundPlayer soundPlayer = new SoundPlayer(activity, new NotificationsSubtitleListener(NotificationSettingsFragment.this));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.theme(Theme.LIGHT);
        UiHelpers.applyBuilderStyle(builder, R.color.crypto_grey_zambezi, R.color.crypto_white, R.color.primary, R.color.primary);
        UiHelpers.applyBuilderStyleAndText(builder, R.color.primary, R.color.primary, R.color.primary, R.string.crypto_pref_ringtone_title);
        builder.items(R.array.crypto_ringtones);
        // The dialog opens with the item at soundPlayer.volume already selected, and taps go to
        // AudioPlayClickHandler.
        builder.itemsCallbackSingleChoice(soundPlayer.volume, new AudioPlayClickHandler(soundPlayer));
        // Without this, MaterialDialogs calls the single-choice callback only when the positive
        // button is pressed. With it, every tap in the list reaches AudioPlayClickHandler.
        builder.alwaysCallSingleChoiceCallback();
        // Button labels are uppercased using the device's default locale.
        builder.positiveText(soundPlayer.context.getString(R.string.crypto_dialog_button_choose).toUpperCase());
        builder.negativeText(soundPlayer.context.getString(R.string.crypto_dialog_button_cancel).toUpperCase());
        builder.onPositive(new ItemSelectedHandler(soundPlayer));
        builder.dismissListener(new DismissHandler(soundPlayer));
        // The shown dialog is stored on the player so the same player object holds both the dialog
        // and its handlers.
        soundPlayer.dialog = builder.show();
        return Unit.INSTANCE;
      }

      public RingtoneClickHandler() {
        super(0);
      }
    }
    cryptoSettingsItemView.setOnRootClicked(new RingtoneClickHandler());

    View findViewById4 = view.findViewById(R.id.settings_mic_beep);
    Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.settings_mic_beep)");
    this.micBeepItem = (CryptoSettingsItemView) findViewById4;
    // When the key is missing the beep counts as on, so a fresh install shows the switch checked.
    boolean isMicBeepEnabled = preferences.settingsPrefs.getBoolean("conferenceMicBeep", true);
    CryptoSettingsItemView cryptoSettingsItemView2 = this.micBeepItem;
    if (cryptoSettingsItemView2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("micBeepItem");
      throw null;
    }
    CryptoSettingsItemView.setSwitchChecked$default(cryptoSettingsItemView2, isMicBeepEnabled, false, 2);

    CryptoSettingsItemView cryptoSettingsItemView3 = this.micBeepItem;
    if (cryptoSettingsItemView3 != null) {
      // The shared singleton is stateless, so the same instance can serve this row every time the
      // view is created.
      cryptoSettingsItemView3.setOnItemClicked(MicBeepToggleListener.INSTANCE);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("micBeepItem");
      throw null;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onTeardown() {
  }

  @Override
  public IntentFilter createIntentFilter() {
    // No broadcast filter is supplied, so onAction has nothing to receive.
    return null;
  }

  @Override
  public void onAction(String action, Intent data) {
    // Apart from the null check, the action and its data are ignored on this screen.
    Intrinsics.checkNotNullParameter(action, "action");
  }
}

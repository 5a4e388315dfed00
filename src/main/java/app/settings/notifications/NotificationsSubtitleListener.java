package app.settings.notifications;

import app.account.SoundPlayer;

import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the chosen ringtone name as the subtitle of the notifications row. A null row throws.
 */
public final class NotificationsSubtitleListener implements SoundPlayer.ResultListener {
  public final NotificationsSettingsCallback owner;

  public NotificationsSubtitleListener(NotificationsSettingsCallback notificationsSettingsCallback) {
    this.owner = notificationsSettingsCallback;
  }

  @Override
  public final void onResult(String ringtoneName) {
    CryptoSettingsItemView notificationsItem = this.owner.fragment.notificationsItem;
    if (notificationsItem != null) {
      notificationsItem.setSubtitle(ringtoneName);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("notificationsItem");
      throw null;
    }
  }
}

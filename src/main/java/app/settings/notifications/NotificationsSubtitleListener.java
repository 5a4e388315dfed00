/*
 * Receives the ringtone name reported through SoundPlayer and shows it as the subtitle of the
 * notification settings' notificationsItem row.
 */
package app.settings.notifications;

import app.account.SoundPlayer;

import crypto.app.settings.notification.NotificationSettingsFragment;
import crypto.app.settings.view.CryptoSettingsItemView;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsSubtitleListener implements SoundPlayer.ResultListener {
  public final NotificationSettingsFragment owner;

  public NotificationsSubtitleListener(NotificationSettingsFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onResult(String ringtoneName) {
    // The row is read when the callback fires, so it must already be set by then or this throws.
    CryptoSettingsItemView notificationsItem = this.owner.notificationsItem;
    if (notificationsItem != null) {
      notificationsItem.setSubtitle(ringtoneName);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("notificationsItem");
      throw null;
    }
  }
}

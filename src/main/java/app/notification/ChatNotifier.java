package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.biokoda.biocoded.R;

import crypto.app.legacy.data.message.Message;

import app.auth.session.ReflectCache;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import timber.log.Timber;

/**
 * Owns one notifier per channel and sends local broadcasts when unread state changes.
 */
public final class ChatNotifier {
   public final Context context;
   public final LocalBroadcastManager broadcastManager;
   public final OtherChannel contactNotifier;
   public final MissedCallNotifier messageNotifier;
   public final MessageNotifier replyNotifier;
   public final InviteNotifier alertNotifier;
   public final InviteChannel shortcutNotifier;
   public final HashMap<String, String> pendingChatIds;
   public final HashMap<String, String> pendingExtras;
   public final Handler handler;
   public final Handler delayHandler;

   public ChatNotifier(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(localBroadcastManager, "LocalBroadcastManager.getInstance(context)");
      this.broadcastManager = localBroadcastManager;
      this.contactNotifier = new OtherChannel(context);
      this.messageNotifier = new MissedCallNotifier(context);
      this.replyNotifier = new MessageNotifier(context);
      this.alertNotifier = new InviteNotifier(context);
      this.shortcutNotifier = new InviteChannel(context);
      this.pendingChatIds = new HashMap();
      this.pendingExtras = new HashMap();
      this.handler = new Handler();
      this.delayHandler = new Handler();
      // Channels are created up front, so they exist before anything is posted on them.
      this.contactNotifier.createChannel();
      this.messageNotifier.createChannel();
      this.replyNotifier.createChannel();
      this.alertNotifier.createChannel();
      this.shortcutNotifier.createChannel();
   }

   /**
    * The tap opens ReflectCache.dbClass with extras naming activityClass and mainTab 1. The fixed
    * id -2 means a repeat call replaces the earlier notification.
    */
   public final void showContactDiscovery() {
      OtherChannel notifier = this.contactNotifier;
      Objects.requireNonNull(notifier);
      Bundle bundle = new Bundle();
      Bundle nestedBundle = new Bundle();
      nestedBundle.putInt("mainTab", 1);
      bundle.putSerializable("class", ReflectCache.activityClass);
      bundle.putBundle("nested", nestedBundle);
      PendingIntent pendingIntent = notifier.createPendingIntent(ReflectCache.dbClass, bundle);
      final NotificationCompat.Builder builder = notifier.createNotificationBuilder(false, pendingIntent);
      builder.setContentText(notifier.context.getString(R.string.crypto_notification_contact_discovery_message));
      Bitmap largeIcon = notifier.loadLargeIcon(R.drawable.crypto_ic_notification);
      builder.setLargeIcon(largeIcon);
      Notification notification = builder.build();
      notifier.activeNotification = notification;
      notifier.notificationManager.notify(-2, notification);
   }

   public final void showMissedCallNotification(String chatId, String alias, int badge, boolean isNew) {
      // A null or empty chatId is ignored, and no unread broadcast is sent.
      if (TextUtils.isEmpty(chatId)) return;

      this.messageNotifier.showMissedCall(chatId, alias, badge, isNew);
      this.broadcastUnreadChange();
   }

   public final void cancelChatNotification(String chatId) {
      Intrinsics.checkNotNullParameter(chatId, "chatId");
      Intrinsics.checkNotNullParameter(chatId, "chatId");
      // With no mapping for chatId the token is null. A null token clears every pending callback
      // and message on this handler.
      this.handler.removeCallbacksAndMessages(this.pendingChatIds.get(chatId));
      this.replyNotifier.cancelMessage(chatId);
   }

   /** cancelChatNotification under the name the report handling uses. */
   public final void cancel(String chatId) {
      this.cancelChatNotification(chatId);
   }

   public final void cancelNotificationFromBundle(Bundle bundle) {
      if (bundle == null) {
         return;
      }
      // The notification is keyed either by the contact id or by the invite alias
      String key = "biocodedId";
      if (!bundle.containsKey("biocodedId")) {
         key = "inviteAlias";
         if (!bundle.containsKey("inviteAlias")) {
            return;
         }
      }
      String id = bundle.getString(key);
      // A missing notificationId reads as 0, not -1, so id 0 gets cancelled.
      int notificationId = bundle.getInt("notificationId");
      this.alertNotifier.removeNotification(id, notificationId);
   }

   /** cancelNotificationFromBundle under the name the service calls. */
   public final void removeInvite(Bundle bundle) {
      this.cancelNotificationFromBundle(bundle);
   }

   public final MessageNotifier getChatNotifications() {
      return this.replyNotifier;
   }

   public final MissedCallNotifier getCallNotifications() {
      return this.messageNotifier;
   }

   public final OtherChannel getSystemNotifications() {
      return this.contactNotifier;
   }

   public final OtherChannel getGeneralNotifications() {
      return this.contactNotifier;
   }

   public final void clearNotificationType(String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      this.contactNotifier.showNotification(type);
   }

   /** The notifiers under the names the activity uses. */
   public final InviteNotifier getInviteNotifier() {
      return this.alertNotifier;
   }

   public final MissedCallNotifier getMissedCallNotifier() {
      return this.messageNotifier;
   }

   /** A local broadcast of action with extras, e.g. a chat's missing connections. */
   public final void sendEvent(String action, Bundle extras) {
      Intent intent = new Intent(action);
      intent.putExtras(extras);
      this.broadcastManager.sendBroadcast(intent);
   }

   public final void broadcastUnreadChange() {
      Intent intent = new Intent("crypto.app.BIOCODED_UNREAD_CHANGE");
      this.broadcastManager.sendBroadcast(intent);
   }

    /**
     * Deferred work. It shows the message only when isMessage is set, but always broadcasts the
     * unread change.
     */
    public final class DelayedNotification implements Runnable {
        public final String chatId;
        public final String alias;
        public final boolean isMessage;
        public final long epoch;

        @Override
        public void run() {
           Object[] args = new Object[0];
           Timber.Tree logger = Timber.Forest;
           logger.e("Time to show notification", args);
           if (this.isMessage) {
              logger.e("Show message notification");
              ChatNotifier.this.replyNotifier.showMessage(this.chatId, this.alias, this.epoch, true);
           }
           ChatNotifier.this.broadcastUnreadChange();
        }

        public DelayedNotification(String chatId, String alias, Message message, boolean isMessage) {
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Intrinsics.checkNotNullParameter(message, "message");
            this.chatId = chatId;
            this.alias = alias;
            this.isMessage = isMessage;
            // The epoch is copied now, so later changes to the message are not seen.
            this.epoch = message.mEpoch;
        }
    }
}

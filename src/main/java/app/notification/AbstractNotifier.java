/*
 * Posts app notifications on one channel per subclass, and each subclass supplies the channel id,
 * name and description. On Android O and later, subclasses call createChannel before posting. They
 * then build a notification with createNotificationBuilder or baseBuilder and wrap the target
 * activity with createPendingIntent. For each chat, entryFor returns a NotificationEntry, so
 * repeated messages for one chat reuse one notification id. The entries list maps chat ids to
 * those ids, and removeNotification, cancelStaleNotifications and clear cancel from it.
 * shouldNotify combines the mute preference with the backoff controller's state.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.biokoda.biocoded.R;

import app.auth.session.BackoffController;
import app.auth.session.NativeBridge.AppFlags;
import app.core.ServiceProvider;
import app.notification.model.NotificationEntry;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public abstract class AbstractNotifier {
    public Context context;
    public NotificationManagerCompat notificationManager;
    public Notification activeNotification = null;
    public int unreadCount;

    /**
     * Appended to only by entryFor, and only when findEntry finds no entry for the chat id. The
     * list itself is not guarded by the lock that protects the id counter.
     */
    public ArrayList<NotificationEntry> entries = new ArrayList<>();

    public AbstractNotifier(Context context) {
        this.context = context;
        this.notificationManager = NotificationManagerCompat.from(context);
    }

    public abstract String getChannelDescription();

    public abstract String getChannelId();

    public abstract String getChannelName();

    /**
     * Id that cancelStaleNotifications leaves alone. The counter in entryFor starts at 1 and
     * counts up, so it does not hand out -100 in normal use.
     */
    public int getNoNotificationId() {
        return -100;
    }

    public boolean isMuted() {
        return ServiceProvider.getPrefsHelper().isNotificationsMuted();
    }

    /**
     * True only while the backoff controller is Idle and notifications are not muted. Any other
     * backoff state returns false, even when unmuted.
     */
    public boolean shouldNotify() {
        return BackoffController.state.getValue() instanceof BackoffController.BackoffState.Idle
                && !ServiceProvider.getPrefsHelper().isNotificationsMuted();
    }

    public void cancelNotification(int notificationId) {
        // Cancels with a null tag, so only a notification posted under this id with no tag is
        // removed.
        this.notificationManager.cancel(null, notificationId);
    }

    /**
     * Every notification starts with the app name as its title, empty text, the notification icon,
     * no timestamp and the primary accent color. autoCancel is the inverse of ongoing: ongoing
     * notifications stay until cancelled, and all others are dismissed when tapped.
     */
    public NotificationCompat.Builder createNotificationBuilder(boolean ongoing, PendingIntent pendingIntent) {
        String str = this.getChannelId();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, str);
        notificationBuilder.setContentTitle(this.context.getString(R.string.app_name));
        notificationBuilder.setContentText("");
        int iconRes = R.drawable.crypto_ic_notification;
        notificationBuilder.setSmallIcon(iconRes);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setOngoing(ongoing);
        notificationBuilder.setAutoCancel(!ongoing);
        notificationBuilder.setContentIntent(pendingIntent);
        int accentColor = ContextCompat.getColor(this.context.getApplicationContext(), R.color.primary);
        notificationBuilder.setColor(accentColor);
        return notificationBuilder;
    }

    /**
     * With the small-logo flag set, returns the decoded fixed small logo and ignores iconRes.
     * Otherwise it draws iconRes centered on a filled primary-color circle whose diameter is the
     * system large-icon height. For example, with a 128 px height and a 48 px icon, the circle's
     * radius is 64 and the icon's top-left corner sits at 64 - 24 = 40.
     */
    public Bitmap loadLargeIcon(int iconRes) {
        if (AppFlags.useSmallLogo) {
            return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.crypto_logo_notification_small, null);
        } else {
            int logoSize = this.context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            int logoRadius = logoSize / 2;
            Drawable logoDrawable = this.context.getDrawable(iconRes);

            Bitmap bitmap;
            // Bitmap drawables are used as they are, and vector drawables are rasterized at their
            // intrinsic size. Any other drawable type makes the method throw.
            if (logoDrawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) logoDrawable).getBitmap();
            } else if (logoDrawable instanceof VectorDrawable) {
                VectorDrawable vDrawable = (VectorDrawable) logoDrawable;
                bitmap = Bitmap.createBitmap(vDrawable.getIntrinsicWidth(), vDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                vDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vDrawable.draw(canvas);
            } else {
                throw new IllegalArgumentException("unsupported drawable type");
            }

            Bitmap output = Bitmap.createBitmap(logoSize, logoSize, Bitmap.Config.ARGB_8888);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ContextCompat.getColor(this.context.getApplicationContext(), R.color.primary));

            Canvas canvas = new Canvas(output);
            canvas.drawCircle(logoRadius, logoRadius, logoRadius, paint);

            paint = new Paint(Color.WHITE);

            // Offset is the radius minus half the icon size. It goes negative, and the icon is
            // clipped, when the icon is larger than the circle.
            int x = 0 + logoRadius - bitmap.getWidth() / 2;
            int y = 0 + logoRadius - bitmap.getHeight() / 2;

            canvas.drawBitmap(bitmap, x, y, paint);

            return output;
        }
    }

    /**
     * Cancels and forgets the entry tracked for chatId, if there is one. It then also cancels
     * notificationId unless that is -1, so a caller can remove an untracked notification or pass
     * -1 to act on the chat alone.
     */
    public void removeNotification(String chatId, int notificationId) {
        NotificationEntry entry = this.findEntry(chatId);
        if (entry != null) {
            this.cancelNotification(entry.notificationId);
            this.entries.remove(entry);
        }
        if (notificationId != -1)
            this.notificationManager.cancel(null, notificationId);
    }

    /**
     * Cancels the shown notification of every tracked entry except one holding
     * getNoNotificationId. All entries stay in the list, so entryFor keeps returning the same id
     * for those chats.
     */
    public void cancelStaleNotifications() {
        if (this.entries.isEmpty())
            return;

        int noId = this.getNoNotificationId();
        for (NotificationEntry entry : this.entries) {
            if (entry.notificationId != noId)
                this.cancelNotification(entry.notificationId);
        }
    }

    /**
     * Registers the channel at default importance with lights and vibration. Below Android O,
     * notification channels do not exist and this method does nothing.
     */
    public void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager prompts = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

            String id = this.getChannelId();
            String name = this.getChannelName();
            String desc = this.getChannelDescription();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(desc);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            prompts.createNotificationChannel(mChannel);
        }
    }

    /**
     * Builds a back stack of the parents declared for activityClass, followed by activityClass
     * itself with data as its extras. The action is the current time in milliseconds, so each
     * intent compares as different and a fresh PendingIntent is made for request code 0.
     * FLAG_ONE_SHOT lets it fire only once.
     */
    public PendingIntent createPendingIntent(Class activityClass, Bundle data) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this.context);
        stackBuilder.addParentStack(activityClass);

        Intent intent = new Intent(this.context, activityClass);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtras(data);
        stackBuilder.addNextIntent(intent);

        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Linear search by chat id that returns the first match, or null. Every stored entry must have
     * a non-null chatId, because equals is called on it.
     */
    public NotificationEntry findEntry(String chatId) {
        for (NotificationEntry entry : this.entries) {
            if (entry.chatId.equals(chatId))
                return entry;
        }
        return null;
    }

    /**
     * The tracked entry for chatId, or a new one under the next free id. Ids are shared by all
     * channels, so notifications of different notifiers never replace each other.
     */
    public NotificationEntry entryFor(String chatId, String alias) {
        NotificationEntry entry = this.findEntry(chatId);
        if (entry == null) {
            // The class-wide lock is what keeps ids unique across all notifier instances. The add
            // to entries below happens outside the lock.
            synchronized (AbstractNotifier.class) {
                entry = new NotificationEntry(chatId, alias, ++lastNotificationId);
            }
            this.entries.add(entry);
        }
        // An existing entry takes the alias from the latest call.
        entry.alias = alias;
        return entry;
    }

    /**
     * Last id handed out by entryFor. It is static so every notifier draws from one sequence, and
     * the first id issued is 1.
     */
    private static int lastNotificationId = 0;

    /**
     * A broadcast to NotificationBroadcastReceiver with action and extras, sent when the user
     * dismisses the notification.
     */
    public PendingIntent createDeleteIntent(String action, Bundle extras, int requestCode) {
        // The receiver is addressed by class name, so the broadcast is explicit. With
        // FLAG_UPDATE_CURRENT, a later call with the same action and requestCode replaces the
        // earlier extras instead of creating a second PendingIntent. FLAG_IMMUTABLE keeps those
        // extras from being filled in when the intent is sent.
        Intent intent = new Intent(action);
        intent.setClassName(this.context, "crypto.app.legacy.utils.notifications.NotificationBroadcastReceiver");
        intent.putExtras(extras);
        return PendingIntent.getBroadcast(this.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** removeNotification under the name the activity calls. */
    public void cancel(String chatId, int notificationId) {
        this.removeNotification(chatId, notificationId);
    }

    /** Cancels and forgets the notification tracked for chatId. */
    public void clear(String chatId) {
        this.removeNotification(chatId, -1);
    }

    /** Cancels every tracked notification and forgets them. */
    public void clear() {
        // Unlike cancelStaleNotifications, this also cancels the getNoNotificationId entry and
        // empties the list, so the next entryFor for any chat gets a new id.
        for (NotificationEntry entry : this.entries)
            this.cancelNotification(entry.notificationId);
        this.entries.clear();
    }

    /** createNotificationBuilder under the name the services call. */
    public NotificationCompat.Builder baseBuilder(boolean ongoing, PendingIntent pendingIntent) {
        return this.createNotificationBuilder(ongoing, pendingIntent);
    }

    /** The small icon: the fixed small logo with the small-logo flag, as loadLargeIcon does, else iconRes. */
    public int getNotificationIcon(int iconRes) {
        return AppFlags.useSmallLogo ? R.drawable.crypto_logo_notification_small : iconRes;
    }
}

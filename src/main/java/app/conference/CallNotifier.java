/*
 * Builds and posts the notification for a conference call, and rebuilds it each time
 * ConferenceNotificationData arrives through stateObserver. The constructor creates the incoming
 * and outgoing channels. buildNotification then picks a channel from the call state and
 * isInitiator, starts from the base builder in createBuilder, and adds text, a large icon from
 * createLargeIcon, and hangup, answer or reject actions chosen by the state ordinal. The incoming
 * channel id ends in a counter stored in shared preferences, so getIncomingChannelId,
 * createIncomingChannel and the importance check all depend on that one stored value.
 */
package app.conference;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.biokoda.biocoded.R;

import crypto.app.conference.ConferenceCallService;
import crypto.app.conference.call.ConferenceCallLockedActivity;

import app.auth.session.BackoffController;
import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.auth.session.ReflectCache;
import app.conference.data.ConferenceNotificationData;
import app.conference.data.ConferenceState;
import app.core.ServiceProvider;
import app.core.FileUtils;
import app.ui.helpers.UiHelpers;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import kotlin.Pair;

/**
 * Posts and cancels under notificationId, which is also the request code for every action
 * PendingIntent.
 */
public abstract class CallNotifier {
  public final int notificationId;
  public final ConferenceCallService service;
  public final NotificationManagerCompat notificationManager;
  /**
   * Subscribe this to the notification data; null data or a call at or past DISCONNECTED posts
   * nothing.
   */
  public final Observer<ConferenceNotificationData> stateObserver;

  public CallNotifier(ConferenceCallService context, NotificationManagerCompat notificationManager, int notificationId) {
    service = context;
    this.notificationManager = notificationManager;
    this.notificationId = notificationId;
    // The incoming channel is created under the id built from the counter currently stored.
    createIncomingChannel(getIncomingChannelId());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Object systemService =
          context.getSystemService(Context.NOTIFICATION_SERVICE);
      if (systemService != null) {
        NotificationManager manager = (NotificationManager) systemService;
        // Low importance, with sound, vibration and lights off, keeps outgoing and in-progress
        // call updates quiet.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel =
            new NotificationChannel("biocoded-outgoingCall", "Outgoing Call", importance);
        channel.setDescription("Outgoing Call");
        channel.enableLights(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
        manager.createNotificationChannel(channel);
      }
    }
    // Posting under the same id each time updates one notification in place instead of stacking
    // new ones.
    stateObserver = new Observer<ConferenceNotificationData>() {
      @Override
      public void onChanged(ConferenceNotificationData data) {
        Notification notification = buildNotification(data);
        if (notification != null) notificationManager.notify(notificationId, notification);
      }
    };
  }

  /**
   * Returns null for null data, or for a call at or past DISCONNECTED after cancelling the posted
   * notification. It may also recreate the incoming channel as a side effect before building.
   */
  public final Notification buildNotification(ConferenceNotificationData data) {
    Intent answerIntent = null;
    Intent hangupIntent = null;
    Intent rejectIntent = null;
    Intent mainIntent;
    if (data == null) return null;

    ConferenceCall call = data.call;
    // Only a GroupChatCall can be remote; remote calls are answered and opened in
    // ConferenceCallLockedActivity.
    boolean isRemote = call instanceof GroupChatCall && ((GroupChatCall) call).isRemote;

    // The check is limited to initiator calls because only they are routed to the incoming channel
    // below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && call.isInitiator) {
      String incomingChannelId = getIncomingChannelId();
      // The incoming channel must stay at high importance; otherwise it is replaced by one with a new id
      NotificationChannel channel = notificationManager.getNotificationChannel(incomingChannelId);
      // A missing channel yields null and is handled like one with the wrong importance.
      Integer importance = channel != null ? channel.getImportance() : null;
      if (importance == null || importance.intValue() != NotificationManager.IMPORTANCE_HIGH) {
        // Android does not let an app raise a channel's importance after creation, so the old
        // channel is deleted and the counter advances. For example, a stored 2 becomes 3 and a new
        // channel named biocoded-incomingCall3 is created.
        notificationManager.deleteNotificationChannel(getIncomingChannelId());
        int incomingChannelId1 =
            ServiceProvider.getPrefsHelper().preferences.getInt("incomingChannelId", 0);
        SharedPreferences.Editor edit =
            ServiceProvider.getPrefsHelper().preferences.edit();
        edit.putInt("incomingChannelId", incomingChannelId1 + 1);
        // apply updates the in-memory preferences at once, so the getIncomingChannelId call just
        // below already sees the new counter.
        edit.apply();
        createIncomingChannel(getIncomingChannelId());
      }
    }
    // When locked, answering goes through the service rather than an activity. The same flag later
    // chooses the PendingIntent type for the answer action and suppresses the full-screen intent.
    boolean locked = ServiceProvider.getPrefsHelper().isLocked();
    if (locked) {
      answerIntent = ConferenceCallService.createAnswerIntent(service);
    } else {
      Class<?> answerActivity = isRemote ? ConferenceCallLockedActivity.class : ReflectCache.callActivity;
      answerIntent = new Intent("answer", null, service, answerActivity);
    }

    rejectIntent = ConferenceCallService.createRejectIntent(service, call.conferenceId);
    hangupIntent = ConferenceCallService.createHangupIntent(service, call.conferenceId);
    NotificationCompat.Builder builder = null;
    // Enum order decides the channel: states before CONNECTING use the incoming channel for
    // initiator calls, and states from CONNECTING up to DISCONNECTED use the outgoing channel.
    if (call.getState().compareTo(ConferenceState.CONNECTING) < 0) {
      String channelId =
          call.isInitiator ? getIncomingChannelId() : "biocoded-outgoingCall";
      String conferenceName = call.conferenceName;
      builder = createBuilder(channelId, conferenceName);
    } else if (call.getState().compareTo(ConferenceState.DISCONNECTED) >= 0) {
      // builder stays null here, so the method returns null once the notification is removed.
      notificationManager.cancel(notificationId);
    } else {
      String str = "biocoded-outgoingCall";
      String conferenceName = call.conferenceName;
      builder = createBuilder(str, conferenceName);
    }
    if (builder == null) return null;

    // Cases follow ConferenceState ordinals, and each case overwrites the encryption notice that
    // createBuilder put in the content text.
    switch (call.getState().ordinal()) {
      case 0:
      case 1: {
        builder.setContentText(service.getString(R.string.crypto_notification_call_trying));
        builder.setUsesChronometer(false);
        builder.setLargeIcon(createLargeIcon(R.drawable.crypto_ic_call_connecting));
        if (hasCallActions()) {
          // FLAG_CANCEL_CURRENT drops a matching PendingIntent from an earlier build, so the
          // action carries this build's intent.
          builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
              service.getString(R.string.crypto_notification_call_hangup),
              PendingIntent.getService(service, notificationId, hangupIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT));
        }
        break;
      }
      case 2: {
        builder.setContentText(service.getString(R.string.crypto_notification_call_calling));
        builder.setUsesChronometer(false);
        builder.setLargeIcon(createLargeIcon(R.drawable.crypto_notification_in_call));
        if (hasCallActions()) {
          builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
              service.getString(R.string.crypto_notification_call_hangup),
              PendingIntent.getService(service, notificationId, hangupIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT));
        }
        break;
      }
      // In this state the title becomes the app name; initiator calls get answer and reject
      // actions, other calls get only hangup.
      case 3: {
        BaseBuildConfig buildConfig = NativeBridge.baseBuildConfig;
        builder.setContentTitle(buildConfig.appName);
        if (call.isInitiator) {
          String conferenceName = call.conferenceName;
          builder.setContentText(service.getString(R.string.crypto_notification_call_incoming, conferenceName));
        } else {
          builder.setContentText(service.getString(R.string.crypto_notification_call_trying));
        }
        builder.setUsesChronometer(false);
        builder.setLargeIcon(createLargeIcon(R.drawable.crypto_ic_call_ringing));
        if (hasCallActions()) {
          if (call.isInitiator) {
            PendingIntent answerPending = null;
            // The PendingIntent type must match answerIntent: a service intent when locked, an
            // activity intent otherwise.
            if (locked) {
              answerPending = PendingIntent.getService(service, notificationId, answerIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT);
            } else {
              answerPending = PendingIntent.getActivity(service, notificationId, answerIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT);
            }
            PendingIntent intent = answerPending;
            builder.addAction(R.drawable.crypto_ic_stat_device_access_call,
                service.getString(R.string.crypto_notification_call_answer), intent);
            builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
                service.getString(R.string.crypto_notification_call_reject),
                PendingIntent.getService(service, notificationId, rejectIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT));
          } else {
            builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
                service.getString(R.string.crypto_notification_call_hangup),
                PendingIntent.getService(service, notificationId, hangupIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT));
          }
        }
        break;
      }
      case 4:
      case 5: {
        builder.setContentText(service.getString(R.string.crypto_notification_call_connecting));
        builder.setUsesChronometer(false);
        builder.setLargeIcon(createLargeIcon(R.drawable.crypto_notification_in_call));
        if (hasCallActions()) {
          builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
              service.getString(R.string.crypto_notification_call_hangup),
              PendingIntent.getService(service, notificationId, hangupIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT));
        }
        break;
      }
      case 6: {
        builder.setContentText(service.getString(R.string.crypto_notification_call_incall));
        // setWhen together with setUsesChronometer shows a running timer counted from the last
        // signal time.
        long lastSignalTime = call.lastSignalTime;
        builder.setWhen(lastSignalTime);
        builder.setUsesChronometer(true);
        // Camera streaming takes precedence over screen sharing; with neither set, the plain
        // in-call icon is used.
        Integer largeIconRes = data.isStreamingCamera ? (Integer) R.drawable.crypto_ic_camera_white :
            data.isSharingScreen ? R.drawable.crypto_ic_monitor_white : null;
        if (largeIconRes == null) {
          largeIconRes = R.drawable.crypto_notification_in_call;
        }
        builder.setLargeIcon(createLargeIcon(largeIconRes));
        if (hasCallActions()) {
          builder.addAction(R.drawable.crypto_ic_stat_device_access_end_call,
              service.getString(R.string.crypto_notification_call_hangup),
              PendingIntent.getService(service, notificationId, hangupIntent,
                  PendingIntent.FLAG_CANCEL_CURRENT));
        }
        break;
      }
      case 7:
      case 8:
      case 9: {
        // These ordinals reach this point only if they sort before DISCONNECTED, because builder
        // is null from DISCONNECTED on.
        builder.setContentText(service.getText(R.string.crypto_call_state_finished));
        builder.setUsesChronometer(false);
        // The finished notification removes itself after 1500 ms.
        long timeoutAfter = 1500;
        builder.setTimeoutAfter(timeoutAfter);
        break;
      }
      default:
        break;
    }

    if (call.isInitiator) {
      mainIntent = new Intent(Intent.ACTION_MAIN, null);
      // Remote calls open the locked call activity
      Class<?> callActivity = isRemote ? ConferenceCallLockedActivity.class : ReflectCache.callActivity;
      // Without a call activity the intent has no explicit class and carries only ACTION_MAIN.
      if (callActivity != null) {
        mainIntent.setClass(service, callActivity);
      }
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      // Request code 1 with FLAG_UPDATE_CURRENT reuses one content PendingIntent and refreshes its
      // extras on each rebuild.
      PendingIntent contentIntent = PendingIntent.getActivity(service, 1,
          mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      builder.setContentIntent(contentIntent);
      // From Android P up, unlocked initiator calls also use the content intent as a full-screen
      // intent, so the system may open the call screen directly.
      if (!locked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        builder.setFullScreenIntent(contentIntent, true);
      }
    } else if (!call.isInitiator) {
      Intent launchIntent = new Intent(service, ReflectCache.callActivity);
      // A timestamp action makes each launch intent distinct, so request code 0 does not hand back
      // an older PendingIntent.
      launchIntent.setAction(String.valueOf(System.currentTimeMillis()));
      builder.setContentIntent(PendingIntent.getActivity(service, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    if (call.getState().compareTo(ConferenceState.DISCONNECTED) < 0) {
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    // The call category lets the system rank and treat the notification as a call.
    builder.setCategory("call");
    return builder.build();
  }

  /**
   * The base builder is ongoing and not auto-cancelled, and alerts only on its first post under an
   * id, so state updates do not ring again. The title is the conference name, and the encryption
   * notice fills the subtext as well as the content text.
   */
  public final NotificationCompat.Builder createBuilder(String channelId, String name) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(service, channelId);
    builder.setContentTitle(name);
    builder.setContentText(service.getText(R.string.crypto_call_end2end_encrypted));
    builder.setSubText(service.getText(R.string.crypto_call_end2end_encrypted));
    builder.setSmallIcon(R.drawable.crypto_ic_notification);
    builder.setColor(ContextCompat.getColor(service, R.color.crypto_primary));
    builder.setColorized(true);
    builder.setShowWhen(false);
    builder.setOngoing(true);
    builder.setAutoCancel(false);
    builder.setOnlyAlertOnce(true);
    builder.setColor(ContextCompat.getColor(service, R.color.primary));
    return builder;
  }

  /**
   * Draws a thin white circle filling a square bitmap of the system large-icon size, then centres
   * the drawable inside it. For example, with a 128 px size and 2 px per dp, the circle has centre
   * 64 and radius 62.
   */
  public final Bitmap createLargeIcon(int resourceId) {
    int dimensionPixelSize = service.getResources().getDimensionPixelSize(
        android.R.dimen.notification_large_icon_height);
    int halfDimension = dimensionPixelSize / 2;
    float strokeWidth = FileUtils.dpToPx(1.0f, service);
    float center = halfDimension;
    float radius = center - strokeWidth;
    Drawable drawable = AppCompatResources.getDrawable(service, resourceId);
    Bitmap outBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize,
        Bitmap.Config.ARGB_8888);
    // If the drawable cannot be loaded, a blank transparent bitmap is returned.
    if (drawable != null) {
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(ContextCompat.getColor(service, R.color.crypto_white));
      Canvas canvas = new Canvas(outBitmap);
      canvas.drawCircle(center, center, radius, paint);
      int intrinsicWidth = drawable.getIntrinsicWidth();
      int intrinsicHeight = drawable.getIntrinsicHeight();
      // Icons larger than 32dp are scaled down to fit, keeping their aspect ratio
      float maxIconSize = FileUtils.dpToPxInt(32, service);
      float widthFactor = (float) intrinsicWidth / maxIconSize;
      float heightFactor = (float) intrinsicHeight / maxIconSize;
      float maxFactor = Math.max(widthFactor, heightFactor);
      // Example at 2 px per dp: the limit is 64 px, so a 96x48 icon gives factors 1.5 and 0.75 and
      // is divided by 1.5 to 64x32. An icon of 48x40 has both factors below 1 and keeps its size.
      Pair<Integer, Integer> iconSize = widthFactor < 1.0f && heightFactor < 1.0f ? new Pair<>(intrinsicWidth, intrinsicHeight) :
          new Pair<>((int) ((float) intrinsicWidth / maxFactor), (int) ((float) intrinsicHeight / maxFactor));
      int iconWidth = ((Number) iconSize.getFirst()).intValue();
      int iconHeight = ((Number) iconSize.getSecond()).intValue();
      int halfWidth = iconWidth / 2;
      int halfHeight = iconHeight / 2;
      // Centring on half the bitmap size: for a 64x32 icon in 128 px this gives bounds 32,48 to
      // 96,80.
      drawable.setBounds(halfDimension - halfWidth, halfDimension - halfHeight,
          halfWidth + halfDimension, halfDimension + halfHeight);
      drawable.draw(canvas);
    }

    return outBitmap;
  }

  /**
   * An absent counter reads as 0 and gives biocoded-incomingCall0, so this must match the counter
   * that buildNotification advances.
   */
  public final String getIncomingChannelId() {
    return UiHelpers.builderOfString("biocoded-incomingCall")
        .append(ServiceProvider.getPrefsHelper().preferences
            .getInt("incomingChannelId", 0))
        .toString();
  }

  /**
   * Actions are shown only while the backoff state is Idle or Retrying and the lock is not
   * enabled.
   */
  public final boolean hasCallActions() {
    BackoffController.BackoffState state = BackoffController.INSTANCE.getState();
    return (state instanceof BackoffController.BackoffState.Idle
        || state instanceof BackoffController.BackoffState.Retrying)
        && !ServiceProvider.getPrefsHelper().isLockEnabled();
  }

  /**
   * Does nothing below Android O. Creating a channel whose id already exists does not restore its
   * importance, which is why buildNotification advances the counter instead.
   */
  public final void createIncomingChannel(String channelId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Object systemService =
          this.service.getSystemService(Context.NOTIFICATION_SERVICE);
      if (systemService != null) {
        NotificationManager manager = (NotificationManager) systemService;
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel =
            new NotificationChannel(channelId, "Incoming Call", importance);
        String desc = "Incoming Call";
        channel.setDescription(desc);
        channel.enableLights(true);
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
      }
    }
  }
}

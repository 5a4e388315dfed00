/*
 * Intent actions drive everything: onStartCommand maps each action string to start, stop, a
 * delayed stop, an activity check or a send over the socket. One PushWebSocket is created on the
 * first start and reused until stop clears it. Background work goes through run, which launches on
 * lifecycleScope and switches to the IO dispatcher, so it is tied to the service's lifetime.
 * Status text and the foreground notification share one channel and one notification id, so every
 * update replaces the same entry.
 */
package crypto.app.legacy.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import app.auth.session.AuthStateStore
import app.core.ServiceProvider
import app.push.PushDelayedStopJob
import app.push.PushServiceCheckActive
import app.push.PushStartKeepAliveTask
import app.push.PushStopKeepAliveTask
import app.push.events.PushWebSocket
import com.biokoda.biocoded.R
import crypto.app.proto.PushDirectAction
import crypto.app.proto.PushSocketAction
import crypto.app.proto.PushSocketActionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

/**
 * The app's own push channel: a foreground service that keeps the push WebSocket open (when push
 * goes through it and not through FCM) and forwards chat-room event subscriptions over it.
 */
class PushService : LifecycleService() {
    private var socket: PushWebSocket? = null

    /**
     * The block must be a suspend lambda with a CoroutineScope receiver; the cast happens inside
     * the launched coroutine, not at the call site.
     */
    @Suppress("UNCHECKED_CAST")
    private fun run(block: Any) = lifecycleScope.launch {
        withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Unit)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.d("PushService %s", intent?.action)
        // A null intent or an unknown action matches no branch, so nothing runs. CHECK_ACTIVE
        // checks an existing socket, or connects from scratch through start when there is none.
        // ACTIVITY_STOP schedules a stop only while the push service setting is off.
        when (intent?.action) {
            "crypto.app.ACTION_PUSH_SERVICE_START", "crypto.app.ACTION_PUSH_SERVICE_ACTIVITY_START" -> start()
            "crypto.app.ACTION_PUSH_SERVICE_ACTIVITY_STOP" -> if (!ServiceProvider.getPrefsHelper().isPushServiceEnabled()) run(PushDelayedStopJob(null))
            "crypto.app.ACTION_PUSH_SERVICE_CHECK_ACTIVE" -> socket?.let { lifecycleScope.launch { PushServiceCheckActive(it).checkActive() } } ?: start()
            "crypto.app.ACTION_PUSH_SERVICE_STOP_FOREGROUND" -> stopForeground(STOP_FOREGROUND_REMOVE)
            "crypto.app.ACTION_PUSH_SERVICE_STOP" -> stop()
            "crypto.app.ACTION_CHATROOM_EVENTS_SUBSCRIBE" -> action(PushSocketActionType.psapn_subscribe_chatroom_events)
            "crypto.app.ACTION_CHATROOM_EVENTS_UNSUBSCRIBE" -> action(PushSocketActionType.psapn_unsubscribe_chatroom_events)
            "crypto.app.ACTION_TYPING_INDICATOR" -> intent?.getParcelableExtra<PushDirectAction>("directAction")?.let { socket?.sendDirectAction(it) }
        }
        // If the system kills the service, it is not recreated until a new start intent arrives.
        return START_NOT_STICKY
    }

    /** Connects when signed in; the keep-alive jobs check the socket while it runs. */
    private fun start() {
        // Returns before any job is launched or any socket is made.
        if (!AuthStateStore.isReady()) return
        run(StartDisconnectCanceller(null))
        run(PushStartKeepAliveTask(null))
        (socket ?: PushWebSocket(this, lifecycleScope, null).also { socket = it }).connect()
    }

    /**
     * The socket is cleared first, so later subscribe, unsubscribe and typing actions become
     * no-ops through the null-safe calls.
     */
    private fun stop() {
        socket?.disconnect()
        socket = null
        run(StopDisconnectCanceller(null))
        run(PushStopKeepAliveTask(null))
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * With no socket the action is dropped without notice.
     */
    private fun action(type: PushSocketActionType) {
        socket?.sendAction(PushSocketAction(type))
    }

    fun createNotificationChannel() {
        // Channels exist only from API 26 on. Creating a channel again with the same id is
        // allowed, which is why showStatus calls this on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.crypto_push_service_connecting), NotificationManager.IMPORTANCE_MIN)
            )
        }
    }

    /**
     * Ongoing, so the user cannot swipe it away.
     */
    fun createNotificationBuilder(text: String, tag: String, icon: Int): NotificationCompat.Builder =
        NotificationCompat.Builder(this, CHANNEL).setContentText(text).setSmallIcon(icon).setGroup(tag).setOngoing(true)

    fun showNotification(notification: Notification) {
        // Uses the same id as showStatus, so later status updates change the foreground
        // notification in place.
        startForeground(NOTIFICATION_ID, notification)
    }

    /** The socket's state as the notification's text; [icon] is the disconnected one for closed, failure and no session. */
    fun showStatus(status: String, icon: Int = R.drawable.crypto_ic_push_disconnected) {
        Timber.d("Push status %s", status)
        createNotificationChannel()
        getSystemService(NotificationManager::class.java)
            .notify(NOTIFICATION_ID, createNotificationBuilder(status, "biocoded-pushStatus", icon).build())
    }

    /** Open socket or answered ping. */
    fun updateState(state: String) = showStatus(state, R.drawable.crypto_ic_notification)

    override fun onDestroy() {
        socket?.disconnect()
        super.onDestroy()
    }

    companion object {
        /**
         * CHANNEL is used both to create the channel and to build each notification, so the two
         * must stay equal.
         */
        const val CHANNEL = "biocoded-push"
        const val NOTIFICATION_ID = 0x7075
    }
}

/*
 * Turns incoming push JSON into service starts or local notifications. handlePush accepts only
 * payloads whose type is "system", works out a lock flag, and branches on the message field. Most
 * branches end in startService, which takes a partial wake lock, maps a ServiceTarget to a service
 * class and starts it. If the platform refuses the start, it hands the same action, target and
 * extras to PushActionJob instead. The only state kept between calls is lastDrainTime, which
 * throttles repeated drain pushes.
 */
package app.push.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import app.auth.session.NativeBridge
import app.auth.session.ReflectCache
import app.auth.session.TimeSync
import app.core.AppController
import app.core.ServiceProvider
import app.jobs.PushActionJob
import app.legacy.system.SelfTestDoneCoroutine
import app.legacy.system.SelfTestErrorDoneCoroutine
import app.legacy.system.SelfTestNew
import app.notification.OtherChannel
import crypto.app.legacy.service.BiocodedService
import crypto.app.legacy.service.PushService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Date

object PushHandler {
    /**
     * Chooses the service class in startService; CONFERENCE is resolved at call time through
     * ReflectCache rather than fixed here.
     */
    enum class ServiceTarget {
        BIOCODED, PUSH, CONFERENCE;

        companion object
    }

    /**
     * Wall-clock millis of the last drain push that was acted on; starting at 0 lets the first
     * drain through the one-second check.
     */
    var lastDrainTime = 0L

    @JvmStatic
    fun handlePush(context: Context, json: String?): Boolean {
        if (json.isNullOrEmpty()) return false
        try {
            Timber.d(json)
            val obj = JSONObject(json)
            val type = obj.optString("type", "")
            Timber.d("Received push type %s", type)
            if (type != "system") return false

            val message = obj.optString("message", "")
            Timber.d("Received push message %s", message)
            val authState = AppController.getInstance().authState
            // Uses authState.isValid() when an auth state exists, otherwise the isLocked flag from
            // NativeBridge's build config.
            val isLocked = if (authState != null) {
                authState.isValid()
            } else {
                NativeBridge.baseBuildConfig.isLocked
            }

            when (message) {
                "drain" -> {
                    // Ignore drain pushes arriving within a second of the previous one
                    if (lastDrainTime + 1000 > System.currentTimeMillis()) return true
                    // With lastDrainTime 5000 and a drain at 5800, 6000 > 5800 so that push is
                    // dropped; a drain at 6200 passes and sets lastDrainTime to 6200.
                    lastDrainTime = System.currentTimeMillis()
                    if (!isLocked) {
                        val notificationType = obj.optString("notification_type", "")
                        Timber.d("Drain message %s", notificationType)
                        startService(context, "crypto.app.ACTION_DRAIN_MESSAGES_FROM_PUSH", ServiceTarget.BIOCODED, null)
                    } else {
                        // When locked, no service is started; only a notification showing the
                        // detail text goes through OtherChannel.
                        val detail = obj.optString("notification_type_detail", "")
                        OtherChannel(context).apply {
                            createChannel()
                            showNotification(detail)
                        }
                    }
                    return true
                }

                "incoming_call", "missed_call" -> {
                    // Call pushes are reported as handled without any work here.
                    return true
                }

                "conference_call" -> {
                    val conferenceIndex = obj.optInt("conference_index", 0)
                    val conferenceId = obj.optString("conference_id", "")
                    Timber.d("Incoming conference call %s, isLocked: %s", conferenceId, isLocked)
                    val confModule = ServiceProvider.getConferenceModule()
                    val reportIntent = confModule.createCallReportIntent(context, conferenceId, conferenceIndex)
                    // A null report intent starts nothing, but the push still counts as handled.
                    if (reportIntent != null) {
                        // Locked devices get the ephemeral conference action on the CONFERENCE
                        // target; otherwise the regular action goes to the main service. Both
                        // carry the report intent's extras.
                        if (isLocked) {
                            startService(context, "crypto.app.ACTION_INCOMING_CONF_EPHEMERAL_CALL", ServiceTarget.CONFERENCE, reportIntent.extras)
                        } else {
                            startService(context, "crypto.app.ACTION_INCOMING_CONF_CALL", ServiceTarget.BIOCODED, reportIntent.extras)
                        }
                    }
                    return true
                }

                "wakeup" -> {
                    if (isLocked) return true
                    val prefs = ServiceProvider.getPrefsHelper()
                    if (prefs.isPushServiceEnabled()) {
                        startService(context, "crypto.app.ACTION_PUSH_SERVICE_START", ServiceTarget.PUSH, null)
                    } else {
                        Timber.w("Push service not enabled. Why waking up?")
                    }
                    return true
                }

                "addr_book_change" -> {
                    if (!isLocked) {
                        startService(context, "crypto.app.ACTION_SYNC_CONTACTS", ServiceTarget.BIOCODED, null)
                    }
                    return true
                }

                "ping" -> {
                    if (isLocked) return true
                    startService(context, "crypto.app.ACTION_SEND_LOG", ServiceTarget.BIOCODED, null)
                    // Builds a pong line from the synced clock's formatted time and the OS
                    // version, sent as the request body.
                    val line = "[Android][${TimeSync.dateFormat.format(Date(TimeSync.currentEpochMillis()))}][${NativeBridge.baseUserData.osVersion}] pong"
                    // The alive check runs on the IO scope, so handlePush returns before the
                    // request finishes.
                    AppController.ioScope.launch {
                        val result = ServiceProvider.getAppModule().clientApi.checkAlive(
                            line.toRequestBody()
                        )
                        val s = "Response is $result"
                    }
                    Timber.d("pong")
                    return true
                }

                "selftest" -> {
                    if (isLocked) return true
                    val current = TimeSync.currentEpoch().toString()
                    // Both branches stop the running flag and cancel the timer. A zero
                    // selfTestCount then runs the done coroutine; anything else runs the error
                    // coroutine, each on the main dispatcher.
                    if (SelfTestNew.selfTestCount == 0 && current.isNotEmpty()) {
                        SelfTestNew.running = false
                        SelfTestNew.timer?.cancel()
                        AppController.ioScope.launch(Dispatchers.Main) { SelfTestDoneCoroutine(null).invokeSuspend(Unit) }
                    } else {
                        SelfTestNew.running = false
                        SelfTestNew.timer?.cancel()
                        AppController.ioScope.launch(Dispatchers.Main) { SelfTestErrorDoneCoroutine(null).invokeSuspend(Unit) }
                    }
                    return true
                }

                else -> return false
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return false
        }
    }

    @JvmStatic
    fun startService(
        context: Context,
        action: String,
        target: ServiceTarget,
        extras: Bundle?
    ) {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Non-reference-counted with a 60-second timeout, so one release() clears it. If release
        // is never called, it expires on its own.
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "biocoded:pushWake")
        wakeLock.setReferenceCounted(false)
        wakeLock.acquire(60_000)

        val serviceClass = when (target) {
            ServiceTarget.BIOCODED -> BiocodedService::class.java
            ServiceTarget.PUSH -> PushService::class.java
            // Falls back to the main service when no conference service class is registered
            ServiceTarget.CONFERENCE -> ReflectCache.storageClass ?: BiocodedService::class.java
        }

        try {
            val service = Intent(action, null, context, serviceClass)
            extras?.let { service.putExtras(it) }
            context.startService(service)
        } catch (e: IllegalStateException) {
            wakeLock.release()
            PushActionJob.scheduleAction(action, target, extras)
        }
    }
}

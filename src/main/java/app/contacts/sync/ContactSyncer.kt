/*
 * Keeps local circles and contacts in step with the server and turns the differences into chat,
 * call-log and notification updates. Requests go through enqueueSync or sync into an actor. The
 * actor runs startSync for one request at a time on the IO dispatcher. startSync throttles
 * non-forced requests, then syncWithServer fetches changes since the stored server timestamp and
 * applies circles, then contacts, then photo links. syncContacts compares repository rows before
 * and after writing to find changed, removed and newly accepted contacts, and updates
 * notifications and the invite counter on the main thread.
 */
package app.contacts.sync

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.auth.session.ReflectCache
import app.auth.session.TimeSync
import app.contact.ContactPhotoCache
import app.contact.CryptoContact
import app.contact2.CircleEntity
import app.contact2.ContactEntity
import app.core.ServiceProvider
import app.notification.ChatNotifier
import app.notification.model.NotificationEntry
import app.notify.count.NewInviteCounter
import app.ui.helpers.UiHelpers
import com.biokoda.biocoded.R
import crypto.app.legacy.utils.notifications.NotificationBroadcastReceiver
import crypto.app.proto.UserContactAllDetailsResp
import crypto.app.proto.UserContactSyncReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.withContext

/**
 * Syncs contacts and circles with the server and updates local data and notifications.
 */
class ContactSyncer(
    private val context: Context,
    private val scope: CoroutineScope,
    private val notificationsUseCase: ChatNotifier
) {

    /**
     * Set only after an "ok" reply and before the last_change check, so even a reply without
     * last_change counts for the one-minute throttle. Starting at 0 lets the first non-forced
     * request run.
     */
    var lastSyncTime: Long = 0L
        private set

    /**
     * Actor-based sync channel; the actor loop processes requests one at a time.
     */
    private val syncChannel: SendChannel<Sync> by lazy {
        // The actor starts on first use of syncChannel. Each startSync is awaited before the next
        // request is read, so syncs never overlap. The unlimited buffer means trySend never fails
        // for lack of room.
        scope.actor(Dispatchers.IO, Channel.UNLIMITED) {
            for (request in channel) {
                startSync(request)
            }
        }
    }

    /**
     * force bypasses the one-minute throttle. clearBefore wipes circles and contacts and requests
     * everything from timestamp 0. onSyncDone runs on the main thread.
     */
    data class Sync(
        val force: Boolean,
        val clearBefore: Boolean,
        val onSyncDone: (() -> Unit)?
    )

    /**
     * Enqueue a sync request. Requests run one after another; nothing is
     * enqueued once the channel is closed.
     */
    fun enqueueSync(request: Sync) {
        /**
         * Once the actor has ended, its channel is closed, so the request is dropped and its
         * callback never runs.
         */
        if (syncChannel.isClosedForSend) return
        syncChannel.trySend(request)
    }

    /** The service's name for [enqueueSync]. */
    fun sync(request: Sync) = enqueueSync(request)

    companion object {
        /** The service builds its requests under this name; they are [Sync] requests. */
        @JvmStatic
        fun Request(force: Boolean, clearBefore: Boolean, onSyncDone: (() -> Unit)?) = Sync(force, clearBefore, onSyncDone)
    }

    /**
     * Returns without touching the photo cache when there is no navigator. Otherwise it empties
     * the cache and stores each cryptoId-to-externalId pair. Only non-empty photo URIs are written
     * back, so contacts without a photo stay out of the rebuilt cache.
     */
    private suspend fun securePimSync() {
        val storage = ServiceProvider.getNavigator() ?: return
        ContactPhotoCache.photoMap.clear()
        val allContacts = withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().getAllForSyncSpim() }
        allContacts.forEach {
            storage.storeValue(it.cryptoId, it.externalId)
            val photoUri = storage.resolveName(it.externalId)
            if (photoUri.isNotEmpty()) {
                ServiceProvider.getContactRepository().setPhotoUri(it.cryptoId, photoUri)
                ContactPhotoCache.cachePhoto(it.cryptoId, photoUri)
            }
        }
    }

    /**
     * Throttle example: lastSyncTime 1,000,000 and now 1,050,000 gives 50,000 ≤ 60,000, so the
     * request is skipped but its callback still fires. At 1,061,000 the sync runs.
     */
    internal suspend fun startSync(request: Sync) {
        // skip when not forced and the last sync was at most a minute ago
        if (!request.force &&
            TimeSync.currentEpochMillis() - lastSyncTime <= 60000
        ) {
            // Already synced, call onSyncDone callback
            withContext(Dispatchers.Main) { request.onSyncDone?.invoke() }
            return
        }

        // sync with server
        syncWithServer(request)

        // Also reached when syncWithServer returned early on a failed or non-"ok" reply, so this
        // callback does not signal success.
        withContext(Dispatchers.Main) {
            request.onSyncDone?.invoke()
        }
    }

    private suspend fun syncWithServer(request: Sync) {
        // Circles are cleared before contacts. The timestamp below then becomes 0, so the server
        // is asked for the full list.
        if (request.clearBefore) {
            // clear circles and contacts before sync
            withContext(Dispatchers.IO) { ServiceProvider.getCircleRepository().clearCircles() }
            withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().clearContacts() }
        }
        // The stored value is the server's last_change from the previous sync, making each request
        // incremental.
        val lastContsSyncTimestamp = if (request.clearBefore) 0L else ServiceProvider.getPrefsHelper().cryptoPrefs.getLong("prefSyncContactsLoad", 0L)
        val response = ServiceProvider.getAppModule().getContactApi().syncContacts(UserContactSyncReq(lastContsSyncTimestamp))
        "Response is ${response}".lg
        // A failed call leaves lastSyncTime unchanged, so the next non-forced request retries at
        // once.
        if (response !is ApiResult.Success) {
            return
        }
        val data = response.body
        // A null body also fails this check and returns.
        if (data?.status != "ok") return

        this.lastSyncTime = TimeSync.currentEpochMillis()

        val circles = data.circles
        val userContacts = data.contacts
        val lastChange = data.last_change

        // Nothing is written when the server sends no change time, although the throttle time has
        // already moved.
        if (lastChange == null) return

        // Store the server's last change time
        ServiceProvider.getPrefsHelper().cryptoPrefs.edit().apply {
            // Stored before circles and contacts are written, so the next incremental sync starts
            // from this time whether or not the writes below complete.
            putLong("prefSyncContactsLoad", lastChange)
            apply()
        }
        // Snapshot taken before any writes; syncContacts diffs the stored rows against it.
        val localContacts = withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().getAllForSync() }

        // Sync circles
        val inCircles = circles.map {
            // Missing ids, names or types become empty strings.
            CircleEntity(it.circle_id ?: "", it.circle_name ?: "", it.circle_type ?: "")
        }
        syncCircles(inCircles)
        // Sync contacts
        syncContacts(localContacts, userContacts, lastChange)
        // Runs after the contact writes so photo URIs attach to the stored rows.
        securePimSync()
    }

    private suspend fun syncCircles(inCircles: List<CircleEntity>) {
        // load local circles
        val circlesRes = withContext(Dispatchers.IO) { ServiceProvider.getCircleRepository().getAllCirclesForSync() }

        // circles to add and to remove
        val circlesAdd = inCircles.minus(circlesRes)
        // Plain set difference by equality. With clearBefore the local list is empty, so every
        // incoming circle is added and none removed.
        val circlesRemove = circlesRes.minus(inCircles)
        withContext(Dispatchers.IO) {
            ServiceProvider.getCircleRepository().syncCircles(
                circlesAdd,
                circlesRemove
            )
        }

        if (circlesRemove.isNotEmpty()) {
            // drop the removed circles from contacts
            val removeIds = circlesRemove.map { it.circleId }
            // ids and types are parallel lists: index i in both describes the same removed circle.
            val removeTypes = circlesRemove.map { it.type }
            withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().removeCircles(removeIds, removeTypes) }
        }
    }

    private suspend fun syncContacts(
        localContacts: List<ContactEntity>,
        userContacts: List<UserContactAllDetailsResp>,
        lastChange: Long
    ) {
        // Only an explicit true marks a contact deleted; null counts as present.
        val deleted = userContacts.filter {
            it.is_deleted == true
        }
        val regularContacts = userContacts.filter {
            it.is_deleted != true
        }
        // Built from the server reply alone, so every pending contact in the reply is re-notified
        // below. Only the counter avoids counting it twice.
        val pending = regularContacts.filter {
            it.is_pending == true
        }.map {
            ContactEntity(it, lastChange)
        }
        // a favourite is marked on this device only: the rewritten row keeps the local flag
        val insert = regularContacts.map {
            // Example: a local row with isFavorite false and a server flag of true stores false.
            // The server flag is used only for contacts not yet stored locally.
            val favorite = localContacts.firstOrNull { local -> local.cryptoId == it.id }?.isFavorite ?: (it.is_favourite == true)
            ContactEntity(it.copy(is_favourite = favorite), lastChange)
        }
        val toDelete = deleted.map {
            ContactEntity(it, lastChange)
        }
        withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().syncContacts(insert, toDelete) }

        // Re-read after the write so the diffs and duplicate checks see the merged state.
        val data = withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().getAllForSync() }

        // crypto ids that share a key with another crypto id
        val computeDuplicates = data.asSequence()
            .groupBy({ CryptoContact.getKey(it) }, { it.cryptoId })
            .mapValues { it.value.toSet() }
            .filter { it.value.size > 1 }
            .values.flatten().toSet()

        // crypto ids whose entries are all circle editable
        val entrySet = data.asSequence()
            .groupingBy { it.cryptoId }
            .fold(true) { circleEditable, contact -> circleEditable && contact.isCircleEditable }
            .filter { it.value }
            .keys
        // Duplicates example: ids A and B with the same key both enter the set. One id with two
        // rows under one key collapses to a single id and is not a duplicate. In the second set,
        // one non-editable row makes the whole id false.
        withContext(Dispatchers.IO) { ServiceProvider.getContactRepository().resolveSync(computeDuplicates, entrySet) }

        // both databases are updated, compare with the local state
        val changed = data.minus(localContacts)
        // changed holds new rows with no equal old row, including new contacts. removed holds old
        // rows with no equal new row.
        val removed = localContacts.minus(data)

        // contacts that were pending locally and are no longer pending
        val accepted = changed.asSequence()
            .filter { !it.isPending }
            // and are now accepted: a rejected invite is no longer pending either
            .filter { it.isAccepted }
            .filter { contact -> localContacts.any { it.cryptoId == contact.cryptoId && it.isPending } }
            .toList()

        val removedIds = removed.map { contact -> contact.cryptoId }
        // Both lists are reported to the chat use case. Each changed contact then gets its chat
        // title and call-log name set to its current display name.
        val changedIds = changed.map { contact -> contact.cryptoId }

        ServiceProvider.getChatUseCase().apply {
            contactsUpdated(removedIds)
            contactsUpdated(changedIds)
        }

        changed.forEach { c ->
            val crypto = CryptoContact(c)
            // rename chat and call log entries
            val chatUseCase = ServiceProvider.getChatUseCase()
            ServiceProvider.getChatRepository().updateTitle(chatUseCase.getCryptoChatId(crypto.cryptoId), crypto.displayName)

            ServiceProvider.getCallRepository().contactRenamed(crypto.cryptoId, crypto.displayName)
        }

        // All notification and counter work runs on the main thread.
        withContext(Dispatchers.Main) {
            if (removedIds.isNotEmpty()) {
                // cancel every notification of removed contacts
                for (cryptoId in removedIds) {
                    // Done for each of the three notifiers, then for the contact's chat
                    // notification. The removed ids are finally dropped from the invite counter.
                    notificationsUseCase.shortcutNotifier.removeNotification(cryptoId, -1)
                    notificationsUseCase.alertNotifier.removeNotification(cryptoId, -1)
                    notificationsUseCase.contactNotifier.removeNotification(cryptoId, -1)
                    val chatId = ServiceProvider.getChatUseCase().getCryptoChatId(cryptoId)
                    notificationsUseCase.cancelChatNotification(chatId)
                }
                NewInviteCounter.getInstance(context).remove(removedIds)
            }

            val inviteNotifier = notificationsUseCase.alertNotifier
            for (cryptoId in changedIds) {
                val entry = inviteNotifier.findEntry(cryptoId)
                if (entry != null) {
                    // Clears a stale alert for any changed contact before new invite alerts are
                    // posted below.
                    inviteNotifier.removeNotification(entry.chatId, entry.notificationId)
                }
            }

            if (pending.isNotEmpty()) {
                val invites = pending.map { CryptoContact(it) }
                notificationsUseCase.alertNotifier.notifyInvites(invites, true)
                notificationsUseCase.broadcastUnreadChange()
                val counter = NewInviteCounter.getInstance(context)
                val pendingIds = pending.map { it.cryptoId }
                // count each pending invite only once
                for (cryptoId in pendingIds) {
                    // Example: with invites {A: true} and pending A and B, A is skipped, B is
                    // added and count rises by one.
                    if (counter.invites.containsKey(cryptoId) && counter.invites[cryptoId] != null) {
                        continue
                    }
                    counter.count = counter.count + 1
                    counter.invites[cryptoId] = true
                }
            }

            if (accepted.isNotEmpty()) {
                val acceptedInvites = accepted.map { CryptoContact(it) }
                val notifier = notificationsUseCase.shortcutNotifier
                if (notifier.shouldNotify() && acceptedInvites.isNotEmpty()) {
                    // At most ten accepted invites are posted per sync, one per id slot.
                    for (index in 0 until minOf(acceptedInvites.size, 10)) {
                        val invite = acceptedInvites[index]
                        val existing = notifier.findEntry(invite.cryptoId)
                        var notificationId = existing?.notificationId ?: -1
                        // An existing notification keeps its id. Otherwise the offset advances,
                        // e.g. from 9 to 0, giving id 60.
                        if (existing == null || notificationId == -1) {
                            // ids rotate through 60..69
                            notifier.lastIdOffset = (notifier.lastIdOffset + 1) % 10
                            notificationId = notifier.lastIdOffset + 60
                        }
                        val entry = NotificationEntry(invite.cryptoId, invite.displayName, notificationId)
                        notifier.entries.add(entry)
                        // The delete broadcast carries the contact and notification ids for the
                        // receiver.
                        val intent = Intent(
                            "crypto.app.ACTION_NOTIFICATION_REMOVE_ACCEPTED_INVITE", null, notifier.context,
                            NotificationBroadcastReceiver::class.java
                        )
                        intent.putExtra("biocodedId", invite.cryptoId)
                        intent.putExtra("notificationId", notificationId)
                        val bundle = Bundle()
                        val nested = Bundle()
                        // Extras for the tap action: the activity class plus a nested bundle
                        // selecting tab 1 and the accepted-invitation type.
                        bundle.putSerializable("class", ReflectCache.activityClass)
                        nested.putInt("mainTab", 1)
                        nested.putString("notificationType", "acceptedInvitation")
                        nested.putString("biocodedId", entry.chatId)
                        bundle.putBundle("nested", nested)
                        val builder = notifier.createNotificationBuilder(
                            false,
                            notifier.createPendingIntent(ReflectCache.dbClass, bundle)
                        )
                        // The notification id doubles as request code; FLAG_CANCEL_CURRENT
                        // replaces any earlier intent with that code.
                        val deleteIntent = PendingIntent.getBroadcast(
                            notifier.context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT
                        )
                        builder.setDeleteIntent(deleteIntent)
                        builder.setContentTitle(notifier.context.getString(R.string.crypto_notification_invite_accepted_title))
                        // Falls back to the cryptoId when the display name is empty.
                        builder.setContentText(if (TextUtils.isEmpty(invite.displayName)) invite.cryptoId else invite.displayName)
                        builder.setLargeIcon(notifier.loadLargeIcon(R.drawable.crypto_ic_invite_accepted_empty_white))
                        val notification = builder.build()
                        notifier.activeNotification = notification
                        // Posting under a reused id replaces the notification already in that
                        // slot.
                        notifier.notificationManager.notify(notificationId, notification)
                    }
                }
                val counter = NewInviteCounter.getInstance(context)
                val acceptedIds = accepted.map { it.cryptoId }
                // Accepted contacts are no longer counted as new invites.
                counter.remove(acceptedIds)
            }
        }
    }
}

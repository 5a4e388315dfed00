/*
 * Stand-in for the app's server (not part of the project): what each /api/v1/ method and each
 * /global/api/register/ call does with the in-memory [Store]. Requests are the app's own Wire
 * messages; replies are built through [resp], which fills the named fields the reply message has.
 */
package stubs.server

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import crypto.app.proto.*
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

class Route(val open: Boolean, val inactive: Boolean, val handle: (Call) -> Any?)

class Endpoints(private val store: Store, private val push: PushHub) {
    val routes = HashMap<String, Route>()

    private fun <R : Any> post(method: String, adapter: ProtoAdapter<R>, open: Boolean = false, inactive: Boolean = false,
                               handler: (Call, R) -> Any?) {
        routes[method] = Route(open, inactive) { c -> handler(c, adapter.decode(c.body)) }
    }

    private fun get(method: String, open: Boolean = false, handler: (Call) -> Any?) {
        routes[method] = Route(open, false, handler)
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun clientPackageUrl(c: Call) = "https://${c.request.getHeader("Host")}/static/client.apk"

    // ---- server, session, device ----
    init {
        get("info/system_pb", open = true) {
            resp<SystemPingResp>("server_name" to System.getProperty("biocoded.server.name", "Stand-in server"))
        }
        get("info/alive_http", open = true) { c -> store.aliveLines += String(c.body); "ok" }
        get("selftest/connectivity_http", open = true) { "ok" }
        // the download reports its own size ({size}, padded to it); an upload is read and acknowledged
        get("bw_test/recv", open = true) { c ->
            if (c.request.method == "GET") JSONObject().put("size", BANDWIDTH_BYTES).put("data", "0".repeat(BANDWIDTH_BYTES)).toString() else "ok"
        }
        get("crypto/tcast_pb/available") { MockResponse().setResponseCode(204) }
        get("storage/map/live/v3.json", open = true) {
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"version":8,"sources":{},"layers":[]}""")
        }
        post("info/version/check_pb/android", VersionCheckReq.ADAPTER, open = true) { c, r ->
            // the newest client the server offers (property biocoded.server.clientVersion), else the one asking;
            // its package here, downloaded by the app itself when it asks for a direct update (hosted)
            VersionCheckResp(update_required = false, current_version = System.getProperty("biocoded.server.clientVersion") ?: r.client_version,
                update_url = clientPackageUrl(c), direct_update = r.hosted)
        }
        post("client/update_pb", ClientUpdateReq.ADAPTER) { c, _ ->
            if (System.getProperty("biocoded.server.clientVersion") == null) resp<ClientUpdateResp>("status" to "no_update")
            else resp<ClientUpdateResp>("update_location" to clientPackageUrl(c), "update_sha256" to CLIENT_PACKAGE.sha256().hex())
        }
        post("ssl/fetch/sslpins_pb", SSLPinReq.ADAPTER, open = true) { _, _ ->
            // no pins: the app then keeps the certificate the user trusted for this private server
            resp<SSLPinResp>("issued_at" to now(), "max_age" to PIN_MAX_AGE)
        }
        post("ssl/report/sslpinfail_pb", SSLPinFailReq.ADAPTER, open = true) { _, r ->
            println("[stand-in server] pin failure reported for ${r.domain}: ${r.report}")
            resp<SSLPinFailResp>()
        }
        post("user/auth_pb", UserAuthReq.ADAPTER, open = true) { c, r -> login(c, r) }
        post("user/authpk_pb", UserAuthReq.ADAPTER, open = true) { c, r -> login(c, r) }
        post("device/info_pb", DeviceInfoReq.ADAPTER, inactive = true) { c, _ ->
            if (!c.me.active) resp<DeviceInfoResp>("status" to "not_activated") else resp<DeviceInfoResp>("device_info" to deviceInfo(c))
        }
        post("device/activate_pb", DeviceActivateReq.ADAPTER, inactive = true) { c, r ->
            val device = c.user.devices.values.firstOrNull { !it.active && it.activationToken != null && it.activationToken == r.device_uid }
            if (device == null) resp<DeviceActivateResp>("status" to "invalid_token") else {
                device.active = true
                device.activationToken = null
                c.user.log(EventLogEventType.elet_device_activate, device, c.ip)
                resp<DeviceActivateResp>()
            }
        }
        post("device/update_pb", DeviceUpdateReq.ADAPTER) { c, r ->
            r.device_name?.let { c.me.name = it }
            r.device_push_token?.let { c.me.pushToken = it }
            resp<DeviceUpdateResp>()
        }
        post("crypto/applock_pb", CryptoAppLockReq.ADAPTER) { c, r ->
            if (r.app_lock_pub_key.isNullOrEmpty()) return@post resp<CryptoAppLockResp>("status" to "error_missing_key")
            // the device's key for calls while its app is locked, reached under a new ephemeral session
            c.me.appLock = r
            store.ephemeralSessions.values.removeIf { it === c.me }
            resp<CryptoAppLockResp>("ephemeral_session" to store.newId().also { store.ephemeralSessions[it] = c.me })
        }
        post("user/logout_pb", UserLogoutReq.ADAPTER, inactive = true) { c, _ ->
            store.sessions.remove(c.session)
            push.close(c.me)
            c.user.log(EventLogEventType.elet_user_logout, c.me, c.ip)
            resp<UserLogoutResp>()
        }
        post("device/list_pb", DeviceListReq.ADAPTER) { c, _ ->
            resp<DeviceListResp>("devices" to c.user.devices.values.map {
                DeviceListItem(device_id = it.id, device_name = it.name, last_seen = it.lastSeen,
                    device_status = if (it.active) DeviceListItemStatus.dlis_active else DeviceListItemStatus.dlis_inactive)
            })
        }
        post("device/remotelogout_pb", DeviceRemoteLogoutReq.ADAPTER) { c, r ->
            val device = c.user.devices[r.device_id] ?: return@post resp<DeviceRemoteLogoutResp>("status" to "error_unknown_device")
            signOut(device)
            c.user.log(EventLogEventType.elet_user_remote_logout, device, c.ip, c.me.id)
            resp<DeviceRemoteLogoutResp>()
        }
        post("device/remotewipe_pb", DeviceRemoteWipeReq.ADAPTER) { c, r ->
            val device = c.user.devices[r.device_id] ?: return@post resp<DeviceRemoteWipeResp>("status" to "error_unknown_device")
            signOut(device)
            c.user.devices.remove(device.id)
            store.remotes.values.removeIf { it.has(device) }
            c.user.log(EventLogEventType.elet_user_remote_wipe, device, c.ip, c.me.id)
            resp<DeviceRemoteWipeResp>()
        }
        post("selftest/pushtest_pb", SelfTestPushTestReq.ADAPTER) { c, _ ->
            push.notify(c.me, "selftest")
            resp<SelfTestPushTestResp>()
        }
        post("telemetry/data_pb", TelemetryDataReq.ADAPTER) { _, _ -> resp<TelemetryDataResp>() }
        post("activity/clientriskreport_pb", ClientRiskReportReq.ADAPTER) { c, r ->
            r.events.forEach { println("[stand-in server] risk from ${c.user.id}/${c.me.id}: ${it.type} ${it.additional_data ?: ""}") }
            c.me.risks += r.events
            resp<ClientRiskReportResp>()
        }
    }

    private fun login(c: Call, r: UserAuthReq): Message<*, *> {
        // device_uid is the login name (an alias of the account), pin the password (from the signing-up
        // device with its registration tag first), imei this device
        val account = store.account(r.device_uid)?.takeIf { it.password == r.pin || it.registrationTag?.plus(it.password) == r.pin }
            ?: throw ApiError(403, 1010, "invalid_credentials")
        val deviceId = r.imei?.takeIf { it.isNotEmpty() } ?: "default"
        val device = account.devices.getOrPut(deviceId) {
            Device(account, deviceId).apply {
                active = account.activeDevices.isEmpty()
                if (!active) {
                    activationToken = store.digits(8)
                    store.send(account.aliases.first(), "activation code for your new device $deviceId: $activationToken")
                }
            }
        }
        r.app_owner_name?.let { device.name = it }
        r.gcmid?.let { device.pushToken = it }
        store.sessions.values.removeIf { it === device }
        val session = store.newId()
        store.sessions[session] = device
        account.log(EventLogEventType.elet_user_login, device, c.ip)
        push.notifyUser(account, "wakeup", except = device)
        return resp<UserAuthResp>("session" to session, "user_id" to account.id, "username" to account.id,
            "device_id" to device.id, "activated" to device.active)
    }

    private fun signOut(device: Device) {
        store.sessions.values.removeIf { it === device }
        push.close(device)
    }

    private fun deviceInfo(c: Call) = DeviceInfo(
        device_id = c.me.id, username = c.user.id, domain = c.request.getHeader("Host"), push_service = true,
        push_service_domain = c.request.getHeader("Host"), backoff = 0, telemetry = false, multi_device = c.user.multiDevice,
        group_chat = true, realtime_streaming = true, location_realtime_services = true, location_sharing_services = true,
        max_file_upload_size = MAX_UPLOAD, system_data_sharing = false, contact_synchronization_available = true,
        contact_invite_enabled = true, conference_call = true, conference_call_max_users = MAX_CONFERENCE,
        threat_reporting_enabled = true, use_edge_communication_server = false, use_edge_push_socket_server = false)

    // ---- account ----
    init {
        post("user/profile_pb", UserProfileReq.ADAPTER) { c, _ ->
            resp<UserProfileResp>("profile_items" to c.user.profile.map { (type, value) ->
                UserProfileItem(item_type = type, item_value = value, is_public = true)
            })
        }
        get("user/info_pb") { c -> resp<UserInfoResp>("user_visibility" to c.user.visibility) }
        get("user/aliases_pb") { c ->
            resp<UserAliasResp>("aliases" to c.user.aliases.mapIndexed { i, alias ->
                UserAlias(name = alias, display_name = alias, is_primary = i == 0, alias_type = when {
                    '@' in alias -> "email"
                    alias.trimStart('+').all { it.isDigit() } -> "phone"
                    else -> "username"
                })
            })
        }
        get("user/multidevice/state_pb") { c ->
            resp<UserMultiDeviceStateResp>("state" to if (c.user.multiDevice) UserMultiDeviceState.umds_enabled else UserMultiDeviceState.umds_disabled)
        }
        post("user/multidevice/set_pb", UserMultiDeviceSetReq.ADAPTER) { c, r ->
            c.user.multiDevice = r.enabled == true
            c.user.log(if (c.user.multiDevice) EventLogEventType.elet_user_multidevice_enable else EventLogEventType.elet_user_multidevice_disable, c.me, c.ip)
            resp<UserMultiDeviceSetResp>()
        }
        post("user/change_data_pb", UserChangeDataReq.ADAPTER) { c, r ->
            r.name?.let { c.user.profile[UserProfileItemType.upit_name] = it }
            r.surname?.let { c.user.profile[UserProfileItemType.upit_surname] = it }
            notifyContacts(c.user, c.me)
            resp<UserChangeDataResp>()
        }
        post("user/password/change_pb", UserPasswordChangeReq.ADAPTER) { c, r ->
            val status = when {
                r.existing_password != c.user.password && !(r.existing_password == null && c.user.missingPassword) -> "error_invalid_password"
                r.password1.isNullOrEmpty() || r.password1 != r.password2 -> "error_password_mismatch"
                else -> "ok".also { c.user.password = r.password1!!; c.user.missingPassword = false }
            }
            resp<UserPasswordChangeResp>("status" to status)
        }
        post("user/alias/remove_pb", UserAliasRemoveReq.ADAPTER) { c, r ->
            val i = c.user.aliases.indexOfFirst { it.equals(r.alias, true) }
            resp<UserAliasRemoveResp>("status" to if (i > 0) "ok".also { c.user.aliases.removeAt(i) } else "error_alias")
        }
        post("user/setvisibility_pb", UserSetVisibilityReq.ADAPTER) { c, r ->
            r.user_visibility?.let { c.user.visibility = it }
            resp<UserSetVisibilityResp>()
        }
        post("event/eventlog_pb", EventLogReq.ADAPTER) { c, r ->
            val newest = c.user.events.asReversed()
            val from = (r.from ?: 0).coerceIn(0, newest.size)
            val to = (from + (r.length ?: newest.size)).coerceIn(from, newest.size)
            resp<EventLogResp>("event_log_tip" to c.user.events.size.toLong(), "event_log" to newest.subList(from, to).toList())
        }
    }

    // ---- keys, channels, message queues ----
    init {
        post("crypto/state_pb", CryptoStateReq.ADAPTER) { c, _ ->
            resp<CryptoStateResp>("batch_size" to maxOf(0, PRE_KEY_POOL - c.me.preKeys.size),
                "account_state" to CryptoAccountState(CryptoAccountStateVal.cas_nopassword).takeIf { c.user.missingPassword },
                // with multi-device off, one device is the pool: more active ones are over it
                "pool_oversize" to (!c.user.multiDevice && c.user.activeDevices.size > 1))
        }
        post("crypto/updatestate_pb", CryptoUpdateStateReq.ADAPTER) { c, r ->
            r.pre_keys.forEach { key -> key.index?.let { c.me.preKeys[it] = key } }
            r.id_sig_pub_key?.let { c.me.identityKey = it }
            resp<CryptoUpdateStateResp>()
        }
        post("crypto/handshake_pb", CryptoHandshakeReq.ADAPTER) { c, r ->
            val handshakes = ArrayList<CryptoHandshakeData>()
            val failed = ArrayList<String>()
            for (userId in r.user_id) {
                val other = store.account(userId)
                val devices = other?.activeDevices?.filter { it !== c.me && it.preKeys.isNotEmpty() }.orEmpty()
                if (other == null || devices.isEmpty() || other.contacts[c.user.id]?.blocked == true) {
                    failed.add(userId)
                    continue
                }
                for (device in devices) {
                    val mine = c.me.preKeys.pollFirstEntry()?.value ?: break
                    val remote = Remote(store.newId(), c.me, mine, device, device.preKeys.pollFirstEntry().value)
                    store.remotes[remote.id] = remote
                    handshakes.add(handshakeData(c.me, remote))
                }
            }
            resp<CryptoHandshakeResp>("handshakes" to handshakes, "failed_handshakes" to failed)
        }
        post("crypto/prekeys_pb", CryptoGetPreKeysReq.ADAPTER) { c, r ->
            resp<CryptoGetPreKeysResp>("handshakes" to r.remote_id.mapNotNull { id ->
                store.remotes[id]?.takeIf { it.has(c.me) }?.let { handshakeData(c.me, it) }
            })
        }
        post("crypto/tcast_pb", CryptoSendTargetcastReq.ADAPTER) { c, r -> deliver(c, null, r.encrypted_messages) }
        post("crypto/mcast_pb", CryptoSendMulticastReq.ADAPTER) { c, r -> deliver(c, r.group_id, r.encrypted_messages) }
        post("crypto/drain_pb", CryptoDrainReq.ADAPTER) { c, r ->
            val queue = c.me.queue
            // everything up to the sequence the device reports is handled and leaves the queue
            while (queue.isNotEmpty() && (queue.first().seq ?: 0) <= (r.sequence ?: 0)) queue.removeFirst()
            val batch = queue.take(DRAIN_BATCH)
            val changes = r.chatroom_changes?.takeIf { it.resolve_updates == true }?.let { updates ->
                val since = updates.resolve_epoch ?: 0
                CryptoChatRoomChanges(next_resolve_epoch = store.stamp(), updated_chatrooms = store.rooms.values
                    .filter { (c.user.id in it.members || c.user.id in it.removed) && it.changed > since }
                    .map { CryptoChatRoomInfo(room_id = it.id, room_state_change = it.stateChanged > since) })
            }
            resp<CryptoDrainResp>("message_queue" to batch, "chatroom_changes" to changes, "drain_more" to (queue.size > batch.size))
        }
        post("crypto/badremote_pb", CryptoBadRemoteReq.ADAPTER) { c, r ->
            r.remote_id.forEach { id -> if (store.remotes[id]?.has(c.me) == true) store.remotes.remove(id) }
            resp<CryptoBadRemoteResp>()
        }
        post("crypto/resetchannels_pb", CryptoResetChannelsReq.ADAPTER) { c, _ ->
            store.remotes.values.removeIf { it.has(c.me) }
            c.me.preKeys.clear()
            resp<CryptoResetChannelsResp>()
        }
        post("crypto/remote/verificationinfo_pb", CryptoRemoteVerificationInfoReq.ADAPTER) { _, r ->
            val account = store.account(r.user_id) ?: return@post resp<CryptoRemoteVerificationInfoResp>("status" to "error_unknown_user")
            resp<CryptoRemoteVerificationInfoResp>("pubkeys" to account.activeDevices
                .filter { r.device_id == null || it.id == r.device_id }
                .map { CryptoRemoteInfo(user_id = account.id, device_id = it.id, device_idkey = it.identityKey, device_keytype = CryptoRemoteIdKeyType.crikt_pubkey) })
        }
        post("crypto/datastore/public/put_pb", CryptoPublicDataStorePutReq.ADAPTER) { _, r ->
            val id = store.newId()
            store.dataStore[id] = (r.content ?: ByteString.EMPTY) to (r.expires ?: 0)
            resp<CryptoPublicDataStorePutResp>("ds_id" to id)
        }
        post("crypto/datastore/public/get_pb", CryptoPublicDataStoreGetReq.ADAPTER) { _, r ->
            val item = store.dataStore[r.ds_id]?.takeIf { !expired(it.second) }
            if (item == null) resp<CryptoPublicDataStoreGetResp>("status" to "not_found") else resp<CryptoPublicDataStoreGetResp>("content" to item.first)
        }
        post("crypto/datastore/public/folder/put_pb", CryptoPublicDataStoreFolderPutReq.ADAPTER) { c, r ->
            for (folder in r.folders) {
                val entries = store.folders.getOrPut(folder.folder_id ?: continue) { LinkedHashMap() }
                if (folder.content == null) entries.remove(c.user.id) else entries[c.user.id] = folder.content!! to (folder.expires ?: 0)
                folder.action?.let { push.direct(c.user, it) }
            }
            resp<CryptoPublicDataStoreFolderPutResp>()
        }
        post("crypto/datastore/public/folder/get_pb", CryptoPublicDataStoreFolderGetReq.ADAPTER) { _, r ->
            resp<CryptoPublicDataStoreFolderGetResp>("content" to store.folders[r.folder_id].orEmpty().values
                .filter { !expired(it.second) }.map { it.first })
        }
        // the icon pack's name, version, digest and where its zip is fetched (a plain GET of pack_zip on this server)
        post("storage/maps/get_pb", StorageGetMapsReq.ADAPTER) { c, _ ->
            resp<StorageGetMapsResp>("pin_data" to store.iconPack?.let { StorageMapPinData(title = it.title, version = it.version,
                sha256 = ByteString.of(*it.zip).sha256().hex(), download_location = c.request.requestUrl!!.resolve("pack_zip").toString()) })
        }
        get("storage/maps/pack_zip", open = true) { MockResponse().setBody(okio.Buffer().write(store.iconPack?.zip ?: return@get MockResponse().setResponseCode(404))) }
    }

    private fun expired(expires: Long) = expires in 1 until now()

    private fun handshakeData(me: Device, remote: Remote): CryptoHandshakeData {
        val peer = remote.peer(me)
        val key = remote.key(peer)
        return CryptoHandshakeData(remote_index = key.index, user_id = peer.account.id, device_id = peer.id,
            remote_id = remote.id, pub_idk = key.pub_idk, pub_hk = key.pub_hk, pub_rk = key.pub_rk,
            local_index = remote.key(me).index, valid = true, signature_pubkey = key.signature_pubkey,
            signature = key.signature, proto_version = key.proto_version)
    }

    /** Queues each message for the device at the other end of its channel and tells that device to drain. */
    private fun deliver(c: Call, groupId: String?, messages: List<CryptoEncryptedMessage>): Message<*, *> {
        val missing = ArrayList<String>()
        val failed = ArrayList<String>()
        val unreachable = ArrayList<String>()
        val woken = LinkedHashMap<Device, CryptoEncryptedMessageNotificationType?>()
        for (m in messages) {
            val remote = store.remotes[m.remote_id]
            val peer = remote?.peer(c.me)
            when {
                remote == null -> missing.add(m.remote_id ?: "")
                !remote.has(c.me) -> failed.add(m.remote_id!!)
                peer!!.account.devices[peer.id] !== peer || !peer.active ||
                    peer.account.contacts[c.user.id]?.blocked == true -> unreachable.add(remote.id)
                else -> {
                    // a one-to-one chat is named after the other party on each side
                    val group = if (groupId.isNullOrEmpty() || groupId == peer.account.id) c.user.id else groupId
                    peer.queue.addLast(CryptoDrainedMessage(seq = ++peer.seq, remote_id = remote.id, group_id = group,
                        added = now().toInt(), encrypted_bytes = m.encryptedBytes))
                    woken[peer] = m.notification_type
                }
            }
        }
        woken.forEach { (device, type) -> push.notify(device, "drain", "notification_type" to type?.name) }
        return resp<CryptoSendMulticastResp>("missing_remotes" to missing, "failed_remotes" to failed,
            "unreachable_remotes" to unreachable, "blocked" to emptyList<String>(),
            "can_selfcast" to (c.user.multiDevice && c.user.activeDevices.size > 1))
    }

    // ---- contacts ----
    init {
        post("user/availability_pb", UserAvailabilityReq.ADAPTER) { c, r ->
            resp<UserAvailabilityResp>("alias_status" to (r.aliases + r.detailed_aliases.mapNotNull { it.raw_alias }).map { alias ->
                // an invite link the app writes ends in the inviting user's device id: it stands for that device's user
                val other = store.account(alias) ?: store.accounts.values.firstOrNull { alias in it.devices }
                val hidden = other != null && other.visibility == UserVisibilityType.uvt_private && other.contacts[c.user.id]?.accepted != true
                UserAvailabilityStatus(alias = alias, id = other?.id?.takeIf { !hidden }, status = when {
                    other == null -> UserAvailabilityStatus.Status.uast_bad_alias
                    hidden -> UserAvailabilityStatus.Status.uast_private
                    else -> UserAvailabilityStatus.Status.uast_available
                })
            })
        }
        post("user/contacts/action_pb", UserContactActionReq.ADAPTER) { c, r ->
            resp<UserContactActionResp>("status" to act(c, r.user_id, r.action?.action_type))
        }
        post("user/contacts/batch/action_pb", UserContactBatchActionReq.ADAPTER) { c, r ->
            val results = r.actions.map { act(c, it.user_id, it.action?.action_type) }
            resp<UserContactBatchActionResp>("status" to (results.firstOrNull { it != "ok" } ?: "ok"))
        }
        post("user/contacts/remove_pb", UserContactRemoveReq.ADAPTER) { c, r ->
            for (id in r.user_ids) c.user.contacts[store.account(id)?.id ?: id]?.apply {
                removed = true; accepted = false; invitedMe = false; invitedByMe = false; changed = store.stamp()
            }
            push.notifyUser(c.user, "addr_book_change", c.me)
            resp<UserContactRemoveResp>()
        }
        post("user/contact/displayname_pb", UserContactDisplayNameReq.ADAPTER) { c, r ->
            val other = store.account(r.user_id) ?: return@post resp<UserContactDisplayNameResp>("status" to "error_unknown_user")
            c.user.contact(other.id).apply { displayName = r.display_name; changed = store.stamp() }
            push.notifyUser(c.user, "addr_book_change", c.me)
            resp<UserContactDisplayNameResp>()
        }
        post("user/contacts/sync_pb", UserContactSyncReq.ADAPTER) { c, r ->
            // the app keeps and sends back last_change in seconds; the stamps here are milliseconds
            val since = r.changes_since ?: 0
            val changed = c.user.contacts.values.filter { it.changed > since * 1000 }
            resp<UserContactSyncResp>("last_change" to (changed.maxOfOrNull { it.changed / 1000 } ?: since), "contacts" to changed.map {
                val other = store.account(it.id)
                UserContactAllDetailsResp(id = it.id, primary_biocoded_id = it.id,
                    name = other?.profile?.get(UserProfileItemType.upit_name), surname = other?.profile?.get(UserProfileItemType.upit_surname),
                    display_name = it.displayName ?: other?.let(::displayName), accepted = it.accepted, is_blocked = it.blocked,
                    is_pending = it.invitedMe, is_hidden = false, is_editable = true, is_deleted = it.removed)
            })
        }
        post("user/contacts/suggestions_pb", UserSuggestionsReq.ADAPTER) { c, r ->
            resp<UserSuggestionsResp>("suggestions" to r.contact_values.mapNotNull { value ->
                store.account(value)?.takeIf { it !== c.user && it.visibility == UserVisibilityType.uvt_public && c.user.contacts[it.id]?.accepted != true }
                    ?.let { UserSuggestion(contact_value = value, biocoded_id = it.id) }
            })
        }
    }

    private fun act(c: Call, userId: String?, type: UserContactActionType?): String {
        val other = store.account(userId)?.takeIf { it !== c.user } ?: return "error_unknown_user"
        val mine = c.user.contact(other.id)
        val theirs = other.contact(c.user.id)
        when (type) {
            UserContactActionType.ucat_invite, UserContactActionType.ucat_accept -> when {
                mine.invitedMe || mine.accepted -> {
                    mine.accepted = true; theirs.accepted = true
                    mine.invitedMe = false; theirs.invitedByMe = false; mine.invitedByMe = false; theirs.invitedMe = false
                }
                type == UserContactActionType.ucat_accept -> return "error_not_pending"
                !theirs.blocked -> { mine.invitedByMe = true; theirs.invitedMe = true }
                else -> mine.invitedByMe = true
            }
            UserContactActionType.ucat_reject -> { mine.invitedMe = false; theirs.invitedByMe = false; mine.invitedByMe = false; theirs.invitedMe = false }
            UserContactActionType.ucat_block -> mine.blocked = true
            UserContactActionType.ucat_unblock -> mine.blocked = false
            null -> return "error_action"
        }
        mine.removed = false
        val t = store.stamp()
        mine.changed = t
        if (!theirs.blocked) {
            theirs.changed = t
            push.notifyUser(other, "addr_book_change")
        }
        push.notifyUser(c.user, "addr_book_change", c.me)
        return "ok"
    }

    private fun notifyContacts(account: Account, except: Device) {
        push.notifyUser(account, "addr_book_change", except)
        account.contacts.values.filter { it.accepted }.mapNotNull { store.account(it.id) }.forEach { push.notifyUser(it, "addr_book_change") }
    }

    private fun displayName(a: Account) =
        listOfNotNull(a.profile[UserProfileItemType.upit_name], a.profile[UserProfileItemType.upit_surname]).joinToString(" ").ifEmpty { a.id }

    // ---- storage ----
    init {
        post("storage/upload/create_pb", StorageUploadCreateReq.ADAPTER) { c, r ->
            if ((r.required_space ?: 0) > MAX_UPLOAD) return@post resp<StorageUploadCreateResp>("status" to "error_too_large")
            val id = store.newId()
            store.uploads[id] = Upload(c.user.id, r.target_ids.mapNotNull { store.account(it)?.id }.toSet())
                .apply { r.package_bytes?.let { data.write(it.toByteArray()) } }
            resp<StorageUploadCreateResp>("upload_id" to id)
        }
        post("storage/upload/append_pb", StorageUploadAppendReq.ADAPTER) { c, r ->
            val upload = store.uploads[r.upload_id]?.takeIf { it.owner == c.user.id }
                ?: return@post resp<StorageUploadAppendResp>("status" to "error_unknown_upload")
            if (upload.data.size() + (r.package_bytes?.size ?: 0) > MAX_UPLOAD) return@post resp<StorageUploadAppendResp>("status" to "error_too_large")
            r.package_bytes?.let { upload.data.write(it.toByteArray()) }
            resp<StorageUploadAppendResp>()
        }
        post("storage/info_pb", StorageInfoReq.ADAPTER) { c, r ->
            val upload = readable(c, r.id) ?: return@post resp<StorageInfoResp>("status" to "not_found")
            resp<StorageInfoResp>("size" to upload.data.size().toLong(), "upload_id" to r.id)
        }
        post("storage/get_pb", StorageGetReq.ADAPTER) { c, r ->
            val upload = readable(c, r.id) ?: return@post resp<StorageGetResp>("status" to "not_found")
            val all = upload.data.toByteArray()
            val from = (r.range_from ?: 0).coerceIn(0, all.size.toLong()).toInt()
            val length = (r.range_length?.takeIf { it > 0 } ?: (all.size - from).toLong()).coerceAtMost((all.size - from).toLong()).toInt()
            resp<StorageGetResp>("file_bytes" to ByteString.of(*all.copyOfRange(from, from + length)),
                "eof" to (from + length >= all.size), "size" to all.size.toLong(), "upload_id" to r.id)
        }
    }

    private fun readable(c: Call, id: String?) =
        store.uploads[id]?.takeIf { it.owner == c.user.id || it.targets.isEmpty() || c.user.id in it.targets }

    // ---- chat rooms ----
    init {
        post("messaging/chatroom/create_pb", ChatRoomCreateReq.ADAPTER) { c, _ ->
            val room = Room(store.newId(), c.user.id).apply { members.add(c.user.id); changed = store.stamp() }
            store.rooms[room.id] = room
            resp<ChatRoomCreateResp>("chatroom_id" to room.id)
        }
        post("messaging/chatroom/activate_pb", ChatRoomActivateReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            if (room.state != null) return@post resp<ChatRoomActivateResp>("status" to "error_already_active")
            applyState(c, room, r.chatroom_state)
            resp<ChatRoomActivateResp>("last_room_change" to room.changed)
        }
        post("messaging/chatroom/update_pb", ChatRoomUpdateReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            applyState(c, room, r.chatroom_state)
            resp<ChatRoomUpdateResp>("last_room_change" to room.changed)
        }
        post("messaging/chatroom/state_pb", ChatRoomStateReq.ADAPTER) { c, r ->
            val room = store.rooms[r.chatroom_id]
            val status = when {
                room == null -> ChatRoomStateStatus.crss_unavailable
                c.user.id in room.members -> ChatRoomStateStatus.crss_available
                c.user.id in room.removed -> ChatRoomStateStatus.crss_user_removed
                else -> ChatRoomStateStatus.crss_unavailable
            }
            val visible = status == ChatRoomStateStatus.crss_available
            resp<ChatRoomStateResp>("room_status" to status, "chatroom_state" to room?.state?.takeIf { visible },
                "last_room_change" to room?.changed, "removed_users" to room?.removed?.values?.toList().takeIf { visible })
        }
        post("messaging/chatroom/leave_pb", ChatRoomLeaveReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            room.members.remove(c.user.id)
            room.removed[c.user.id] = ChatRoomUser(user_id = c.user.id)
            roomChanged(c, room, state = true)
            resp<ChatRoomLeaveResp>()
        }
        post("messaging/chatroom/mcast_pb", ChatRoomMulticastReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            val message = r.encrypted_message ?: return@post resp<ChatRoomMulticastResp>("status" to "error_no_message")
            room.messages.add(message.newBuilder().seq(++room.seq).user_id(c.user.id).build())
            roomChanged(c, room, state = false)
            resp<ChatRoomMulticastResp>()
        }
        post("messaging/chatroom/drain_pb", ChatRoomDrainReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            val after = r.state_seq ?: 0
            val mine = room.missingKeys.filterKeys { it.user_id == c.user.id }
            resp<ChatRoomDrainResp>("encrypted_messages" to room.messages.filter { (it.seq ?: 0) > after }.take(ROOM_DRAIN_BATCH),
                "missing_key_specs" to mine.keys.toList(), "missing_key_userids" to mine.values.flatten().distinct())
        }
        post("messaging/chatroom/initlocal_pb", ChatRoomInitLocalReq.ADAPTER) { c, r ->
            resp<ChatRoomInitLocalResp>("new_state_seq" to member(c, r.chatroom_id).seq)
        }
        post("messaging/chatroom/missingkey_pb", ChatRoomMissingKeyReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            val specs = r.missing_key_specs + r.missing_key_userids.map { ChatRoomMissingKeySpec(user_id = it) }
            specs.forEach { room.missingKeys.getOrPut(it) { LinkedHashSet() }.add(c.user.id) }
            roomChanged(c, room, state = false)
            resp<ChatRoomMissingKeyResp>()
        }
        post("messaging/chatroom/keyresolved_pb", ChatRoomKeyResolvedReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            val resolved = r.missing_key_specs + r.missing_key_userids.map { ChatRoomMissingKeySpec(user_id = it) }
            resolved.forEach { room.missingKeys.remove(it) }
            resp<ChatRoomKeyResolvedResp>()
        }
        post("messaging/chatroom/activestate_pb", ChatRoomActiveStateReq.ADAPTER) { c, r ->
            val room = store.rooms[r.chatroom_id]
            val live = room?.conference?.let { store.conferences[it] }?.live?.size ?: 0
            resp<ChatRoomActiveStateResp>("last_room_change" to room?.changed, "call_active" to (live > 0), "in_call_users" to live,
                "call_start_epoch" to room?.conference?.let { store.conferences[it]?.started }.takeIf { live > 0 },
                "availability" to if (room != null && c.user.id in room.members) ChatRoomActiveStateStatus.crass_available else ChatRoomActiveStateStatus.crass_unavailable)
        }
    }

    private fun member(c: Call, roomId: String?): Room =
        store.rooms[roomId]?.takeIf { c.user.id in it.members } ?: throw ApiError(403, 1030, "not_a_member")

    /** The room's new signed state; its users (in clear in ChatRoomProperties) become the members. */
    private fun applyState(c: Call, room: Room, state: ByteString?) {
        val users = runCatching {
            ChatRoomProperties.ADAPTER.decode(ChatRoomState.ADAPTER.decode(state!!).chatroom_properties!!).users
        }.getOrNull()?.mapNotNull { u -> u.user_id?.let { id -> store.account(id)?.id?.let { it to u } } }
        room.state = state
        if (!users.isNullOrEmpty()) {
            val now = users.map { it.first }.toSet()
            room.members.filter { it !in now }.forEach { room.removed[it] = ChatRoomUser(user_id = it) }
            now.forEach { room.removed.remove(it) }
            val before = room.members.toSet()
            room.members.clear()
            room.members.addAll(now)
            // users taken out still learn of it on their next drain
            before.filter { it !in now }.mapNotNull { store.account(it) }.forEach { push.notifyUser(it, "drain") }
        }
        roomChanged(c, room, state = true)
    }

    private fun roomChanged(c: Call, room: Room, state: Boolean) {
        room.changed = store.stamp()
        if (state) room.stateChanged = room.changed
        room.members.mapNotNull { store.account(it) }.forEach { push.notifyUser(it, "drain", except = c.me) }
    }

    // ---- conferences ----
    init {
        post("conference/allocate_pb", ConferenceAllocateReq.ADAPTER) { c, r ->
            val conference = Conference(store.newId(), null).also { store.conferences[it.id] = it }
            val me = join(conference, c).apply {
                inCall = true
                data = ConferenceClientData(encrypted_state = r.encrypted_state, device_id = c.me.id, client_state = ConferenceClientState.cnfcs_connected)
            }
            resp<ConferenceAllocateResp>("conference_id" to conference.id, "conference_index" to me.index)
        }
        post("conference/enter_pb", ConferenceEnterReq.ADAPTER) { c, r ->
            val room = member(c, r.chatroom_id)
            val conference = room.conference?.let { store.conferences[it] }?.takeIf { it.live.isNotEmpty() }
                ?: Conference(store.newId(), room.id).also { store.conferences[it.id] = it; room.conference = it.id }
            val me = join(conference, c).apply {
                inCall = true
                data = ConferenceClientData(encrypted_room_state = r.encrypted_room_state, device_id = c.me.id, client_state = ConferenceClientState.cnfcs_connected)
            }
            stateChanged(c, conference)
            push.roomChanged(room)
            resp<ConferenceEnterResp>("conference_id" to conference.id, "conference_index" to me.index, "microphone_count" to conference.live.size)
        }
        post("conference/signal/send_pb", ConferenceSignalSendReq.ADAPTER) { c, r -> signal(c, r) }
        post("conference/ephemeral/signal/send_pb", ConferenceSignalSendReq.ADAPTER, open = true) { c, r -> signal(c, r) }
        post("conference/signal/recv_pb", ConferenceSignalFetchReq.ADAPTER) { c, r -> fetch(c, r) }
        post("conference/ephemeral/signal/recv_pb", ConferenceSignalFetchReq.ADAPTER, open = true) { c, r -> fetch(c, r) }
    }

    /** The caller as a conference client: user and device, or the ephemeral key of an app-locked device. */
    private fun who(c: Call) = (c.device ?: store.ephemeralSessions[c.session])?.let { it.account.id to it.id } ?: ("eph:" + c.session to c.session)

    private fun join(conference: Conference, c: Call): ConferenceMember {
        val (user, device) = who(c)
        return conference.clients.getOrPut("$user/$device") { ConferenceMember(conference.nextIndex++, user, device) }
    }

    private fun signal(c: Call, r: ConferenceSignalSendReq): Message<*, *> {
        val conference = store.conferences[r.conference_id] ?: return resp<ConferenceSignalSendResp>("status" to "error_unknown_conference")
        val packet = r.signal ?: return resp<ConferenceSignalSendResp>("status" to "error_no_signal")
        val (user, device) = who(c)
        val me = conference.clients["$user/$device"] ?: join(conference, c)
        val sent = ConferenceSignalPacket(version = packet.version, type = packet.type, packet_data = packet.packet_data,
            from = ConferenceSignalClient(biocoded_id = user, device_id = device))
        var state = false
        when (packet.type) {
            ConferenceSignalType.cnfpt_invite -> {
                val invite = packet.packet_data?.let { ConferenceSignalInvite.ADAPTER.decode(it) }
                val target = store.account(invite?.biocoded_id ?: r.target?.biocoded_id)
                for (d in target?.activeDevices.orEmpty()) {
                    val member = conference.clients.getOrPut("${target!!.id}/${d.id}") { ConferenceMember(conference.nextIndex++, target.id, d.id) }
                    conference.queues.getOrPut("${target.id}/${d.id}") { ArrayDeque() }.addLast(sent)
                    push.notify(d, "conference_call", "conference_id" to conference.id, "conference_index" to member.index)
                }
            }
            ConferenceSignalType.cnfpt_state_update -> {
                val update = packet.packet_data?.let { ConferenceSignalStateUpdate.ADAPTER.decode(it) }?.state
                me.data = update ?: me.data
                me.inCall = update?.client_state !in OUT_OF_CALL
                state = true
            }
            ConferenceSignalType.cnfpt_enter -> { me.inCall = true; state = true }
            ConferenceSignalType.cnfpt_leave -> { me.inCall = false; state = true }
            // a 1:1 call's signals move the sender's client state, which the others see in the state
            ConferenceSignalType.cnfpt_ringing -> state = me.moveTo(device, ConferenceClientState.cnfcs_ringing)
            ConferenceSignalType.cnfpt_connect -> { me.inCall = true; state = me.moveTo(device, ConferenceClientState.cnfcs_connected) }
            ConferenceSignalType.cnfpt_datacall -> state = me.moveTo(device, ConferenceClientState.cnfcs_connected_call,
                packet.packet_data?.let { ConferenceSignalDatacall.ADAPTER.decode(it) }?.encrypted_state)
            ConferenceSignalType.cnfpt_disconnect -> { me.inCall = false; state = me.moveTo(device, ConferenceClientState.cnfcs_disconnected) }
            else -> {}
        }
        // the call's state signals reach the others as the state; the rest (keys, rekey, busy) are passed on
        if (packet.type !in STATE_SIGNALS) {
            val target = r.target?.takeIf { r.signal_target == true }
            conference.clients.filter { (key, m) ->
                m !== me && (target == null || (m.userId == target.biocoded_id && (target.device_id == null || m.deviceId == target.device_id)))
            }.keys.forEach { conference.queues.getOrPut(it) { ArrayDeque() }.addLast(sent) }
        }
        if (state) {
            stateChanged(c, conference)
            conference.roomId?.let { store.rooms[it] }?.let { push.roomChanged(it) }
        }
        store.lock.notifyAll()
        return resp<ConferenceSignalSendResp>()
    }

    private fun ConferenceMember.moveTo(device: String?, state: ConferenceClientState, encrypted: ConferenceEncryptedState? = null): Boolean {
        val old = data ?: ConferenceClientData(device_id = device)
        data = old.copy(client_state = state, encrypted_state = encrypted ?: old.encrypted_state)
        return true
    }

    /** Everyone in the conference gets the client list and the relay to use; the call has ended once nobody is in it. */
    private fun stateChanged(c: Call, conference: Conference) {
        val changed = ConferenceSignalStateChanged(phase = if (conference.live.isEmpty()) ConferenceCallPhase.cnfccp_ended else ConferenceCallPhase.cnfccp_active,
            relay_config = ConferenceCallRelayConfig(relay_websocket = "https://" + c.request.getHeader("Host")),
            state = conference.clients.values.map { m ->
                ConferenceClient(index = m.index, biocoded_id = m.userId, state = m.data, display_name = store.account(m.userId)?.let(::displayName))
            })
        val packet = ConferenceSignalPacket(version = "1", type = ConferenceSignalType.cnfpt_state_changed, packet_data = changed.encodeByteString())
        conference.clients.keys.forEach { conference.queues.getOrPut(it) { ArrayDeque() }.addLast(packet) }
        store.lock.notifyAll()
    }

    /** Long poll: waits up to [POLL_MILLIS] for signals of this client, run outside the request lock. */
    private fun fetch(c: Call, r: ConferenceSignalFetchReq): Any {
        val conference = store.conferences[r.conference_id] ?: return resp<ConferenceSignalFetchResp>("status" to "error_unknown_conference")
        val (user, device) = who(c)
        val queue = conference.queues.getOrPut("$user/$device") { ArrayDeque() }
        return {
            synchronized(store.lock) {
                val end = System.currentTimeMillis() + POLL_MILLIS
                while (queue.isEmpty() && System.currentTimeMillis() < end && !store.closed) store.lock.wait(maxOf(1, end - System.currentTimeMillis()))
                var signals = queue.toList()
                queue.clear()
                // of the states only the last one; the other signals all
                if (r.last_state_only == true) signals.lastOrNull { it.type == ConferenceSignalType.cnfpt_state_changed }
                    .let { last -> signals = signals.filter { it.type != ConferenceSignalType.cnfpt_state_changed || it === last } }
                // a poll that ends with nothing new gets an empty signal, which keeps the client polling
                if (signals.isEmpty()) signals = listOf(ConferenceSignalPacket(type = ConferenceSignalType.cnfpt_empty, packet_data = ConferenceSignalEmpty().encodeByteString()))
                resp<ConferenceSignalFetchResp>("signal" to signals)
            }
        }
    }

    // ---- live broadcast ----
    init {
        post("realtime/create_pb", RealTimeCreateReq.ADAPTER) { c, r ->
            val id = store.newId()
            store.streams[id] = Stream(c.user.id, r.target_ids.mapNotNull { store.account(it)?.id }.toSet())
            resp<RealTimeCreateResp>("rts_id" to id, "max_duration" to MAX_STREAM_SECONDS)
        }
        post("realtime/fragment/put_pb", RealTimeFragmentPutReq.ADAPTER) { c, r ->
            val stream = store.streams[r.rts_id]?.takeIf { it.owner == c.user.id }
                ?: return@post resp<RealTimeFragmentPutResp>("status" to "error_unknown_stream")
            r.fragment?.let { stream.fragments[r.index ?: stream.fragments.size] = it to (r.duration ?: 0f) }
            if (r.eof == true) stream.eof = true
            resp<RealTimeFragmentPutResp>()
        }
        post("realtime/info_pb", RealTimeInfoReq.ADAPTER) { c, r ->
            val stream = watchable(c, r.rts_id) ?: return@post resp<RealTimeInfoResp>("status" to "error_unknown_stream")
            resp<RealTimeInfoResp>("fragment_count" to stream.fragments.size, "eof" to stream.eof,
                "fragment_durations" to stream.fragments.tailMap(r.start_index ?: 0).map { (i, f) -> RealTimeInfoDuration(fragment_index = i, fragment_duration = f.second) })
        }
        post("realtime/fragment/get_pb", RealTimeFragmentGetReq.ADAPTER) { c, r ->
            val fragment = watchable(c, r.rts_id)?.fragments?.get(r.index ?: 0)
                ?: return@post resp<RealTimeFragmentGetResp>("status" to "not_found")
            resp<RealTimeFragmentGetResp>("fragment" to fragment.first, "duration" to fragment.second)
        }
    }

    private fun watchable(c: Call, id: String?) = store.streams[id]?.takeIf { it.owner == c.user.id || c.user.id in it.targets }

    // ---- sign-up (plain JSON, unsigned) ----
    fun register(call: String, request: RecordedRequest): MockResponse {
        val reply = synchronized(store.lock) {
            when (call) {
                "init" -> if (store.captchas.size >= MAX_OPEN_CAPTCHAS) JSONObject().put("error", "max_open_per_ip") else {
                    val session = store.newId()
                    val answer = store.digits(5)
                    store.captchas[session] = answer
                    JSONObject().put("session", session).put("challenge", Base64.getEncoder().encodeToString(captcha(answer)))
                }
                "direct" -> {
                    val json = JSONObject(request.body.readUtf8())
                    val answer = store.captchas.remove(json.optString("session"))
                    val destination = json.optString("destination").trim()
                    when {
                        answer == null || answer != json.optString("challenge_response").trim() ->
                            JSONObject().put("error", JSONObject().put("failed", "challenge"))
                        destination.isEmpty() -> JSONObject().put("error", JSONObject().put("reason", "invalid_destination"))
                        store.account(destination) != null -> JSONObject().put("error", JSONObject().put("reason", "taken"))
                        else -> {
                            // the password is the app's registration tag followed by the code sent to the destination
                            val code = store.digits(6)
                            val tag = json.optString("registration_tag")
                            store.createAccount(destination, tag + code).apply { missingPassword = true; registrationTag = tag }
                            store.send(destination, "your password code: $code")
                            JSONObject().put("status", "ok")
                        }
                    }
                }
                else -> return MockResponse().setResponseCode(404)
            }
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(reply.toString())
    }

    /** The digits drawn as seven-segment figures (no fonts needed), as PNG. */
    private fun captcha(answer: String): ByteArray {
        val image = BufferedImage(20 + 30 * answer.length, 60, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.color = Color.DARK_GRAY
        answer.forEachIndexed { i, ch ->
            val x = 10 + 30 * i
            val on = SEGMENTS[ch - '0']
            SEGMENT_RECTS.forEachIndexed { s, (dx, dy, w, h) -> if (on shr s and 1 == 1) g.fillRect(x + dx, 8 + dy, w, h) }
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private inline fun <reified M : Message<*, *>> resp(vararg fields: Pair<String, Any?>): M = reply(M::class.java, fields)

    companion object {
        /** The package of the newer client offered (GET /static/client.apk): a small file. */
        val CLIENT_PACKAGE: ByteString = ByteString.of(*"stand-in client package".toByteArray())
        /** Methods the app calls without a request signature. */
        val UNSIGNED = setOf("info/system_pb", "user/authpk_pb", "ssl/fetch/sslpins_pb", "ssl/report/sslpinfail_pb",
            "info/version/check_pb/android", "crypto/tcast_pb/available", "selftest/connectivity_http", "bw_test/recv",
            "info/alive_http", "storage/map/live/v3.json", "storage/maps/pack_zip")
        const val PRE_KEY_POOL = 50
        const val DRAIN_BATCH = 50
        const val ROOM_DRAIN_BATCH = 100
        const val MAX_UPLOAD = 200L * 1024 * 1024
        const val MAX_CONFERENCE = 8
        const val MAX_STREAM_SECONDS = 3600
        const val MAX_OPEN_CAPTCHAS = 100
        const val PIN_MAX_AGE = 86400L
        const val POLL_MILLIS = 25_000L
        const val BANDWIDTH_BYTES = 256 * 1024
        val STATE_SIGNALS = listOf("waiting", "invite", "ringing", "connect", "datacall", "disconnect", "state_update", "enter", "leave",
            "ephemeral_init").map { ConferenceSignalType.valueOf("cnfpt_$it") }.toSet()
        val OUT_OF_CALL = setOf(ConferenceClientState.cnfcs_disconnected, ConferenceClientState.cnfcs_disconnected_from_call,
            ConferenceClientState.cnfcs_busy, ConferenceClientState.cnfcs_unknown)
        /** segments a..g of the digits 0-9 */
        private val SEGMENTS = intArrayOf(0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F)
        private val SEGMENT_RECTS = listOf(listOf(0, 0, 20, 4), listOf(16, 0, 4, 22), listOf(16, 22, 4, 22),
            listOf(0, 40, 20, 4), listOf(0, 22, 4, 22), listOf(0, 0, 4, 22), listOf(0, 20, 20, 4))

        /**
         * A reply message with status "ok" unless given, and the named fields set on its Wire builder;
         * names the message does not declare are left out.
         */
        fun <M> reply(type: Class<M>, fields: Array<out Pair<String, Any?>>): M {
            val builder = Class.forName(type.name + "\$Builder").getDeclaredConstructor().newInstance()
            for ((name, value) in listOf("status" to "ok") + fields) {
                if (value == null) continue
                runCatching { builder.javaClass.getField(name) }.getOrNull()?.set(builder, value)
            }
            return type.cast(builder.javaClass.getMethod("build").invoke(builder))
        }
    }
}

private val Call.ip get() = request.getHeader("X-Forwarded-For") ?: "127.0.0.1"

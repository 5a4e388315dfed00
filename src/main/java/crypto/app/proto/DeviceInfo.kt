/*
 * Carries a device's settings as an immutable proto2 message: strings, numbers, flags, two nested
 * endpoint values, a privacy value and a list of extensions, all read and written with the Wire
 * runtime. Each field is nullable, so a value that was never set stays distinct from one set to
 * false, zero or an empty string. Instances come from the constructor, copy, Builder.build or
 * ADAPTER.decode, and every path ends in the same constructor. ADAPTER turns a message into bytes
 * field by field in tag order and back, and CREATOR reuses ADAPTER for Android parcels. Fields
 * with tags the decoder does not handle are kept as unknownFields, which take part in equality,
 * hashing and re-encoding.
 */
package crypto.app.proto

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.checkElementsNotNull
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class DeviceInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val device_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val username: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val domain: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val password: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val sip_id: String? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val sip_registrar: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val sip_proxy: String? = null,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val stun_address: String? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val stun_enabled: Boolean? = null,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val turn_enabled: Boolean? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val ice_enabled: Boolean? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val tag: String? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val storage_key: String? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val http_api_port: Int? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val https_api_port: Int? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val push_service: Boolean? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val backoff: Int? = null,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val telemetry: Boolean? = null,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val telemetry_age: Int? = null,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val push_service_domain: String? = null,
    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val push_service_port: Int? = null,
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val multi_device: Boolean? = null,
    @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val group_chat: Boolean? = null,
    @field:WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val realtime_streaming: Boolean? = null,
    @field:WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val location_realtime_services: Boolean? = null,
    @field:WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val location_sharing_services: Boolean? = null,
    @field:WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    ) @JvmField val max_file_upload_size: Long? = null,
    enabled_extensions: List<DeviceAppExtension> = emptyList(),
    @field:WireField(
        tag = 29,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val system_data_sharing: Boolean? = null,
    @field:WireField(
        tag = 30,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val contact_synchronization_available: Boolean? = null,
    @field:WireField(
        tag = 31,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val contact_invite_enabled: Boolean? = null,
    @field:WireField(
        tag = 32,
        adapter = "crypto.app.proto.PrivacyProfile#ADAPTER"
    ) @JvmField val privacy_profile: PrivacyProfile? = null,
    @field:WireField(
        tag = 33,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val conference_call: Boolean? = null,
    @field:WireField(
        tag = 34,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    ) @JvmField val conference_call_max_users: Int? = null,
    @field:WireField(
        tag = 35,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val threat_reporting_enabled: Boolean? = null,
    @field:WireField(
        tag = 36,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val use_edge_communication_server: Boolean? = null,
    @field:WireField(
        tag = 37,
        adapter = "crypto.app.proto.SystemEndpoint#ADAPTER"
    ) @JvmField val edge_communication_server: SystemEndpoint? = null,
    @field:WireField(
        tag = 38,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    ) @JvmField val use_edge_push_socket_server: Boolean? = null,
    @field:WireField(
        tag = 39,
        adapter = "crypto.app.proto.SystemEndpoint#ADAPTER"
    ) @JvmField val edge_push_socket_server: SystemEndpoint? = null,
    @field:WireField(
        tag = 40,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    ) @JvmField val biocoded_origin: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DeviceInfo, DeviceInfo.Builder>(ADAPTER, unknownFields) {
    // Tag 28 is annotated on the body property and not in the constructor because the stored list
    // is derived from the constructor argument. REPEATED marks it as a list that may hold any
    // number of elements, including none.
    @field:WireField(
        tag = 28,
        adapter = "crypto.app.proto.DeviceAppExtension#ADAPTER",
        label = WireField.Label.REPEATED
    )
    // The property holds whatever immutableCopyOf returns for the argument, and the field name is
    // passed along for use in its messages. equals, hashCode, toString, encode and newBuilder all
    // read this property and never the raw argument.
    @JvmField
    val enabled_extensions: List<DeviceAppExtension> = immutableCopyOf("enabled_extensions", enabled_extensions)

    // Loads a fresh Builder with every field of this message plus its unknown bytes, so
    // newBuilder().build() yields a message equal to this one. Changes made on the builder never
    // touch this instance, because all of its fields are read-only.
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.device_id = device_id
        builder.username = username
        builder.domain = domain
        builder.password = password
        builder.sip_id = sip_id
        builder.sip_registrar = sip_registrar
        builder.sip_proxy = sip_proxy
        builder.stun_address = stun_address
        builder.stun_enabled = stun_enabled
        builder.turn_enabled = turn_enabled
        builder.ice_enabled = ice_enabled
        builder.tag = tag
        builder.storage_key = storage_key
        builder.http_api_port = http_api_port
        builder.https_api_port = https_api_port
        builder.push_service = push_service
        builder.backoff = backoff
        builder.telemetry = telemetry
        builder.telemetry_age = telemetry_age
        builder.push_service_domain = push_service_domain
        builder.push_service_port = push_service_port
        builder.multi_device = multi_device
        builder.group_chat = group_chat
        builder.realtime_streaming = realtime_streaming
        builder.location_realtime_services = location_realtime_services
        builder.location_sharing_services = location_sharing_services
        builder.max_file_upload_size = max_file_upload_size
        // The already processed list is assigned to the builder's field directly, so it skips the
        // checkElementsNotNull call in the enabled_extensions setter.
        builder.enabled_extensions = enabled_extensions
        builder.system_data_sharing = system_data_sharing
        builder.contact_synchronization_available = contact_synchronization_available
        builder.contact_invite_enabled = contact_invite_enabled
        builder.privacy_profile = privacy_profile
        builder.conference_call = conference_call
        builder.conference_call_max_users = conference_call_max_users
        builder.threat_reporting_enabled = threat_reporting_enabled
        builder.use_edge_communication_server = use_edge_communication_server
        builder.edge_communication_server = edge_communication_server
        builder.use_edge_push_socket_server = use_edge_push_socket_server
        builder.edge_push_socket_server = edge_push_socket_server
        builder.biocoded_origin = biocoded_origin
        // Without this step the unknown fields kept by decode would be lost on a builder round
        // trip, and the rebuilt message would then compare unequal to the original.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Two messages are equal only when their unknown bytes and all forty fields match. A null
    // field differs from one holding false, zero or an empty string. The method returns at the
    // first mismatch, checking unknownFields before the fields.
    override fun equals(other: Any?): Boolean {
        // The identity check lets a message compared with itself skip the forty field comparisons.
        if (other === this) return true
        // Rejects null and any other type, including another message class that happens to have
        // the same fields.
        if (other !is DeviceInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (device_id != other.device_id) return false
        if (username != other.username) return false
        if (domain != other.domain) return false
        if (password != other.password) return false
        if (sip_id != other.sip_id) return false
        if (sip_registrar != other.sip_registrar) return false
        if (sip_proxy != other.sip_proxy) return false
        if (stun_address != other.stun_address) return false
        if (stun_enabled != other.stun_enabled) return false
        if (turn_enabled != other.turn_enabled) return false
        if (ice_enabled != other.ice_enabled) return false
        if (tag != other.tag) return false
        if (storage_key != other.storage_key) return false
        if (http_api_port != other.http_api_port) return false
        if (https_api_port != other.https_api_port) return false
        if (push_service != other.push_service) return false
        if (backoff != other.backoff) return false
        if (telemetry != other.telemetry) return false
        if (telemetry_age != other.telemetry_age) return false
        if (push_service_domain != other.push_service_domain) return false
        if (push_service_port != other.push_service_port) return false
        if (multi_device != other.multi_device) return false
        if (group_chat != other.group_chat) return false
        if (realtime_streaming != other.realtime_streaming) return false
        if (location_realtime_services != other.location_realtime_services) return false
        if (location_sharing_services != other.location_sharing_services) return false
        if (max_file_upload_size != other.max_file_upload_size) return false
        // List equality is element by element and in order, so the same extensions in a different
        // order make two messages unequal.
        if (enabled_extensions != other.enabled_extensions) return false
        if (system_data_sharing != other.system_data_sharing) return false
        if (contact_synchronization_available != other.contact_synchronization_available) return false
        if (contact_invite_enabled != other.contact_invite_enabled) return false
        // Nested values compare through their own equals.
        if (privacy_profile != other.privacy_profile) return false
        if (conference_call != other.conference_call) return false
        if (conference_call_max_users != other.conference_call_max_users) return false
        if (threat_reporting_enabled != other.threat_reporting_enabled) return false
        if (use_edge_communication_server != other.use_edge_communication_server) return false
        if (edge_communication_server != other.edge_communication_server) return false
        if (use_edge_push_socket_server != other.use_edge_push_socket_server) return false
        if (edge_push_socket_server != other.edge_push_socket_server) return false
        if (biocoded_origin != other.biocoded_origin) return false
        return true
    }

    // Combines unknownFields and then each field in declaration order as result * 37 + fieldHash,
    // with 0 for a null field, and lets Int overflow wrap. For example, a start of 2, a null
    // device_id and a username hashing to 5 give 2 * 37 + 0 = 74, then 74 * 37 + 5 = 2743. Since
    // every input is read-only, a cached value stays valid for the life of the message. A message
    // whose hash works out to 0 is just recomputed on each call.
    override fun hashCode(): Int {
        // The hash is cached in Message.hashCode; 0 means it has not been computed yet.
        var result = hashCode
        if (result == 0) {
            // Seeding with the unknown bytes' hash keeps hashCode consistent with equals, which
            // also compares unknownFields.
            result = unknownFields.hashCode()
            result = result * 37 + (device_id?.hashCode() ?: 0)
            result = result * 37 + (username?.hashCode() ?: 0)
            result = result * 37 + (domain?.hashCode() ?: 0)
            result = result * 37 + (password?.hashCode() ?: 0)
            result = result * 37 + (sip_id?.hashCode() ?: 0)
            result = result * 37 + (sip_registrar?.hashCode() ?: 0)
            result = result * 37 + (sip_proxy?.hashCode() ?: 0)
            result = result * 37 + (stun_address?.hashCode() ?: 0)
            result = result * 37 + (stun_enabled?.hashCode() ?: 0)
            result = result * 37 + (turn_enabled?.hashCode() ?: 0)
            result = result * 37 + (ice_enabled?.hashCode() ?: 0)
            result = result * 37 + (tag?.hashCode() ?: 0)
            result = result * 37 + (storage_key?.hashCode() ?: 0)
            result = result * 37 + (http_api_port?.hashCode() ?: 0)
            result = result * 37 + (https_api_port?.hashCode() ?: 0)
            result = result * 37 + (push_service?.hashCode() ?: 0)
            result = result * 37 + (backoff?.hashCode() ?: 0)
            result = result * 37 + (telemetry?.hashCode() ?: 0)
            result = result * 37 + (telemetry_age?.hashCode() ?: 0)
            result = result * 37 + (push_service_domain?.hashCode() ?: 0)
            result = result * 37 + (push_service_port?.hashCode() ?: 0)
            result = result * 37 + (multi_device?.hashCode() ?: 0)
            result = result * 37 + (group_chat?.hashCode() ?: 0)
            result = result * 37 + (realtime_streaming?.hashCode() ?: 0)
            result = result * 37 + (location_realtime_services?.hashCode() ?: 0)
            result = result * 37 + (location_sharing_services?.hashCode() ?: 0)
            result = result * 37 + (max_file_upload_size?.hashCode() ?: 0)
            // No null check is needed here because the list property is never null.
            result = result * 37 + enabled_extensions.hashCode()
            result = result * 37 + (system_data_sharing?.hashCode() ?: 0)
            result = result * 37 + (contact_synchronization_available?.hashCode() ?: 0)
            result = result * 37 + (contact_invite_enabled?.hashCode() ?: 0)
            result = result * 37 + (privacy_profile?.hashCode() ?: 0)
            result = result * 37 + (conference_call?.hashCode() ?: 0)
            result = result * 37 + (conference_call_max_users?.hashCode() ?: 0)
            result = result * 37 + (threat_reporting_enabled?.hashCode() ?: 0)
            result = result * 37 + (use_edge_communication_server?.hashCode() ?: 0)
            result = result * 37 + (edge_communication_server?.hashCode() ?: 0)
            result = result * 37 + (use_edge_push_socket_server?.hashCode() ?: 0)
            result = result * 37 + (edge_push_socket_server?.hashCode() ?: 0)
            result = result * 37 + (biocoded_origin?.hashCode() ?: 0)
            // Stored in the inherited field so that later calls return at once.
            hashCode = result
        }
        return result
    }

    // Lists only fields that are set, in tag order, as name=value pairs joined by ", " inside
    // DeviceInfo{...}. For example, a message with only stun_enabled = true and backoff = 3 prints
    // DeviceInfo{stun_enabled=true, backoff=3}, and a message with nothing set prints
    // DeviceInfo{}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // String values pass through sanitize before being embedded. Numbers, booleans and nested
        // values are printed with their own toString.
        if (device_id != null) result += """device_id=${sanitize(device_id)}"""
        if (username != null) result += """username=${sanitize(username)}"""
        if (domain != null) result += """domain=${sanitize(domain)}"""
        if (password != null) result += """password=${sanitize(password)}"""
        if (sip_id != null) result += """sip_id=${sanitize(sip_id)}"""
        if (sip_registrar != null) result += """sip_registrar=${sanitize(sip_registrar)}"""
        if (sip_proxy != null) result += """sip_proxy=${sanitize(sip_proxy)}"""
        if (stun_address != null) result += """stun_address=${sanitize(stun_address)}"""
        // The null check drops absent flags entirely, so none of them ever prints as null.
        if (stun_enabled != null) result += """stun_enabled=$stun_enabled"""
        if (turn_enabled != null) result += """turn_enabled=$turn_enabled"""
        if (ice_enabled != null) result += """ice_enabled=$ice_enabled"""
        if (tag != null) result += """tag=${sanitize(tag)}"""
        if (storage_key != null) result += """storage_key=${sanitize(storage_key)}"""
        if (http_api_port != null) result += """http_api_port=$http_api_port"""
        if (https_api_port != null) result += """https_api_port=$https_api_port"""
        if (push_service != null) result += """push_service=$push_service"""
        if (backoff != null) result += """backoff=$backoff"""
        if (telemetry != null) result += """telemetry=$telemetry"""
        if (telemetry_age != null) result += """telemetry_age=$telemetry_age"""
        if (push_service_domain != null) result += """push_service_domain=${sanitize(push_service_domain)}"""
        if (push_service_port != null) result += """push_service_port=$push_service_port"""
        if (multi_device != null) result += """multi_device=$multi_device"""
        if (group_chat != null) result += """group_chat=$group_chat"""
        if (realtime_streaming != null) result += """realtime_streaming=$realtime_streaming"""
        if (location_realtime_services != null) result += """location_realtime_services=$location_realtime_services"""
        if (location_sharing_services != null) result += """location_sharing_services=$location_sharing_services"""
        if (max_file_upload_size != null) result += """max_file_upload_size=$max_file_upload_size"""
        // The list has no null state, so it is left out when empty. Otherwise it prints with the
        // list's own bracketed toString.
        if (enabled_extensions.isNotEmpty()) result += """enabled_extensions=$enabled_extensions"""
        if (system_data_sharing != null) result += """system_data_sharing=$system_data_sharing"""
        if (contact_synchronization_available != null) result += """contact_synchronization_available=$contact_synchronization_available"""
        if (contact_invite_enabled != null) result += """contact_invite_enabled=$contact_invite_enabled"""
        // Nested values print with their own toString, so their braces appear inside this
        // message's braces.
        if (privacy_profile != null) result += """privacy_profile=$privacy_profile"""
        if (conference_call != null) result += """conference_call=$conference_call"""
        if (conference_call_max_users != null) result += """conference_call_max_users=$conference_call_max_users"""
        if (threat_reporting_enabled != null) result += """threat_reporting_enabled=$threat_reporting_enabled"""
        if (use_edge_communication_server != null) result += """use_edge_communication_server=$use_edge_communication_server"""
        if (edge_communication_server != null) result += """edge_communication_server=$edge_communication_server"""
        if (use_edge_push_socket_server != null) result += """use_edge_push_socket_server=$use_edge_push_socket_server"""
        if (edge_push_socket_server != null) result += """edge_push_socket_server=$edge_push_socket_server"""
        if (biocoded_origin != null) result += """biocoded_origin=${sanitize(biocoded_origin)}"""
        // Order follows the if statements above. Adding a field to the class means adding a line
        // here, or it will not show up in the output.
        return result.joinToString(prefix = "DeviceInfo{", separator = ", ", postfix = "}")
    }

    // Returns a new message in which each argument defaults to this instance's current value, so
    // only the named arguments change. Passing null explicitly clears a field. The new instance
    // goes through the same constructor, so enabled_extensions passes through immutableCopyOf
    // again, and it starts with an empty hash cache. redact relies on copy to replace only the
    // nested values and unknownFields.
    fun copy(
        device_id: String? = this.device_id,
        username: String? = this.username,
        domain: String? = this.domain,
        password: String? = this.password,
        sip_id: String? = this.sip_id,
        sip_registrar: String? = this.sip_registrar,
        sip_proxy: String? = this.sip_proxy,
        stun_address: String? = this.stun_address,
        stun_enabled: Boolean? = this.stun_enabled,
        turn_enabled: Boolean? = this.turn_enabled,
        ice_enabled: Boolean? = this.ice_enabled,
        tag: String? = this.tag,
        storage_key: String? = this.storage_key,
        http_api_port: Int? = this.http_api_port,
        https_api_port: Int? = this.https_api_port,
        push_service: Boolean? = this.push_service,
        backoff: Int? = this.backoff,
        telemetry: Boolean? = this.telemetry,
        telemetry_age: Int? = this.telemetry_age,
        push_service_domain: String? = this.push_service_domain,
        push_service_port: Int? = this.push_service_port,
        multi_device: Boolean? = this.multi_device,
        group_chat: Boolean? = this.group_chat,
        realtime_streaming: Boolean? = this.realtime_streaming,
        location_realtime_services: Boolean? = this.location_realtime_services,
        location_sharing_services: Boolean? = this.location_sharing_services,
        max_file_upload_size: Long? = this.max_file_upload_size,
        enabled_extensions: List<DeviceAppExtension> = this.enabled_extensions,
        system_data_sharing: Boolean? = this.system_data_sharing,
        contact_synchronization_available: Boolean? = this.contact_synchronization_available,
        contact_invite_enabled: Boolean? = this.contact_invite_enabled,
        privacy_profile: PrivacyProfile? = this.privacy_profile,
        conference_call: Boolean? = this.conference_call,
        conference_call_max_users: Int? = this.conference_call_max_users,
        threat_reporting_enabled: Boolean? = this.threat_reporting_enabled,
        use_edge_communication_server: Boolean? = this.use_edge_communication_server,
        edge_communication_server: SystemEndpoint? = this.edge_communication_server,
        use_edge_push_socket_server: Boolean? = this.use_edge_push_socket_server,
        edge_push_socket_server: SystemEndpoint? = this.edge_push_socket_server,
        biocoded_origin: String? = this.biocoded_origin,
        unknownFields: ByteString = this.unknownFields
    ): DeviceInfo = DeviceInfo(device_id, username, domain, password, sip_id, sip_registrar, sip_proxy,
            stun_address, stun_enabled, turn_enabled, ice_enabled, tag, storage_key, http_api_port,
            https_api_port, push_service, backoff, telemetry, telemetry_age, push_service_domain,
            push_service_port, multi_device, group_chat, realtime_streaming, location_realtime_services,
            location_sharing_services, max_file_upload_size, enabled_extensions, system_data_sharing,
            contact_synchronization_available, contact_invite_enabled, privacy_profile, conference_call,
            conference_call_max_users, threat_reporting_enabled, use_edge_communication_server,
            edge_communication_server, use_edge_push_socket_server, edge_push_socket_server, biocoded_origin,
            unknownFields)

    // Mutable counterpart used to assemble a DeviceInfo field by field. Each fluent setter stores
    // its argument and returns the same builder for chaining, and the public fields may also be
    // assigned directly. A builder can be built more than once; each build reads the field values
    // current at that moment.
    class Builder : Message.Builder<DeviceInfo, Builder>() {
        // Every builder field starts null, the same state as an absent field in a message, so
        // building an untouched builder yields a message with no field set.
        @JvmField
        var device_id: String? = null

        @JvmField
        var username: String? = null

        @JvmField
        var domain: String? = null

        @JvmField
        var password: String? = null

        @JvmField
        var sip_id: String? = null

        @JvmField
        var sip_registrar: String? = null

        @JvmField
        var sip_proxy: String? = null

        @JvmField
        var stun_address: String? = null

        @JvmField
        var stun_enabled: Boolean? = null

        @JvmField
        var turn_enabled: Boolean? = null

        @JvmField
        var ice_enabled: Boolean? = null

        @JvmField
        var tag: String? = null

        @JvmField
        var storage_key: String? = null

        @JvmField
        var http_api_port: Int? = null

        @JvmField
        var https_api_port: Int? = null

        @JvmField
        var push_service: Boolean? = null

        @JvmField
        var backoff: Int? = null

        @JvmField
        var telemetry: Boolean? = null

        @JvmField
        var telemetry_age: Int? = null

        @JvmField
        var push_service_domain: String? = null

        @JvmField
        var push_service_port: Int? = null

        @JvmField
        var multi_device: Boolean? = null

        @JvmField
        var group_chat: Boolean? = null

        @JvmField
        var realtime_streaming: Boolean? = null

        @JvmField
        var location_realtime_services: Boolean? = null

        @JvmField
        var location_sharing_services: Boolean? = null

        @JvmField
        var max_file_upload_size: Long? = null

        // Starts as an empty list, which is the only way this repeated field can be absent.
        @JvmField
        var enabled_extensions: List<DeviceAppExtension> = emptyList()

        @JvmField
        var system_data_sharing: Boolean? = null

        @JvmField
        var contact_synchronization_available: Boolean? = null

        @JvmField
        var contact_invite_enabled: Boolean? = null

        @JvmField
        var privacy_profile: PrivacyProfile? = null

        @JvmField
        var conference_call: Boolean? = null

        @JvmField
        var conference_call_max_users: Int? = null

        @JvmField
        var threat_reporting_enabled: Boolean? = null

        @JvmField
        var use_edge_communication_server: Boolean? = null

        @JvmField
        var edge_communication_server: SystemEndpoint? = null

        @JvmField
        var use_edge_push_socket_server: Boolean? = null

        @JvmField
        var edge_push_socket_server: SystemEndpoint? = null

        @JvmField
        var biocoded_origin: String? = null

        // Setters accept null, so a value set earlier can be cleared again before build.
        fun device_id(device_id: String?): Builder {
            this.device_id = device_id
            return this
        }

        fun username(username: String?): Builder {
            this.username = username
            return this
        }

        fun domain(domain: String?): Builder {
            this.domain = domain
            return this
        }

        fun password(password: String?): Builder {
            this.password = password
            return this
        }

        fun sip_id(sip_id: String?): Builder {
            this.sip_id = sip_id
            return this
        }

        fun sip_registrar(sip_registrar: String?): Builder {
            this.sip_registrar = sip_registrar
            return this
        }

        fun sip_proxy(sip_proxy: String?): Builder {
            this.sip_proxy = sip_proxy
            return this
        }

        fun stun_address(stun_address: String?): Builder {
            this.stun_address = stun_address
            return this
        }

        fun stun_enabled(stun_enabled: Boolean?): Builder {
            this.stun_enabled = stun_enabled
            return this
        }

        fun turn_enabled(turn_enabled: Boolean?): Builder {
            this.turn_enabled = turn_enabled
            return this
        }

        fun ice_enabled(ice_enabled: Boolean?): Builder {
            this.ice_enabled = ice_enabled
            return this
        }

        fun tag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        fun storage_key(storage_key: String?): Builder {
            this.storage_key = storage_key
            return this
        }

        // Port setters accept any Int, negative or above 65535 included; nothing in this class
        // limits the range.
        fun http_api_port(http_api_port: Int?): Builder {
            this.http_api_port = http_api_port
            return this
        }

        fun https_api_port(https_api_port: Int?): Builder {
            this.https_api_port = https_api_port
            return this
        }

        fun push_service(push_service: Boolean?): Builder {
            this.push_service = push_service
            return this
        }

        fun backoff(backoff: Int?): Builder {
            this.backoff = backoff
            return this
        }

        fun telemetry(telemetry: Boolean?): Builder {
            this.telemetry = telemetry
            return this
        }

        fun telemetry_age(telemetry_age: Int?): Builder {
            this.telemetry_age = telemetry_age
            return this
        }

        fun push_service_domain(push_service_domain: String?): Builder {
            this.push_service_domain = push_service_domain
            return this
        }

        fun push_service_port(push_service_port: Int?): Builder {
            this.push_service_port = push_service_port
            return this
        }

        fun multi_device(multi_device: Boolean?): Builder {
            this.multi_device = multi_device
            return this
        }

        fun group_chat(group_chat: Boolean?): Builder {
            this.group_chat = group_chat
            return this
        }

        fun realtime_streaming(realtime_streaming: Boolean?): Builder {
            this.realtime_streaming = realtime_streaming
            return this
        }

        fun location_realtime_services(location_realtime_services: Boolean?): Builder {
            this.location_realtime_services = location_realtime_services
            return this
        }

        fun location_sharing_services(location_sharing_services: Boolean?): Builder {
            this.location_sharing_services = location_sharing_services
            return this
        }

        // Takes a Long to match the INT64 encoding used for tag 27.
        fun max_file_upload_size(max_file_upload_size: Long?): Builder {
            this.max_file_upload_size = max_file_upload_size
            return this
        }

        // Unlike the other setters, this one runs the list through checkElementsNotNull before
        // storing it. The list reference itself is stored, so edits a caller makes to a mutable
        // list before build still reach the constructor.
        fun enabled_extensions(enabled_extensions: List<DeviceAppExtension>): Builder {
            checkElementsNotNull(enabled_extensions)
            this.enabled_extensions = enabled_extensions
            return this
        }

        fun system_data_sharing(system_data_sharing: Boolean?): Builder {
            this.system_data_sharing = system_data_sharing
            return this
        }

        fun contact_synchronization_available(contact_synchronization_available: Boolean?): Builder {
            this.contact_synchronization_available = contact_synchronization_available
            return this
        }

        fun contact_invite_enabled(contact_invite_enabled: Boolean?): Builder {
            this.contact_invite_enabled = contact_invite_enabled
            return this
        }

        fun privacy_profile(privacy_profile: PrivacyProfile?): Builder {
            this.privacy_profile = privacy_profile
            return this
        }

        fun conference_call(conference_call: Boolean?): Builder {
            this.conference_call = conference_call
            return this
        }

        fun conference_call_max_users(conference_call_max_users: Int?): Builder {
            this.conference_call_max_users = conference_call_max_users
            return this
        }

        fun threat_reporting_enabled(threat_reporting_enabled: Boolean?): Builder {
            this.threat_reporting_enabled = threat_reporting_enabled
            return this
        }

        fun use_edge_communication_server(use_edge_communication_server: Boolean?): Builder {
            this.use_edge_communication_server = use_edge_communication_server
            return this
        }

        // Stores the endpoint as given. It is encoded later under tag 37 through
        // SystemEndpoint.ADAPTER.
        fun edge_communication_server(edge_communication_server: SystemEndpoint?): Builder {
            this.edge_communication_server = edge_communication_server
            return this
        }

        fun use_edge_push_socket_server(use_edge_push_socket_server: Boolean?): Builder {
            this.use_edge_push_socket_server = use_edge_push_socket_server
            return this
        }

        fun edge_push_socket_server(edge_push_socket_server: SystemEndpoint?): Builder {
            this.edge_push_socket_server = edge_push_socket_server
            return this
        }

        fun biocoded_origin(biocoded_origin: String?): Builder {
            this.biocoded_origin = biocoded_origin
            return this
        }

        // Passes all forty fields in constructor order, followed by buildUnknownFields(), which
        // gathers the bytes added through addUnknownFields, such as those newBuilder copies in.
        override fun build(): DeviceInfo = DeviceInfo(device_id, username, domain, password, sip_id,
                sip_registrar, sip_proxy, stun_address, stun_enabled, turn_enabled, ice_enabled, tag,
                storage_key, http_api_port, https_api_port, push_service, backoff, telemetry, telemetry_age,
                push_service_domain, push_service_port, multi_device, group_chat, realtime_streaming,
                location_realtime_services, location_sharing_services, max_file_upload_size,
                enabled_extensions, system_data_sharing, contact_synchronization_available,
                contact_invite_enabled, privacy_profile, conference_call, conference_call_max_users,
                threat_reporting_enabled, use_edge_communication_server, edge_communication_server,
                use_edge_push_socket_server, edge_push_socket_server, biocoded_origin,
                buildUnknownFields())
    }

    // Schema default values, exposed as constants. decode, the Builder and the constructor leave
    // an absent field null and never substitute these values. A reader that wants the effective
    // value must fall back to the matching constant itself; for example, http_api_port ?:
    // DEFAULT_HTTP_API_PORT gives 80 when the field is missing. Fields with no DEFAULT_ entry
    // here, such as device_id, password or push_service_port, have no declared default.
    companion object {
        const val DEFAULT_SIP_ID: String = ""

        const val DEFAULT_SIP_REGISTRAR: String = ""

        /**
         * These three transport flags default to true, unlike most of the other flags here. A null
         * stun_enabled, turn_enabled or ice_enabled therefore reads as on only where a caller
         * applies these constants.
         */
        const val DEFAULT_STUN_ENABLED: Boolean = true

        const val DEFAULT_TURN_ENABLED: Boolean = true

        const val DEFAULT_ICE_ENABLED: Boolean = true

        const val DEFAULT_TAG: String = ""

        const val DEFAULT_STORAGE_KEY: String = ""

        const val DEFAULT_HTTP_API_PORT: Int = 80

        const val DEFAULT_HTTPS_API_PORT: Int = 443

        const val DEFAULT_PUSH_SERVICE: Boolean = false

        const val DEFAULT_BACKOFF: Int = 0

        const val DEFAULT_TELEMETRY: Boolean = true

        const val DEFAULT_TELEMETRY_AGE: Int = 14400

        const val DEFAULT_MULTI_DEVICE: Boolean = false

        const val DEFAULT_GROUP_CHAT: Boolean = false

        const val DEFAULT_REALTIME_STREAMING: Boolean = false

        const val DEFAULT_LOCATION_REALTIME_SERVICES: Boolean = false

        const val DEFAULT_LOCATION_SHARING_SERVICES: Boolean = false

        /**
         * Declared as a Long so it can be compared with max_file_upload_size, which is decoded
         * with INT64, without conversion.
         */
        const val DEFAULT_MAX_FILE_UPLOAD_SIZE: Long = 26214400L

        const val DEFAULT_SYSTEM_DATA_SHARING: Boolean = true

        const val DEFAULT_CONTACT_SYNCHRONIZATION_AVAILABLE: Boolean = false

        const val DEFAULT_CONTACT_INVITE_ENABLED: Boolean = true

        const val DEFAULT_CONFERENCE_CALL: Boolean = false

        const val DEFAULT_CONFERENCE_CALL_MAX_USERS: Int = 16

        const val DEFAULT_THREAT_REPORTING_ENABLED: Boolean = false

        const val DEFAULT_USE_EDGE_COMMUNICATION_SERVER: Boolean = false

        const val DEFAULT_USE_EDGE_PUSH_SOCKET_SERVER: Boolean = false

        const val DEFAULT_BIOCODED_ORIGIN: String = ""

        /**
         * The single shared codec for DeviceInfo, used by AndroidMessage through the superclass
         * constructor and by CREATOR. LENGTH_DELIMITED is the encoding a message uses when it is
         * embedded in another one: a length prefix followed by its bytes. The type URL and PROTO_2
         * describe the message to Wire.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceInfo> = object : ProtoAdapter<DeviceInfo>(
            FieldEncoding.LENGTH_DELIMITED,
                DeviceInfo::class,
                "type.googleapis.com/DeviceInfo",
                Syntax.PROTO_2,
                null) {
           // Must return exactly the number of bytes encode writes, because length prefixes for
           // embedded messages are taken from this value. Any field added to encode needs a
           // matching line here. Each encodedSizeWithTag counts the field key plus the value and
           // gives 0 for null, so only set fields add to the total. For example, stun_enabled =
           // true costs a one-byte key (9 shifted left by 3 is 72, which is under 128) plus one
           // value byte, 2 bytes in all. Fields 16 to 40 have keys of 128 or more and need two
           // varint bytes.
           override fun encodedSize(value: DeviceInfo): Int {
                // Unknown bytes are counted first here but written last by encode; the order of
                // the additions does not change the total.
                var size = value.unknownFields.size
                // A string costs its key, a varint length and its UTF-8 bytes, so device_id "abc"
                // takes 1 + 1 + 3 = 5 bytes.
                size += STRING.encodedSizeWithTag(1, value.device_id)
                size += STRING.encodedSizeWithTag(2, value.username)
                size += STRING.encodedSizeWithTag(3, value.domain)
                size += STRING.encodedSizeWithTag(4, value.password)
                size += STRING.encodedSizeWithTag(5, value.sip_id)
                size += STRING.encodedSizeWithTag(6, value.sip_registrar)
                size += STRING.encodedSizeWithTag(7, value.sip_proxy)
                size += STRING.encodedSizeWithTag(8, value.stun_address)
                size += BOOL.encodedSizeWithTag(9, value.stun_enabled)
                size += BOOL.encodedSizeWithTag(10, value.turn_enabled)
                size += BOOL.encodedSizeWithTag(11, value.ice_enabled)
                size += STRING.encodedSizeWithTag(12, value.tag)
                size += STRING.encodedSizeWithTag(13, value.storage_key)
                // INT32 values are varints. A negative value is sign-extended to ten bytes, so a
                // port of -1 costs more than 443, whose value takes two bytes.
                size += INT32.encodedSizeWithTag(14, value.http_api_port)
                size += INT32.encodedSizeWithTag(15, value.https_api_port)
                size += BOOL.encodedSizeWithTag(16, value.push_service)
                size += INT32.encodedSizeWithTag(17, value.backoff)
                size += BOOL.encodedSizeWithTag(18, value.telemetry)
                size += INT32.encodedSizeWithTag(19, value.telemetry_age)
                size += STRING.encodedSizeWithTag(20, value.push_service_domain)
                size += INT32.encodedSizeWithTag(21, value.push_service_port)
                size += BOOL.encodedSizeWithTag(22, value.multi_device)
                size += BOOL.encodedSizeWithTag(23, value.group_chat)
                size += BOOL.encodedSizeWithTag(24, value.realtime_streaming)
                size += BOOL.encodedSizeWithTag(25, value.location_realtime_services)
                size += BOOL.encodedSizeWithTag(26, value.location_sharing_services)
                size += INT64.encodedSizeWithTag(27, value.max_file_upload_size)
                // The repeated adapter adds up every element, each with its own tag 28 key, and
                // gives 0 for an empty list.
                size += DeviceAppExtension.ADAPTER.asRepeated().encodedSizeWithTag(28, value.enabled_extensions)
                size += BOOL.encodedSizeWithTag(29, value.system_data_sharing)
                size += BOOL.encodedSizeWithTag(30, value.contact_synchronization_available)
                size += BOOL.encodedSizeWithTag(31, value.contact_invite_enabled)
                // Nested values are sized through their own ADAPTER, so a change in their layout
                // is reflected here without edits.
                size += PrivacyProfile.ADAPTER.encodedSizeWithTag(32, value.privacy_profile)
                size += BOOL.encodedSizeWithTag(33, value.conference_call)
                size += INT32.encodedSizeWithTag(34, value.conference_call_max_users)
                size += BOOL.encodedSizeWithTag(35, value.threat_reporting_enabled)
                size += BOOL.encodedSizeWithTag(36, value.use_edge_communication_server)
                size += SystemEndpoint.ADAPTER.encodedSizeWithTag(37, value.edge_communication_server)
                size += BOOL.encodedSizeWithTag(38, value.use_edge_push_socket_server)
                size += SystemEndpoint.ADAPTER.encodedSizeWithTag(39, value.edge_push_socket_server)
                size += STRING.encodedSizeWithTag(40, value.biocoded_origin)
                return size
            }

            // Writes set fields in ascending tag order, then the preserved unknown bytes, so a
            // decoded message re-encodes with its unrecognised content intact. encodeWithTag
            // writes nothing for null, which keeps absent proto2 fields absent on the wire, while
            // an explicit false or 0 is written out.
            override fun encode(writer: ProtoWriter, value: DeviceInfo) {
                STRING.encodeWithTag(writer, 1, value.device_id)
                STRING.encodeWithTag(writer, 2, value.username)
                STRING.encodeWithTag(writer, 3, value.domain)
                STRING.encodeWithTag(writer, 4, value.password)
                STRING.encodeWithTag(writer, 5, value.sip_id)
                STRING.encodeWithTag(writer, 6, value.sip_registrar)
                STRING.encodeWithTag(writer, 7, value.sip_proxy)
                STRING.encodeWithTag(writer, 8, value.stun_address)
                BOOL.encodeWithTag(writer, 9, value.stun_enabled)
                BOOL.encodeWithTag(writer, 10, value.turn_enabled)
                BOOL.encodeWithTag(writer, 11, value.ice_enabled)
                STRING.encodeWithTag(writer, 12, value.tag)
                STRING.encodeWithTag(writer, 13, value.storage_key)
                INT32.encodeWithTag(writer, 14, value.http_api_port)
                INT32.encodeWithTag(writer, 15, value.https_api_port)
                BOOL.encodeWithTag(writer, 16, value.push_service)
                INT32.encodeWithTag(writer, 17, value.backoff)
                BOOL.encodeWithTag(writer, 18, value.telemetry)
                INT32.encodeWithTag(writer, 19, value.telemetry_age)
                STRING.encodeWithTag(writer, 20, value.push_service_domain)
                INT32.encodeWithTag(writer, 21, value.push_service_port)
                BOOL.encodeWithTag(writer, 22, value.multi_device)
                BOOL.encodeWithTag(writer, 23, value.group_chat)
                BOOL.encodeWithTag(writer, 24, value.realtime_streaming)
                BOOL.encodeWithTag(writer, 25, value.location_realtime_services)
                BOOL.encodeWithTag(writer, 26, value.location_sharing_services)
                // INT64 writes the full 64-bit value as a varint, matching the Long property.
                INT64.encodeWithTag(writer, 27, value.max_file_upload_size)
                // Each element becomes its own tag 28 entry in list order, matching the
                // one-element-at-a-time add in decode.
                DeviceAppExtension.ADAPTER.asRepeated().encodeWithTag(writer, 28, value.enabled_extensions)
                BOOL.encodeWithTag(writer, 29, value.system_data_sharing)
                BOOL.encodeWithTag(writer, 30, value.contact_synchronization_available)
                BOOL.encodeWithTag(writer, 31, value.contact_invite_enabled)
                PrivacyProfile.ADAPTER.encodeWithTag(writer, 32, value.privacy_profile)
                BOOL.encodeWithTag(writer, 33, value.conference_call)
                INT32.encodeWithTag(writer, 34, value.conference_call_max_users)
                BOOL.encodeWithTag(writer, 35, value.threat_reporting_enabled)
                BOOL.encodeWithTag(writer, 36, value.use_edge_communication_server)
                SystemEndpoint.ADAPTER.encodeWithTag(writer, 37, value.edge_communication_server)
                BOOL.encodeWithTag(writer, 38, value.use_edge_push_socket_server)
                SystemEndpoint.ADAPTER.encodeWithTag(writer, 39, value.edge_push_socket_server)
                STRING.encodeWithTag(writer, 40, value.biocoded_origin)
                // Unknown fields are appended after all known ones. Where they sat among the known
                // fields in the input is therefore not kept across a decode and encode.
                writer.writeBytes(value.unknownFields)
            }

            // Reads tag and value pairs until the message ends. For each scalar or nested field it
            // keeps the last value seen, and it appends every occurrence of tag 28. Locals start
            // null, so any field missing from the input stays null in the result.
            override fun decode(reader: ProtoReader): DeviceInfo {
                var device_id: String? = null
                var username: String? = null
                var domain: String? = null
                var password: String? = null
                var sip_id: String? = null
                var sip_registrar: String? = null
                var sip_proxy: String? = null
                var stun_address: String? = null
                var stun_enabled: Boolean? = null
                var turn_enabled: Boolean? = null
                var ice_enabled: Boolean? = null
                var tag: String? = null
                var storage_key: String? = null
                var http_api_port: Int? = null
                var https_api_port: Int? = null
                var push_service: Boolean? = null
                var backoff: Int? = null
                var telemetry: Boolean? = null
                var telemetry_age: Int? = null
                var push_service_domain: String? = null
                var push_service_port: Int? = null
                var multi_device: Boolean? = null
                var group_chat: Boolean? = null
                var realtime_streaming: Boolean? = null
                var location_realtime_services: Boolean? = null
                var location_sharing_services: Boolean? = null
                var max_file_upload_size: Long? = null
                // Collected into a mutable list here and handed to the constructor, which derives
                // the message's own property from it through immutableCopyOf.
                val enabled_extensions = mutableListOf<DeviceAppExtension>()
                var system_data_sharing: Boolean? = null
                var contact_synchronization_available: Boolean? = null
                var contact_invite_enabled: Boolean? = null
                var privacy_profile: PrivacyProfile? = null
                var conference_call: Boolean? = null
                var conference_call_max_users: Int? = null
                var threat_reporting_enabled: Boolean? = null
                var use_edge_communication_server: Boolean? = null
                var edge_communication_server: SystemEndpoint? = null
                var use_edge_push_socket_server: Boolean? = null
                var edge_push_socket_server: SystemEndpoint? = null
                var biocoded_origin: String? = null
                // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
                // after the loop, which pairs the start and end of this message's bytes and stops
                // the loop at this message's boundary.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message is exhausted, and that is the loop's
                    // only normal exit.
                    val nextTag = reader.nextTag()
                    when (nextTag) {
                        -1 -> break
                        // When a tag repeats, the later value overwrites the earlier one; two tag
                        // 1 entries "a" then "b" leave device_id as "b".
                        1 -> device_id = STRING.decode(reader)
                        2 -> username = STRING.decode(reader)
                        3 -> domain = STRING.decode(reader)
                        4 -> password = STRING.decode(reader)
                        5 -> sip_id = STRING.decode(reader)
                        6 -> sip_registrar = STRING.decode(reader)
                        7 -> sip_proxy = STRING.decode(reader)
                        8 -> stun_address = STRING.decode(reader)
                        9 -> stun_enabled = BOOL.decode(reader)
                        10 -> turn_enabled = BOOL.decode(reader)
                        11 -> ice_enabled = BOOL.decode(reader)
                        12 -> tag = STRING.decode(reader)
                        13 -> storage_key = STRING.decode(reader)
                        14 -> http_api_port = INT32.decode(reader)
                        15 -> https_api_port = INT32.decode(reader)
                        16 -> push_service = BOOL.decode(reader)
                        17 -> backoff = INT32.decode(reader)
                        18 -> telemetry = BOOL.decode(reader)
                        19 -> telemetry_age = INT32.decode(reader)
                        20 -> push_service_domain = STRING.decode(reader)
                        21 -> push_service_port = INT32.decode(reader)
                        22 -> multi_device = BOOL.decode(reader)
                        23 -> group_chat = BOOL.decode(reader)
                        24 -> realtime_streaming = BOOL.decode(reader)
                        25 -> location_realtime_services = BOOL.decode(reader)
                        26 -> location_sharing_services = BOOL.decode(reader)
                        27 -> max_file_upload_size = INT64.decode(reader)
                        // An element whose number has no matching enum constant throws
                        // EnumConstantNotFoundException. Catching it keeps that number as an
                        // unknown varint under tag 28 instead of failing the whole decode, so it
                        // ends up in unknownFields and encode writes it back.
                        28 -> try {
                            enabled_extensions.add(DeviceAppExtension.ADAPTER.decode(reader))
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        29 -> system_data_sharing = BOOL.decode(reader)
                        30 -> contact_synchronization_available = BOOL.decode(reader)
                        31 -> contact_invite_enabled = BOOL.decode(reader)
                        // A repeated tag 32 replaces the earlier nested value instead of merging
                        // with it; the same holds for tags 37 and 39.
                        32 -> privacy_profile = PrivacyProfile.ADAPTER.decode(reader)
                        33 -> conference_call = BOOL.decode(reader)
                        34 -> conference_call_max_users = INT32.decode(reader)
                        35 -> threat_reporting_enabled = BOOL.decode(reader)
                        36 -> use_edge_communication_server = BOOL.decode(reader)
                        37 -> edge_communication_server = SystemEndpoint.ADAPTER.decode(reader)
                        38 -> use_edge_push_socket_server = BOOL.decode(reader)
                        39 -> edge_push_socket_server = SystemEndpoint.ADAPTER.decode(reader)
                        40 -> biocoded_origin = STRING.decode(reader)
                        else -> reader.readUnknownField(nextTag)
                    }
                }
                // Returns the bytes of every tag that went through readUnknownField or
                // addUnknownField above.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                // Builds the result through the public constructor, the same path that
                // Builder.build and copy use.
                return DeviceInfo(device_id, username, domain, password, sip_id, sip_registrar, sip_proxy,
                        stun_address, stun_enabled, turn_enabled, ice_enabled, tag, storage_key, http_api_port,
                        https_api_port, push_service, backoff, telemetry, telemetry_age, push_service_domain,
                        push_service_port, multi_device, group_chat, realtime_streaming, location_realtime_services,
                        location_sharing_services, max_file_upload_size, enabled_extensions, system_data_sharing,
                        contact_synchronization_available, contact_invite_enabled, privacy_profile,
                        conference_call, conference_call_max_users, threat_reporting_enabled, use_edge_communication_server,
                        edge_communication_server, use_edge_push_socket_server, edge_push_socket_server,
                        biocoded_origin, unknownFields)
            }

            // Produces a copy in which each non-null nested value passes through its own adapter's
            // redact, a null nested value stays null, and unknownFields are dropped. No scalar,
            // string or list field is marked for redaction in this class, so all of them keep
            // their values in the copy.
            override fun redact(value: DeviceInfo): DeviceInfo = value.copy(privacy_profile = value.privacy_profile?.let(PrivacyProfile.ADAPTER::redact), edge_communication_server = value.edge_communication_server?.let(SystemEndpoint.ADAPTER::redact), edge_push_socket_server = value.edge_push_socket_server?.let(SystemEndpoint.ADAPTER::redact), unknownFields = ByteString.EMPTY)
        }

        /**
         * Lets DeviceInfo travel through Android Parcels by encoding and decoding with ADAPTER, so
         * a field added to the adapter is carried in parcels too.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfo> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixed version number for Java serialization of the message.
         */
        private const val serialVersionUID: Long = 0L
    }
}

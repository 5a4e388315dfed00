/*
 * Defines an immutable proto2 message with two optional strings (tags 1–2), seven repeated string
 * lists (tags 3–9) and twenty-one optional boolean flags (tags 10–30). ADAPTER converts it to and
 * from protobuf bytes, and the Parcelable CREATOR is built on that same adapter. Instances come
 * from the constructor, Builder.build, copy or ADAPTER.decode; the last three all pass values by
 * position into the one primary constructor, so its parameter order is a contract they share.
 * newBuilder and copy carry the unknown-field bytes forward, so tags outside 1–30 survive a
 * decode, edit and re-encode. Adding a field means updating the constructor, Builder, newBuilder,
 * copy, equals, hashCode, toString and all three adapter methods together.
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

/**
 * Scalar fields are constructor vals where null means "absent on the wire", which proto2 keeps
 * distinct from false or an empty string. The seven list parameters are plain parameters, not
 * properties; the body stores them through immutableCopyOf. Twenty-one Boolean? parameters sit in
 * a row, so reordering them would silently swap flags in every positional call (copy, build,
 * decode) without a compile error. unknownFields defaults to ByteString.EMPTY, so a directly
 * constructed message has no unknown tags.
 */
class SamsungKnoxConfig(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val config_id: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val config_name: String? = null,
    whitelisted_apps: List<String> = emptyList(),
    blacklisted_apps: List<String> = emptyList(),
    whitelisted_ips: List<String> = emptyList(),
    blacklisted_ips: List<String> = emptyList(),
    whitelisted_domains: List<String> = emptyList(),
    blacklisted_domains: List<String> = emptyList(),
    battery_optimization_whitelist: List<String> = emptyList(),
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_android_market: Boolean? = null,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_youtube: Boolean? = null,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_nfc: Boolean? = null,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_ota: Boolean? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_voice_dailer: Boolean? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_android_browser: Boolean? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_android_beam: Boolean? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_audio_record: Boolean? = null,
    @field:WireField(
        tag = 18,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_bluetooth: Boolean? = null,
    @field:WireField(
        tag = 19,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_clipboard_share: Boolean? = null,
    @field:WireField(
        tag = 20,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_google_services: Boolean? = null,
    @field:WireField(
        tag = 21,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_power_saving_mode: Boolean? = null,
    @field:WireField(
        tag = 22,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_samsung_services: Boolean? = null,
    @field:WireField(
        tag = 23,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_smart_clip_mode: Boolean? = null,
    @field:WireField(
        tag = 24,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_usb_host_storage: Boolean? = null,
    @field:WireField(
        tag = 25,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_wifi: Boolean? = null,
    @field:WireField(
        tag = 26,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_wifi_direct: Boolean? = null,
    @field:WireField(
        tag = 27,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_gps: Boolean? = null,
    @field:WireField(
        tag = 28,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_cellular_functions: Boolean? = null,
    @field:WireField(
        tag = 29,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val force_pin_lock: Boolean? = null,
    @field:WireField(
        tag = 30,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val disable_multi_user: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SamsungKnoxConfig, SamsungKnoxConfig.Builder>(ADAPTER, unknownFields) {
    // REPEATED tells Wire's reflection-based code that tag 3 holds a list of strings rather than a
    // single string; the adapter below encodes it the same way by hand.
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    // Declared in the body rather than as a constructor val so each incoming list goes through
    // immutableCopyOf before it is stored; the first argument is the field's name as a string
    // label.
    val whitelisted_apps: List<String> =
        immutableCopyOf("whitelisted_apps", whitelisted_apps)

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val blacklisted_apps: List<String> =
        immutableCopyOf("blacklisted_apps", blacklisted_apps)

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val whitelisted_ips: List<String> =
        immutableCopyOf("whitelisted_ips", whitelisted_ips)

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val blacklisted_ips: List<String> =
        immutableCopyOf("blacklisted_ips", blacklisted_ips)

    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val whitelisted_domains: List<String> =
        immutableCopyOf("whitelisted_domains", whitelisted_domains)

    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val blacklisted_domains: List<String> =
        immutableCopyOf("blacklisted_domains", blacklisted_domains)

    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    // Tag 9 is the last list field; every tag from 10 on is a single optional boolean.
    val battery_optimization_whitelist: List<String> =
        immutableCopyOf("battery_optimization_whitelist", battery_optimization_whitelist)

    // Makes a Builder holding every current value, so a caller can change a few fields and call
    // build() for a new message. The lists are assigned as they are, not merged into anything; a
    // Builder setter later replaces a list whole.
    public override fun newBuilder(): Builder {
        val builder = Builder()
        builder.config_id = config_id
        builder.config_name = config_name
        builder.whitelisted_apps = whitelisted_apps
        builder.blacklisted_apps = blacklisted_apps
        builder.whitelisted_ips = whitelisted_ips
        builder.blacklisted_ips = blacklisted_ips
        builder.whitelisted_domains = whitelisted_domains
        builder.blacklisted_domains = blacklisted_domains
        builder.battery_optimization_whitelist =
                battery_optimization_whitelist
        builder.disable_android_market = disable_android_market
        builder.disable_youtube = disable_youtube
        builder.disable_nfc = disable_nfc
        builder.disable_ota = disable_ota
        builder.disable_voice_dailer = disable_voice_dailer
        builder.disable_android_browser = disable_android_browser
        builder.disable_android_beam = disable_android_beam
        builder.disable_audio_record = disable_audio_record
        builder.disable_bluetooth = disable_bluetooth
        builder.disable_clipboard_share = disable_clipboard_share
        builder.disable_google_services = disable_google_services
        builder.disable_power_saving_mode = disable_power_saving_mode
        builder.disable_samsung_services = disable_samsung_services
        builder.disable_smart_clip_mode = disable_smart_clip_mode
        builder.disable_usb_host_storage = disable_usb_host_storage
        builder.disable_wifi = disable_wifi
        builder.disable_wifi_direct = disable_wifi_direct
        builder.disable_gps = disable_gps
        builder.disable_cellular_functions =
                disable_cellular_functions
        builder.force_pin_lock = force_pin_lock
        builder.disable_multi_user = disable_multi_user
        // Without this step, build() on the returned builder would produce a message with empty
        // unknownFields, and re-encoding it would lose the tags that decode could not place in a
        // named field.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Every parameter defaults to the current value, so copy(disable_wifi = true) returns a
    // message that differs only in that flag and keeps the same unknownFields. The call below
    // passes arguments by position and must follow the primary constructor's order exactly. Lists
    // passed here go through immutableCopyOf again in the constructor.
    public fun copy(
        config_id: String? = this.config_id,
        config_name: String? = this.config_name,
        whitelisted_apps: List<String> = this.whitelisted_apps,
        blacklisted_apps: List<String> = this.blacklisted_apps,
        whitelisted_ips: List<String> = this.whitelisted_ips,
        blacklisted_ips: List<String> = this.blacklisted_ips,
        whitelisted_domains: List<String> = this.whitelisted_domains,
        blacklisted_domains: List<String> = this.blacklisted_domains,
        battery_optimization_whitelist: List<String> = this.battery_optimization_whitelist,
        disable_android_market: Boolean? = this.disable_android_market,
        disable_youtube: Boolean? = this.disable_youtube,
        disable_nfc: Boolean? = this.disable_nfc,
        disable_ota: Boolean? = this.disable_ota,
        disable_voice_dailer: Boolean? = this.disable_voice_dailer,
        disable_android_browser: Boolean? = this.disable_android_browser,
        disable_android_beam: Boolean? = this.disable_android_beam,
        disable_audio_record: Boolean? = this.disable_audio_record,
        disable_bluetooth: Boolean? = this.disable_bluetooth,
        disable_clipboard_share: Boolean? = this.disable_clipboard_share,
        disable_google_services: Boolean? = this.disable_google_services,
        disable_power_saving_mode: Boolean? = this.disable_power_saving_mode,
        disable_samsung_services: Boolean? = this.disable_samsung_services,
        disable_smart_clip_mode: Boolean? = this.disable_smart_clip_mode,
        disable_usb_host_storage: Boolean? = this.disable_usb_host_storage,
        disable_wifi: Boolean? = this.disable_wifi,
        disable_wifi_direct: Boolean? = this.disable_wifi_direct,
        disable_gps: Boolean? = this.disable_gps,
        disable_cellular_functions: Boolean? = this.disable_cellular_functions,
        force_pin_lock: Boolean? = this.force_pin_lock,
        disable_multi_user: Boolean? = this.disable_multi_user,
        unknownFields: ByteString = this.unknownFields
    ): SamsungKnoxConfig = SamsungKnoxConfig(config_id, config_name, whitelisted_apps,
            blacklisted_apps, whitelisted_ips, blacklisted_ips, whitelisted_domains,
            blacklisted_domains, battery_optimization_whitelist, disable_android_market,
            disable_youtube, disable_nfc, disable_ota, disable_voice_dailer, disable_android_browser,
            disable_android_beam, disable_audio_record, disable_bluetooth, disable_clipboard_share,
            disable_google_services, disable_power_saving_mode, disable_samsung_services,
            disable_smart_clip_mode, disable_usb_host_storage, disable_wifi, disable_wifi_direct,
            disable_gps, disable_cellular_functions, force_pin_lock, disable_multi_user,
            unknownFields)

    // Two messages are equal only if the unknown-field bytes and all 30 known fields match. Scalar
    // comparison treats null and false as different, so a message with disable_gps = null is not
    // equal to one with disable_gps = false; this matches the wire, where the first omits tag 27
    // and the second writes it.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SamsungKnoxConfig) return false
        // Unknown bytes are compared first. Two messages with identical known fields but different
        // unknown tags are unequal; redact clears those bytes, so redacted copies compare on known
        // fields only.
        if (unknownFields != other.unknownFields) return false
        if (config_id != other.config_id) return false
        if (config_name != other.config_name) return false
        // List equality is element by element and depends on order: ["a","b"] differs from
        // ["b","a"], and ["a","a"] differs from ["a"].
        if (whitelisted_apps != other.whitelisted_apps) return false
        if (blacklisted_apps != other.blacklisted_apps) return false
        if (whitelisted_ips != other.whitelisted_ips) return false
        if (blacklisted_ips != other.blacklisted_ips) return false
        if (whitelisted_domains != other.whitelisted_domains) return false
        if (blacklisted_domains != other.blacklisted_domains) return false
        if (battery_optimization_whitelist != other.battery_optimization_whitelist) return false
        if (disable_android_market != other.disable_android_market) return false
        if (disable_youtube != other.disable_youtube) return false
        if (disable_nfc != other.disable_nfc) return false
        if (disable_ota != other.disable_ota) return false
        if (disable_voice_dailer != other.disable_voice_dailer) return false
        if (disable_android_browser != other.disable_android_browser) return false
        if (disable_android_beam != other.disable_android_beam) return false
        if (disable_audio_record != other.disable_audio_record) return false
        if (disable_bluetooth != other.disable_bluetooth) return false
        if (disable_clipboard_share != other.disable_clipboard_share) return false
        if (disable_google_services != other.disable_google_services) return false
        if (disable_power_saving_mode != other.disable_power_saving_mode) return false
        if (disable_samsung_services != other.disable_samsung_services) return false
        if (disable_smart_clip_mode != other.disable_smart_clip_mode) return false
        if (disable_usb_host_storage != other.disable_usb_host_storage) return false
        if (disable_wifi != other.disable_wifi) return false
        if (disable_wifi_direct != other.disable_wifi_direct) return false
        if (disable_gps != other.disable_gps) return false
        if (disable_cellular_functions != other.disable_cellular_functions) return false
        if (force_pin_lock != other.force_pin_lock) return false
        if (disable_multi_user != other.disable_multi_user) return false
        return true
    }

    // Combines the unknown-field hash with each field in the same order as equals, so equal
    // messages give equal hashes. The result is cached in the inherited hashCode property.
    public override fun hashCode(): Int {
        var result = hashCode
        // Zero means "not computed yet". A message whose real hash is 0 recomputes on every call
        // but still returns 0.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, and Int overflow wraps
            // silently. A null scalar adds 0, while false adds Boolean's standard hash of 1237 and
            // true adds 1231, so null and false usually lead to different hashes, as equals
            // requires.
            result = result * 37 + (config_id?.hashCode() ?: 0)
            result = result * 37 + (config_name?.hashCode() ?: 0)
            result = result * 37 + whitelisted_apps.hashCode()
            result = result * 37 + blacklisted_apps.hashCode()
            result = result * 37 + whitelisted_ips.hashCode()
            result = result * 37 + blacklisted_ips.hashCode()
            result = result * 37 + whitelisted_domains.hashCode()
            result = result * 37 + blacklisted_domains.hashCode()
            result = result * 37 + battery_optimization_whitelist.hashCode()
            result = result * 37 + (disable_android_market?.hashCode() ?: 0)
            result = result * 37 + (disable_youtube?.hashCode() ?: 0)
            result = result * 37 + (disable_nfc?.hashCode() ?: 0)
            result = result * 37 + (disable_ota?.hashCode() ?: 0)
            result = result * 37 + (disable_voice_dailer?.hashCode() ?: 0)
            result = result * 37 + (disable_android_browser?.hashCode() ?: 0)
            result = result * 37 + (disable_android_beam?.hashCode() ?: 0)
            result = result * 37 + (disable_audio_record?.hashCode() ?: 0)
            result = result * 37 + (disable_bluetooth?.hashCode() ?: 0)
            result = result * 37 + (disable_clipboard_share?.hashCode() ?: 0)
            result = result * 37 + (disable_google_services?.hashCode() ?: 0)
            result = result * 37 + (disable_power_saving_mode?.hashCode() ?: 0)
            result = result * 37 + (disable_samsung_services?.hashCode() ?: 0)
            result = result * 37 + (disable_smart_clip_mode?.hashCode() ?: 0)
            result = result * 37 + (disable_usb_host_storage?.hashCode() ?: 0)
            result = result * 37 + (disable_wifi?.hashCode() ?: 0)
            result = result * 37 + (disable_wifi_direct?.hashCode() ?: 0)
            result = result * 37 + (disable_gps?.hashCode() ?: 0)
            result = result * 37 + (disable_cellular_functions?.hashCode() ?: 0)
            result = result * 37 + (force_pin_lock?.hashCode() ?: 0)
            result = result * 37 + (disable_multi_user?.hashCode() ?: 0)
            // Stores the result only inside this branch; later calls return it from the line above
            // without walking the fields again.
            hashCode = result
        }
        return result
    }

    // Lists only fields that are set: null scalars and empty lists are skipped, and unknownFields
    // are never printed. A default-constructed message prints SamsungKnoxConfig{}.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Strings and lists go through sanitize before being placed in the text; booleans are
        // interpolated directly because their text can only be true or false.
        if (config_id != null) result += """config_id=${sanitize(config_id)}"""
        if (config_name != null) result += """config_name=${sanitize(config_name)}"""
        if (whitelisted_apps.isNotEmpty()) result += """whitelisted_apps=${sanitize(whitelisted_apps)}"""
        if (blacklisted_apps.isNotEmpty()) result += """blacklisted_apps=${sanitize(blacklisted_apps)}"""
        if (whitelisted_ips.isNotEmpty()) result += """whitelisted_ips=${sanitize(whitelisted_ips)}"""
        if (blacklisted_ips.isNotEmpty()) result += """blacklisted_ips=${sanitize(blacklisted_ips)}"""
        if (whitelisted_domains.isNotEmpty()) result +=
                """whitelisted_domains=${sanitize(whitelisted_domains)}"""
        if (blacklisted_domains.isNotEmpty()) result +=
                """blacklisted_domains=${sanitize(blacklisted_domains)}"""
        if (battery_optimization_whitelist.isNotEmpty()) result +=
                """battery_optimization_whitelist=${sanitize(battery_optimization_whitelist)}"""
        // Flags are appended in tag order, 10 to 30, so the printed order matches the encoding
        // order.
        if (disable_android_market != null) result +=
                """disable_android_market=$disable_android_market"""
        if (disable_youtube != null) result += """disable_youtube=$disable_youtube"""
        if (disable_nfc != null) result += """disable_nfc=$disable_nfc"""
        if (disable_ota != null) result += """disable_ota=$disable_ota"""
        if (disable_voice_dailer != null) result += """disable_voice_dailer=$disable_voice_dailer"""
        if (disable_android_browser != null) result +=
                """disable_android_browser=$disable_android_browser"""
        if (disable_android_beam != null) result += """disable_android_beam=$disable_android_beam"""
        if (disable_audio_record != null) result += """disable_audio_record=$disable_audio_record"""
        if (disable_bluetooth != null) result += """disable_bluetooth=$disable_bluetooth"""
        if (disable_clipboard_share != null) result +=
                """disable_clipboard_share=$disable_clipboard_share"""
        if (disable_google_services != null) result +=
                """disable_google_services=$disable_google_services"""
        if (disable_power_saving_mode != null) result +=
                """disable_power_saving_mode=$disable_power_saving_mode"""
        if (disable_samsung_services != null) result +=
                """disable_samsung_services=$disable_samsung_services"""
        if (disable_smart_clip_mode != null) result +=
                """disable_smart_clip_mode=$disable_smart_clip_mode"""
        if (disable_usb_host_storage != null) result +=
                """disable_usb_host_storage=$disable_usb_host_storage"""
        if (disable_wifi != null) result += """disable_wifi=$disable_wifi"""
        if (disable_wifi_direct != null) result += """disable_wifi_direct=$disable_wifi_direct"""
        if (disable_gps != null) result += """disable_gps=$disable_gps"""
        if (disable_cellular_functions != null) result +=
                """disable_cellular_functions=$disable_cellular_functions"""
        if (force_pin_lock != null) result += """force_pin_lock=$force_pin_lock"""
        if (disable_multi_user != null) result += """disable_multi_user=$disable_multi_user"""
        // With only disable_gps = true and force_pin_lock = false set, the output is
        // SamsungKnoxConfig{disable_gps=true, force_pin_lock=false}.
        return result.joinToString(prefix = "SamsungKnoxConfig{", separator = ", ", postfix = "}")
    }

    // A mutable collector for building messages. Fields start as null or empty, each fluent setter
    // returns the same Builder for chaining, and build() turns the current state into an immutable
    // message. The public @JvmField fields let Java callers assign directly, which skips the
    // element checks in the list setters.
    public class Builder : Message.Builder<SamsungKnoxConfig, Builder>() {
        @JvmField
        public var config_id: String? = null

        @JvmField
        public var config_name: String? = null

        /**
         * Lists default to empty rather than null, so build() never passes a null list to the
         * constructor. Setters replace the list; to add one element, pass a new list that holds
         * the old elements plus the new one.
         */
        @JvmField
        public var whitelisted_apps: List<String> = emptyList()

        @JvmField
        public var blacklisted_apps: List<String> = emptyList()

        @JvmField
        public var whitelisted_ips: List<String> = emptyList()

        @JvmField
        public var blacklisted_ips: List<String> = emptyList()

        @JvmField
        public var whitelisted_domains: List<String> = emptyList()

        @JvmField
        public var blacklisted_domains: List<String> = emptyList()

        @JvmField
        public var battery_optimization_whitelist: List<String> = emptyList()

        /**
         * Null leaves the flag unset; build() passes that null through, and encode then writes
         * nothing for tag 10.
         */
        @JvmField
        public var disable_android_market: Boolean? = null

        @JvmField
        public var disable_youtube: Boolean? = null

        @JvmField
        public var disable_nfc: Boolean? = null

        @JvmField
        public var disable_ota: Boolean? = null

        @JvmField
        public var disable_voice_dailer: Boolean? = null

        @JvmField
        public var disable_android_browser: Boolean? = null

        @JvmField
        public var disable_android_beam: Boolean? = null

        @JvmField
        public var disable_audio_record: Boolean? = null

        @JvmField
        public var disable_bluetooth: Boolean? = null

        @JvmField
        public var disable_clipboard_share: Boolean? = null

        @JvmField
        public var disable_google_services: Boolean? = null

        @JvmField
        public var disable_power_saving_mode: Boolean? = null

        @JvmField
        public var disable_samsung_services: Boolean? = null

        @JvmField
        public var disable_smart_clip_mode: Boolean? = null

        @JvmField
        public var disable_usb_host_storage: Boolean? = null

        @JvmField
        public var disable_wifi: Boolean? = null

        @JvmField
        public var disable_wifi_direct: Boolean? = null

        @JvmField
        public var disable_gps: Boolean? = null

        @JvmField
        public var disable_cellular_functions: Boolean? = null

        @JvmField
        public var force_pin_lock: Boolean? = null

        @JvmField
        public var disable_multi_user: Boolean? = null

        /**
         * Accepts null, which clears a value set earlier.
         */
        public fun config_id(config_id: String?): Builder {
            this.config_id = config_id
            return this
        }

        public fun config_name(config_name: String?): Builder {
            this.config_name = config_name
            return this
        }

        /**
         * Replaces the whole list rather than appending to it; passing emptyList() clears the
         * field.
         */
        public fun whitelisted_apps(whitelisted_apps: List<String>): Builder {
            // The check runs before the assignment, so if it throws, the builder keeps its
            // previous list.
            checkElementsNotNull(whitelisted_apps)
            this.whitelisted_apps = whitelisted_apps
            return this
        }

        public fun blacklisted_apps(blacklisted_apps: List<String>): Builder {
            checkElementsNotNull(blacklisted_apps)
            this.blacklisted_apps = blacklisted_apps
            return this
        }

        public fun whitelisted_ips(whitelisted_ips: List<String>): Builder {
            checkElementsNotNull(whitelisted_ips)
            this.whitelisted_ips = whitelisted_ips
            return this
        }

        public fun blacklisted_ips(blacklisted_ips: List<String>): Builder {
            checkElementsNotNull(blacklisted_ips)
            this.blacklisted_ips = blacklisted_ips
            return this
        }

        public fun whitelisted_domains(whitelisted_domains: List<String>): Builder {
            checkElementsNotNull(whitelisted_domains)
            this.whitelisted_domains = whitelisted_domains
            return this
        }

        public fun blacklisted_domains(blacklisted_domains: List<String>): Builder {
            checkElementsNotNull(blacklisted_domains)
            this.blacklisted_domains = blacklisted_domains
            return this
        }

        public fun battery_optimization_whitelist(battery_optimization_whitelist: List<String>):
                Builder {
            checkElementsNotNull(battery_optimization_whitelist)
            this.battery_optimization_whitelist = battery_optimization_whitelist
            return this
        }

        /**
         * Every flag setter below follows this pattern: store the Boolean? as given, including
         * null, and return the builder.
         */
        public fun disable_android_market(disable_android_market: Boolean?): Builder {
            this.disable_android_market = disable_android_market
            return this
        }

        public fun disable_youtube(disable_youtube: Boolean?): Builder {
            this.disable_youtube = disable_youtube
            return this
        }

        public fun disable_nfc(disable_nfc: Boolean?): Builder {
            this.disable_nfc = disable_nfc
            return this
        }

        public fun disable_ota(disable_ota: Boolean?): Builder {
            this.disable_ota = disable_ota
            return this
        }

        public fun disable_voice_dailer(disable_voice_dailer: Boolean?): Builder {
            this.disable_voice_dailer = disable_voice_dailer
            return this
        }

        public fun disable_android_browser(disable_android_browser: Boolean?): Builder {
            this.disable_android_browser = disable_android_browser
            return this
        }

        public fun disable_android_beam(disable_android_beam: Boolean?): Builder {
            this.disable_android_beam = disable_android_beam
            return this
        }

        public fun disable_audio_record(disable_audio_record: Boolean?): Builder {
            this.disable_audio_record = disable_audio_record
            return this
        }

        public fun disable_bluetooth(disable_bluetooth: Boolean?): Builder {
            this.disable_bluetooth = disable_bluetooth
            return this
        }

        public fun disable_clipboard_share(disable_clipboard_share: Boolean?): Builder {
            this.disable_clipboard_share = disable_clipboard_share
            return this
        }

        public fun disable_google_services(disable_google_services: Boolean?): Builder {
            this.disable_google_services = disable_google_services
            return this
        }

        public fun disable_power_saving_mode(disable_power_saving_mode: Boolean?): Builder {
            this.disable_power_saving_mode = disable_power_saving_mode
            return this
        }

        public fun disable_samsung_services(disable_samsung_services: Boolean?): Builder {
            this.disable_samsung_services = disable_samsung_services
            return this
        }

        public fun disable_smart_clip_mode(disable_smart_clip_mode: Boolean?): Builder {
            this.disable_smart_clip_mode = disable_smart_clip_mode
            return this
        }

        public fun disable_usb_host_storage(disable_usb_host_storage: Boolean?): Builder {
            this.disable_usb_host_storage = disable_usb_host_storage
            return this
        }

        public fun disable_wifi(disable_wifi: Boolean?): Builder {
            this.disable_wifi = disable_wifi
            return this
        }

        public fun disable_wifi_direct(disable_wifi_direct: Boolean?): Builder {
            this.disable_wifi_direct = disable_wifi_direct
            return this
        }

        public fun disable_gps(disable_gps: Boolean?): Builder {
            this.disable_gps = disable_gps
            return this
        }

        public fun disable_cellular_functions(disable_cellular_functions: Boolean?): Builder {
            this.disable_cellular_functions = disable_cellular_functions
            return this
        }

        public fun force_pin_lock(force_pin_lock: Boolean?): Builder {
            this.force_pin_lock = force_pin_lock
            return this
        }

        public fun disable_multi_user(disable_multi_user: Boolean?): Builder {
            this.disable_multi_user = disable_multi_user
            return this
        }

        /**
         * Passes fields by position in the primary constructor's order. buildUnknownFields
         * supplies the bytes collected through addUnknownFields, such as those newBuilder copies
         * in.
         */
        public override fun build(): SamsungKnoxConfig = SamsungKnoxConfig(
                config_id,
                config_name,
                whitelisted_apps,
                blacklisted_apps,
                whitelisted_ips,
                blacklisted_ips,
                whitelisted_domains,
                blacklisted_domains,
                battery_optimization_whitelist,
                disable_android_market,
                disable_youtube,
                disable_nfc,
                disable_ota,
                disable_voice_dailer,
                disable_android_browser,
                disable_android_beam,
                disable_audio_record,
                disable_bluetooth,
                disable_clipboard_share,
                disable_google_services,
                disable_power_saving_mode,
                disable_samsung_services,
                disable_smart_clip_mode,
                disable_usb_host_storage,
                disable_wifi,
                disable_wifi_direct,
                disable_gps,
                disable_cellular_functions,
                force_pin_lock,
                disable_multi_user,
                buildUnknownFields()
                )
    }

    // ADAPTER must be declared before CREATOR. Companion properties initialize in declaration
    // order, and CREATOR is built from ADAPTER.
    public companion object {
        /**
         * LENGTH_DELIMITED is the wire type used when this message is nested inside another: its
         * bytes are written behind a length prefix. The type URL names the message when it is
         * packed into a google.protobuf.Any, and PROTO_2 marks explicit presence semantics for the
         * nullable scalars.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<SamsungKnoxConfig> = object :
                ProtoAdapter<SamsungKnoxConfig>(FieldEncoding.LENGTH_DELIMITED,
                SamsungKnoxConfig::class,
                "type.googleapis.com/SamsungKnoxConfig", Syntax.PROTO_2,
                null) {
            // Must return exactly the number of bytes encode writes for the same value. When this
            // message is nested, that size becomes the length prefix, so any mismatch corrupts the
            // surrounding data.
            public override fun encodedSize(`value`: SamsungKnoxConfig): Int {
                // Starts from the raw unknown bytes, because encode appends them as they are after
                // the known fields.
                var size = value.unknownFields.size
                // A null string adds 0. A set string adds one key byte for tags 1–15, a varint
                // length and the UTF-8 bytes; for example, config_id = "abc" adds 1 + 1 + 3 = 5
                // bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.config_name)
                // Each element is its own tag-3 record, and an empty list adds 0. For example,
                // ["a", "bc"] adds (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes.
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(3, value.whitelisted_apps)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(4, value.blacklisted_apps)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(5, value.whitelisted_ips)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(6, value.blacklisted_ips)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(7, value.whitelisted_domains)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(8, value.blacklisted_domains)
                size += ProtoAdapter.STRING
                        .asRepeated().encodedSizeWithTag(9, value.battery_optimization_whitelist)
                // A set flag in tags 10–15 costs 2 bytes: a one-byte key (tag 10 gives 10 << 3 =
                // 80, below 128) plus a one-byte varint 0 or 1. A null flag costs 0.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(10,
                        value.disable_android_market)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.disable_youtube)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.disable_nfc)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.disable_ota)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.disable_voice_dailer)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(15,
                        value.disable_android_browser)
                // From tag 16 on, the key is 16 << 3 = 128 or more and needs a two-byte varint, so
                // each set flag costs 3 bytes. With all 21 flags set, the flags add 6 × 2 + 15 × 3
                // = 57 bytes.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.disable_android_beam)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.disable_audio_record)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(18, value.disable_bluetooth)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(19,
                        value.disable_clipboard_share)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(20,
                        value.disable_google_services)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(21,
                        value.disable_power_saving_mode)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(22,
                        value.disable_samsung_services)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(23,
                        value.disable_smart_clip_mode)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(24,
                        value.disable_usb_host_storage)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(25, value.disable_wifi)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(26, value.disable_wifi_direct)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(27, value.disable_gps)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(28,
                        value.disable_cellular_functions)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(29, value.force_pin_lock)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(30, value.disable_multi_user)
                // Returned without caching; callers that need the size compute it again each time.
                return size
            }

            // Writes known fields in ascending tag order and then the unknown bytes last. Unknown
            // tags that sat between known ones in the input therefore come out after tag 30. The
            // decoded content is unchanged, but the byte sequence can differ from the input.
            public override fun encode(writer: ProtoWriter, `value`: SamsungKnoxConfig) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.config_name)
                // Writes one record per element in list order and nothing for an empty list,
                // matching the per-element sizes counted in encodedSize.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.whitelisted_apps)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.blacklisted_apps)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.whitelisted_ips)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.blacklisted_ips)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7,
                        value.whitelisted_domains)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8,
                        value.blacklisted_domains)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9,
                        value.battery_optimization_whitelist)
                // A null flag writes nothing, while false writes a tag-10 record with value 0, so
                // a decoder can tell "off" from "not set".
                ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.disable_android_market)
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.disable_youtube)
                ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.disable_nfc)
                ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.disable_ota)
                ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.disable_voice_dailer)
                ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.disable_android_browser)
                ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.disable_android_beam)
                ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.disable_audio_record)
                ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.disable_bluetooth)
                ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.disable_clipboard_share)
                ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.disable_google_services)
                ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.disable_power_saving_mode)
                ProtoAdapter.BOOL.encodeWithTag(writer, 22, value.disable_samsung_services)
                ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.disable_smart_clip_mode)
                ProtoAdapter.BOOL.encodeWithTag(writer, 24, value.disable_usb_host_storage)
                ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.disable_wifi)
                ProtoAdapter.BOOL.encodeWithTag(writer, 26, value.disable_wifi_direct)
                ProtoAdapter.BOOL.encodeWithTag(writer, 27, value.disable_gps)
                ProtoAdapter.BOOL.encodeWithTag(writer, 28, value.disable_cellular_functions)
                ProtoAdapter.BOOL.encodeWithTag(writer, 29, value.force_pin_lock)
                ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.disable_multi_user)
                // Writes the unknown bytes exactly as decode collected them, with no re-parsing,
                // so their content is kept but their position moves to the end.
                writer.writeBytes(value.unknownFields)
            }

            // Reads one message's fields until its end, then builds the result through the
            // constructor. A field absent from the input stays at its starting value: null for
            // scalars, an empty list for repeated fields.
            public override fun decode(reader: ProtoReader): SamsungKnoxConfig {
                // Locals use var for scalars because a repeated tag overwrites the earlier value.
                var config_id: String? = null
                var config_name: String? = null
                // Lists are mutable here so each tag-3 record can append one element. They are
                // then handed to the constructor, which passes them through immutableCopyOf.
                val whitelisted_apps = mutableListOf<String>()
                val blacklisted_apps = mutableListOf<String>()
                val whitelisted_ips = mutableListOf<String>()
                val blacklisted_ips = mutableListOf<String>()
                val whitelisted_domains = mutableListOf<String>()
                val blacklisted_domains = mutableListOf<String>()
                val battery_optimization_whitelist = mutableListOf<String>()
                var disable_android_market: Boolean? = null
                var disable_youtube: Boolean? = null
                var disable_nfc: Boolean? = null
                var disable_ota: Boolean? = null
                var disable_voice_dailer: Boolean? = null
                var disable_android_browser: Boolean? = null
                var disable_android_beam: Boolean? = null
                var disable_audio_record: Boolean? = null
                var disable_bluetooth: Boolean? = null
                var disable_clipboard_share: Boolean? = null
                var disable_google_services: Boolean? = null
                var disable_power_saving_mode: Boolean? = null
                var disable_samsung_services: Boolean? = null
                var disable_smart_clip_mode: Boolean? = null
                var disable_usb_host_storage: Boolean? = null
                var disable_wifi: Boolean? = null
                var disable_wifi_direct: Boolean? = null
                var disable_gps: Boolean? = null
                var disable_cellular_functions: Boolean? = null
                var force_pin_lock: Boolean? = null
                var disable_multi_user: Boolean? = null
                // The token from beginMessage must be given back to endMessageAndGetUnknownFields
                // after the loop. It marks where this message's bytes end, so a nested message
                // stops at its own length.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once the message's bytes are used up, which ends the
                    // loop; any other value is a field number to dispatch on.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If tag 1 appears more than once, each read replaces the last one, so the
                        // final occurrence wins.
                        1 -> config_id = ProtoAdapter.STRING.decode(reader)
                        2 -> config_name = ProtoAdapter.STRING.decode(reader)
                        // Each tag-3 record appends one string, and tag-3 records may be
                        // interleaved with other tags. The input "a", "b" for tag 3 yields ["a",
                        // "b"], order kept.
                        3 -> whitelisted_apps.add(ProtoAdapter.STRING.decode(reader))
                        4 -> blacklisted_apps.add(ProtoAdapter.STRING.decode(reader))
                        5 -> whitelisted_ips.add(ProtoAdapter.STRING.decode(reader))
                        6 -> blacklisted_ips.add(ProtoAdapter.STRING.decode(reader))
                        7 -> whitelisted_domains.add(ProtoAdapter.STRING.decode(reader))
                        8 -> blacklisted_domains.add(ProtoAdapter.STRING.decode(reader))
                        9 -> battery_optimization_whitelist.add(ProtoAdapter.STRING.decode(reader))
                        // The last tag-10 record wins, as with the strings. A flag never seen
                        // stays null rather than defaulting to false.
                        10 -> disable_android_market = ProtoAdapter.BOOL.decode(reader)
                        11 -> disable_youtube = ProtoAdapter.BOOL.decode(reader)
                        12 -> disable_nfc = ProtoAdapter.BOOL.decode(reader)
                        13 -> disable_ota = ProtoAdapter.BOOL.decode(reader)
                        14 -> disable_voice_dailer = ProtoAdapter.BOOL.decode(reader)
                        15 -> disable_android_browser = ProtoAdapter.BOOL.decode(reader)
                        16 -> disable_android_beam = ProtoAdapter.BOOL.decode(reader)
                        17 -> disable_audio_record = ProtoAdapter.BOOL.decode(reader)
                        18 -> disable_bluetooth = ProtoAdapter.BOOL.decode(reader)
                        19 -> disable_clipboard_share = ProtoAdapter.BOOL.decode(reader)
                        20 -> disable_google_services = ProtoAdapter.BOOL.decode(reader)
                        21 -> disable_power_saving_mode = ProtoAdapter.BOOL.decode(reader)
                        22 -> disable_samsung_services = ProtoAdapter.BOOL.decode(reader)
                        23 -> disable_smart_clip_mode = ProtoAdapter.BOOL.decode(reader)
                        24 -> disable_usb_host_storage = ProtoAdapter.BOOL.decode(reader)
                        25 -> disable_wifi = ProtoAdapter.BOOL.decode(reader)
                        26 -> disable_wifi_direct = ProtoAdapter.BOOL.decode(reader)
                        27 -> disable_gps = ProtoAdapter.BOOL.decode(reader)
                        28 -> disable_cellular_functions = ProtoAdapter.BOOL.decode(reader)
                        29 -> force_pin_lock = ProtoAdapter.BOOL.decode(reader)
                        30 -> disable_multi_user = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Returns the bytes that readUnknownField kept for tags outside 1–30 and closes
                // this message's scope; it must run after the loop and before the constructor
                // call.
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                // Positional, like copy and build, so it has to follow the primary constructor's
                // parameter order.
                return SamsungKnoxConfig(
                        config_id,
                        config_name,
                        whitelisted_apps,
                        blacklisted_apps,
                        whitelisted_ips,
                        blacklisted_ips,
                        whitelisted_domains,
                        blacklisted_domains,
                        battery_optimization_whitelist,
                        disable_android_market,
                        disable_youtube,
                        disable_nfc,
                        disable_ota,
                        disable_voice_dailer,
                        disable_android_browser,
                        disable_android_beam,
                        disable_audio_record,
                        disable_bluetooth,
                        disable_clipboard_share,
                        disable_google_services,
                        disable_power_saving_mode,
                        disable_samsung_services,
                        disable_smart_clip_mode,
                        disable_usb_host_storage,
                        disable_wifi,
                        disable_wifi_direct,
                        disable_gps,
                        disable_cellular_functions,
                        force_pin_lock,
                        disable_multi_user,
                        unknownFields
                        )
            }

            // Keeps every field and drops only the unknown fields.
            public override fun redact(`value`: SamsungKnoxConfig): SamsungKnoxConfig = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support goes through ADAPTER, so a parceled instance carries its protobuf
         * encoding, including unknown fields, and any change to the adapter changes the parcel
         * contents as well.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SamsungKnoxConfig> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Standard Java serialization rule: a change to this value makes instances serialized
         * under the old value fail to deserialize.
         */
        private const val serialVersionUID: Long = 0L
    }
}

/*
 * Holds a device-policy profile as an immutable protobuf (proto2) message built on the Wire
 * library: an id and name, seven repeated string lists, and twenty-one optional boolean switches.
 * Values enter in one of three ways: through the constructor, through Builder.build(), or through
 * ADAPTER.decode reading wire bytes. They leave through ADAPTER.encode, through copy/newBuilder,
 * or through the Android Parcelable CREATOR, which also goes through ADAPTER. Every scalar field
 * is nullable, and null means "absent on the wire", which is distinct from false. Unknown tags are
 * kept in unknownFields, so decoding and re-encoding preserves them. The hash is computed lazily
 * and cached in the inherited hashCode field, which is sound only because instances are never
 * mutated.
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
 * Scalar fields are plain constructor properties that keep whatever value is passed, including
 * null. The seven list parameters are not properties here; each is turned into a read-only copy by
 * the matching body property below. unknownFields defaults to empty, so a hand-built instance
 * carries no unknown tags. ADAPTER is passed to the base class, and that one adapter encodes,
 * sizes and parcels this message.
 */
public class ConfiguratorProfile(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public val config_id: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public val config_name: String? = null,
    whitelisted_apps: List<String> = listOf(),
    blacklisted_apps: List<String> = listOf(),
    whitelisted_ips: List<String> = listOf(),
    blacklisted_ips: List<String> = listOf(),
    whitelisted_domains: List<String> = listOf(),
    blacklisted_domains: List<String> = listOf(),
    battery_optimization_whitelist: List<String> = listOf(),
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_android_market: Boolean? = null,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_youtube: Boolean? = null,
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_nfc: Boolean? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_ota: Boolean? = null,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_voice_dailer: Boolean? = null,
    @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_android_browser: Boolean? = null,
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_android_beam: Boolean? = null,
    @field:WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_audio_record: Boolean? = null,
    @field:WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_bluetooth: Boolean? = null,
    @field:WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_clipboard_share: Boolean? = null,
    @field:WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_google_services: Boolean? = null,
    @field:WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_power_saving_mode: Boolean? = null,
    @field:WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_samsung_services: Boolean? = null,
    @field:WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_smart_clip_mode: Boolean? = null,
    @field:WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_usb_host_storage: Boolean? = null,
    @field:WireField(tag = 25, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_wifi: Boolean? = null,
    @field:WireField(tag = 26, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_wifi_direct: Boolean? = null,
    @field:WireField(tag = 27, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_gps: Boolean? = null,
    @field:WireField(tag = 28, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_cellular_functions: Boolean? = null,
    @field:WireField(tag = 29, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val force_pin_lock: Boolean? = null,
    @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public val disable_multi_user: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ConfiguratorProfile, ConfiguratorProfile.Builder>(ADAPTER, unknownFields) {
    // Tag 3 is a repeated string field. The annotation's tag and adapter must match the numbers
    // used in encode, encodedSize and decode, or reflective Wire tooling and the hand-written
    // adapter will disagree.
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // immutableCopyOf takes a read-only copy of the caller's list, so later changes to the
    // caller's list do not show through. The first argument names the field in any error raised
    // during the copy. The same pattern repeats for each list below.
    public val whitelisted_apps: List<String> = immutableCopyOf("whitelisted_apps", whitelisted_apps)

    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 4. The value is copied the same way as whitelisted_apps, and empty is the absent state,
    // since a repeated field has no null.
    public val blacklisted_apps: List<String> = immutableCopyOf("blacklisted_apps", blacklisted_apps)

    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 5. The strings are stored as given; nothing here parses or validates them as addresses.
    public val whitelisted_ips: List<String> = immutableCopyOf("whitelisted_ips", whitelisted_ips)

    @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 6. Stored as plain strings with no format check.
    public val blacklisted_ips: List<String> = immutableCopyOf("blacklisted_ips", blacklisted_ips)

    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 7. Stored as plain strings; duplicates are kept as separate entries.
    public val whitelisted_domains: List<String> = immutableCopyOf("whitelisted_domains", whitelisted_domains)

    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 8. Like the other lists, element order follows insertion or wire order.
    public val blacklisted_domains: List<String> = immutableCopyOf("blacklisted_domains", blacklisted_domains)

    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED)
    // Tag 9, the last repeated field. Tags 10 to 30 are all single optional booleans.
    public val battery_optimization_whitelist: List<String> =
            immutableCopyOf("battery_optimization_whitelist", battery_optimization_whitelist)

    // Builds a new instance in which every argument defaults to this instance's current value, so
    // a caller names only the fields to change. For example, copy(disable_wifi = true) keeps the
    // other 30 values. The result goes through the constructor again, so the lists are re-copied.
    // redact relies on this method to clear only unknownFields.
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
    ): ConfiguratorProfile = ConfiguratorProfile(config_id, config_name, whitelisted_apps,
      blacklisted_apps, whitelisted_ips, blacklisted_ips, whitelisted_domains, blacklisted_domains,
      battery_optimization_whitelist, disable_android_market, disable_youtube, disable_nfc,
      disable_ota, disable_voice_dailer, disable_android_browser, disable_android_beam,
      disable_audio_record, disable_bluetooth, disable_clipboard_share, disable_google_services,
      disable_power_saving_mode, disable_samsung_services, disable_smart_clip_mode,
      disable_usb_host_storage, disable_wifi, disable_wifi_direct, disable_gps,
      disable_cellular_functions, force_pin_lock, disable_multi_user, unknownFields)

    // Two profiles are equal only when all 30 known fields and the unknown bytes match. Because
    // the fields are Boolean?, null and false are different values. A profile with disable_wifi =
    // null is not equal to one with disable_wifi = false, even though both encode nothing
    // meaningful for a reader that falls back to the default.
    public override fun equals(other: Any?): Boolean {
        // The identity shortcut skips the 31 comparisons when both references are the same object.
        if (other === this) return true
        if (other !is ConfiguratorProfile) return false
        // Unknown bytes are compared first, so two profiles with identical known fields still
        // differ if one was decoded with extra tags, such as a tag 31 this class does not know.
        if (unknownFields != other.unknownFields) return false
        if (config_id != other.config_id) return false
        if (config_name != other.config_name) return false
        // List equality compares size and element order, so ["a","b"] and ["b","a"] make the
        // profiles unequal.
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

    // Folds the fields in the same order equals checks them, which keeps equal objects hashing
    // equal. Changing the field set means updating equals, hashCode, copy, newBuilder, toString,
    // Builder.build and the adapter together.
    public override fun hashCode(): Int {
        // hashCode here is the cache field inherited from the Wire message base, not this method.
        // It holds 0 until the first computation.
        var result = hashCode
        // Zero marks "not yet computed". If the combined hash really is 0, it is recomputed on
        // every call, which is slower but still correct.
        if (result == 0) {
            // Seeds the hash with the unknown bytes, so they take part in the hash just as they do
            // in equals.
            result = unknownFields.hashCode()
            // Calling hashCode() on a nullable value yields 0 for null. String-valued or absent
            // fields therefore contribute 0 when missing, and overflow simply wraps in Int
            // arithmetic.
            result = result * 37 + config_id.hashCode()
            result = result * 37 + config_name.hashCode()
            result = result * 37 + whitelisted_apps.hashCode()
            result = result * 37 + blacklisted_apps.hashCode()
            result = result * 37 + whitelisted_ips.hashCode()
            result = result * 37 + blacklisted_ips.hashCode()
            result = result * 37 + whitelisted_domains.hashCode()
            result = result * 37 + blacklisted_domains.hashCode()
            result = result * 37 + battery_optimization_whitelist.hashCode()
            // Boolean hashes are 1231 for true and 1237 for false, and null gives 0, so the three
            // states of each switch hash differently. Worked step: if result is 5 and
            // disable_android_market is true, the new value is 5 * 37 + 1231 = 1416.
            result = result * 37 + disable_android_market.hashCode()
            result = result * 37 + disable_youtube.hashCode()
            result = result * 37 + disable_nfc.hashCode()
            result = result * 37 + disable_ota.hashCode()
            result = result * 37 + disable_voice_dailer.hashCode()
            result = result * 37 + disable_android_browser.hashCode()
            result = result * 37 + disable_android_beam.hashCode()
            result = result * 37 + disable_audio_record.hashCode()
            result = result * 37 + disable_bluetooth.hashCode()
            result = result * 37 + disable_clipboard_share.hashCode()
            result = result * 37 + disable_google_services.hashCode()
            result = result * 37 + disable_power_saving_mode.hashCode()
            result = result * 37 + disable_samsung_services.hashCode()
            result = result * 37 + disable_smart_clip_mode.hashCode()
            result = result * 37 + disable_usb_host_storage.hashCode()
            result = result * 37 + disable_wifi.hashCode()
            result = result * 37 + disable_wifi_direct.hashCode()
            result = result * 37 + disable_gps.hashCode()
            result = result * 37 + disable_cellular_functions.hashCode()
            result = result * 37 + force_pin_lock.hashCode()
            result = result * 37 + disable_multi_user.hashCode()
            // Stores the finished value so later calls return at once. This is valid only because
            // every field is a val and the lists are read-only copies.
            hashCode = result
        }
        return result
    }

    // Returns a mutable Builder preloaded with this profile's values. The lists are handed over by
    // reference, but the builder setters replace a list rather than change it, and build() copies
    // again, so this instance cannot be altered through the builder.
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
        builder.battery_optimization_whitelist = battery_optimization_whitelist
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
        builder.disable_cellular_functions = disable_cellular_functions
        builder.force_pin_lock = force_pin_lock
        builder.disable_multi_user = disable_multi_user
        // Carries the unknown bytes into the builder so build() can reattach them. Without this,
        // building from newBuilder() would drop tags this class does not know.
        builder.addUnknownFields(unknownFields)
        return builder
    }

    // Lists only the fields that are set: non-null scalars and non-empty lists. Strings and lists
    // pass through Wire's sanitize. For example, a profile with only disable_wifi = true and
    // force_pin_lock = false prints as ConfiguratorProfile{disable_wifi=true,
    // force_pin_lock=false}. The false value is shown because it is present, while null fields are
    // left out.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        // sanitize is applied to the two free-text fields as well as the lists, so arbitrary
        // profile names are not printed raw.
        if (config_id != null) result += """config_id=${sanitize(config_id)}"""
        if (config_name != null) result += """config_name=${sanitize(config_name)}"""
        // An empty list is treated as absent and omitted, matching the wire form, where an empty
        // repeated field writes no bytes.
        if (whitelisted_apps.isNotEmpty()) result += """whitelisted_apps=${sanitize(whitelisted_apps)}"""
        if (blacklisted_apps.isNotEmpty()) result += """blacklisted_apps=${sanitize(blacklisted_apps)}"""
        if (whitelisted_ips.isNotEmpty()) result += """whitelisted_ips=${sanitize(whitelisted_ips)}"""
        if (blacklisted_ips.isNotEmpty()) result += """blacklisted_ips=${sanitize(blacklisted_ips)}"""
        if (whitelisted_domains.isNotEmpty()) result += """whitelisted_domains=${sanitize(whitelisted_domains)}"""
        if (blacklisted_domains.isNotEmpty()) result += """blacklisted_domains=${sanitize(blacklisted_domains)}"""
        if (battery_optimization_whitelist.isNotEmpty()) result +=
                """battery_optimization_whitelist=${sanitize(battery_optimization_whitelist)}"""
        // Boolean switches are printed directly without sanitize, since their only text forms are
        // true and false.
        if (disable_android_market != null) result +=
                """disable_android_market=$disable_android_market"""
        if (disable_youtube != null) result += """disable_youtube=$disable_youtube"""
        if (disable_nfc != null) result += """disable_nfc=$disable_nfc"""
        if (disable_ota != null) result += """disable_ota=$disable_ota"""
        if (disable_voice_dailer != null) result +=
                """disable_voice_dailer=$disable_voice_dailer"""
        if (disable_android_browser != null) result +=
                """disable_android_browser=$disable_android_browser"""
        if (disable_android_beam != null) result += """disable_android_beam=$disable_android_beam"""
        if (disable_audio_record != null) result +=
                """disable_audio_record=$disable_audio_record"""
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
        // With no fields set, the list is empty and the output is just ConfiguratorProfile{}.
        // Unknown fields are never printed.
        return result.joinToString(prefix = "ConfiguratorProfile{", separator = ", ", postfix = "}")
    }

    // Mutable staging object for a profile. Fields start absent (null) or empty, set in any order,
    // and build() may be called more than once, each call producing an independent instance.
    public class Builder : Message.Builder<ConfiguratorProfile, Builder>() {
        @JvmField
        public var config_id: String? = null

        @JvmField
        public var config_name: String? = null

        /**
         * Direct assignment to this field skips the element null check that the
         * whitelisted_apps(...) setter performs. Any such check then falls to the copy made when
         * build() calls the constructor.
         */
        @JvmField
        public var whitelisted_apps: List<String> = listOf()

        @JvmField
        public var blacklisted_apps: List<String> = listOf()

        @JvmField
        public var whitelisted_ips: List<String> = listOf()

        @JvmField
        public var blacklisted_ips: List<String> = listOf()

        @JvmField
        public var whitelisted_domains: List<String> = listOf()

        @JvmField
        public var blacklisted_domains: List<String> = listOf()

        @JvmField
        public var battery_optimization_whitelist: List<String> = listOf()

        /**
         * Scalar builder fields start null, so a switch never touched stays absent in the built
         * profile rather than becoming false.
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
         * Each fluent setter stores its argument and returns this builder, so calls can be chained
         * before build().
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
         * checkElementsNotNull runs before the list is stored, so a list holding a null element is
         * rejected here instead of surfacing later during encoding. The list itself is kept by
         * reference until build() copies it.
         */
        public fun whitelisted_apps(whitelisted_apps: List<String>): Builder {
            checkElementsNotNull(whitelisted_apps)
            this.whitelisted_apps = whitelisted_apps
            return this
        }

        /**
         * The same null-element check and by-reference store as whitelisted_apps. The same holds
         * for the other list setters below.
         */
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

        /**
         * The return type wraps onto the next line; otherwise this setter is identical in
         * behaviour to the other list setters.
         */
        public fun battery_optimization_whitelist(battery_optimization_whitelist: List<String>):
                Builder {
            checkElementsNotNull(battery_optimization_whitelist)
            this.battery_optimization_whitelist = battery_optimization_whitelist
            return this
        }

        /**
         * Passing null clears the switch back to absent, which is different from passing false.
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

        /**
         * Boolean setter for tag 26; null clears it.
         */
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

        /**
         * Boolean setter for tag 29; null clears it.
         */
        public fun force_pin_lock(force_pin_lock: Boolean?): Builder {
            this.force_pin_lock = force_pin_lock
            return this
        }

        public fun disable_multi_user(disable_multi_user: Boolean?): Builder {
            this.disable_multi_user = disable_multi_user
            return this
        }

        /**
         * Hands every staged value to the primary constructor, which copies the lists, so later
         * edits to this builder do not reach built instances. buildUnknownFields() collects
         * whatever was added through addUnknownFields, for example by newBuilder().
         */
        public override fun build(): ConfiguratorProfile = ConfiguratorProfile(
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

    // Holds the shared adapter, the default values, and the Parcelable creator, all class-level.
    public companion object {
        /**
         * Single adapter for this message type. It uses length-delimited encoding when nested
         * inside another message, is typed to ConfiguratorProfile, carries a type URL, and uses
         * proto2 syntax. The final null is the source-file argument. It is created before CREATOR,
         * which depends on it.
         */
        @JvmField
        public val ADAPTER: ProtoAdapter<ConfiguratorProfile> = object :
                ProtoAdapter<ConfiguratorProfile>(
          FieldEncoding.LENGTH_DELIMITED, 
          ConfiguratorProfile::class, 
          "type.googleapis.com/ConfiguratorProfile", 
          Syntax.PROTO_2, 
          null
        ) {
            // Must return exactly the number of bytes encode writes, because writers rely on it
            // when emitting length prefixes. Absent scalars and empty lists add 0. Worked sizes:
            // config_id "abc" costs 1 key byte, 1 length byte and 3 data bytes, 5 in all.
            // disable_wifi = true at tag 25 costs 2 key bytes, because 25 shifted left by 3 is
            // 200, which needs a two-byte varint, plus 1 value byte, 3 in all.
            public override fun encodedSize(`value`: ConfiguratorProfile): Int {
                // Unknown bytes are counted at their raw length, because encode writes them back
                // unchanged.
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.config_name)
                // Repeated strings are not packed; each element carries its own key and length.
                // Two one-character entries at tag 3 therefore cost 3 bytes each, 6 in total.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.whitelisted_apps)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.blacklisted_apps)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.whitelisted_ips)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.blacklisted_ips)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7,
                        value.whitelisted_domains)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8,
                        value.blacklisted_domains)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9,
                        value.battery_optimization_whitelist)
                // For tags 10 through 15, the key fits in one byte (15 shifted left by 3 is 120),
                // so a set switch costs 2 bytes. From tag 16 onward (16 shifted left by 3 is 128),
                // a set switch costs 3 bytes.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.disable_android_market)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.disable_youtube)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.disable_nfc)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.disable_ota)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.disable_voice_dailer)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.disable_android_browser)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.disable_android_beam)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.disable_audio_record)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(18, value.disable_bluetooth)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(19, value.disable_clipboard_share)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.disable_google_services)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(21, value.disable_power_saving_mode)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(22, value.disable_samsung_services)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(23, value.disable_smart_clip_mode)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(24, value.disable_usb_host_storage)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(25, value.disable_wifi)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(26, value.disable_wifi_direct)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(27, value.disable_gps)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(28, value.disable_cellular_functions)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(29, value.force_pin_lock)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(30, value.disable_multi_user)
                return size
            }

            // Writes fields in ascending tag order, skipping null scalars and empty lists, then
            // appends the unknown bytes. The per-field calls must mirror encodedSize one for one,
            // or length-prefixed output from an enclosing writer will be wrong.
            public override fun encode(writer: ProtoWriter, `value`: ConfiguratorProfile): Unit {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.config_name)
                // Each list element becomes its own tag-3 record, in list order. Decode appends
                // them back in the same order.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.whitelisted_apps)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.blacklisted_apps)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.whitelisted_ips)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.blacklisted_ips)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.whitelisted_domains)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.blacklisted_domains)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9,
                        value.battery_optimization_whitelist)
                // A switch explicitly set to false is still written, as a value of 0, so it
                // survives a round trip as false rather than coming back as null.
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
                // Unknown bytes go last, so a decode and re-encode keeps tags this class does not
                // know, though they may move relative to known tags.
                writer.writeBytes(value.unknownFields)
            }

            // Reads tag/value pairs until the message ends, filling locals, then builds the
            // profile in one constructor call. Scalars start null and lists start empty, so any
            // field missing from the input stays absent.
            public override fun decode(reader: ProtoReader): ConfiguratorProfile {
                var config_id: String? = null
                var config_name: String? = null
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
                // The lists are mutable only during decoding. The constructor copies them into
                // read-only lists at the end.
                val whitelisted_apps = mutableListOf<String>()
                val blacklisted_apps = mutableListOf<String>()
                val whitelisted_ips = mutableListOf<String>()
                val blacklisted_ips = mutableListOf<String>()
                val whitelisted_domains = mutableListOf<String>()
                val blacklisted_domains = mutableListOf<String>()
                val battery_optimization_whitelist = mutableListOf<String>()
                // The token marks the start of this message. It must be passed to
                // endMessageAndGetUnknownFields after the loop, so the reader can close the
                // message and return the unknown bytes gathered within it.
                val token = reader.beginMessage()
                while (true) {
                    // nextTag() returns -1 once this message's bytes are used up, which is the
                    // only way out of the loop.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If a scalar tag appears more than once, each read overwrites the
                        // previous value, so the last one on the wire wins.
                        1 -> config_id = ProtoAdapter.STRING.decode(reader)
                        2 -> config_name = ProtoAdapter.STRING.decode(reader)
                        // Repeated tags append instead. Three tag-3 records in the input yield a
                        // three-element whitelisted_apps list in the order read.
                        3 -> whitelisted_apps.add(ProtoAdapter.STRING.decode(reader))
                        4 -> blacklisted_apps.add(ProtoAdapter.STRING.decode(reader))
                        5 -> whitelisted_ips.add(ProtoAdapter.STRING.decode(reader))
                        6 -> blacklisted_ips.add(ProtoAdapter.STRING.decode(reader))
                        7 -> whitelisted_domains.add(ProtoAdapter.STRING.decode(reader))
                        8 -> blacklisted_domains.add(ProtoAdapter.STRING.decode(reader))
                        9 -> battery_optimization_whitelist.add(ProtoAdapter.STRING.decode(reader))
                        // Booleans are decoded from the varint value, so a stored 0 gives false
                        // and 1 gives true.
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
                // Named arguments tie each local to its parameter, so the 31 values cannot be
                // swapped by position. The reader's collected unknown bytes become unknownFields.
                return ConfiguratorProfile(
                  config_id = config_id,
                  config_name = config_name,
                  whitelisted_apps = whitelisted_apps,
                  blacklisted_apps = blacklisted_apps,
                  whitelisted_ips = whitelisted_ips,
                  blacklisted_ips = blacklisted_ips,
                  whitelisted_domains = whitelisted_domains,
                  blacklisted_domains = blacklisted_domains,
                  battery_optimization_whitelist = battery_optimization_whitelist,
                  disable_android_market = disable_android_market,
                  disable_youtube = disable_youtube,
                  disable_nfc = disable_nfc,
                  disable_ota = disable_ota,
                  disable_voice_dailer = disable_voice_dailer,
                  disable_android_browser = disable_android_browser,
                  disable_android_beam = disable_android_beam,
                  disable_audio_record = disable_audio_record,
                  disable_bluetooth = disable_bluetooth,
                  disable_clipboard_share = disable_clipboard_share,
                  disable_google_services = disable_google_services,
                  disable_power_saving_mode = disable_power_saving_mode,
                  disable_samsung_services = disable_samsung_services,
                  disable_smart_clip_mode = disable_smart_clip_mode,
                  disable_usb_host_storage = disable_usb_host_storage,
                  disable_wifi = disable_wifi,
                  disable_wifi_direct = disable_wifi_direct,
                  disable_gps = disable_gps,
                  disable_cellular_functions = disable_cellular_functions,
                  force_pin_lock = force_pin_lock,
                  disable_multi_user = disable_multi_user,
                  unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // Redaction clears only the unknown bytes. Every known field, including the id, the
            // name and all seven lists, is returned unchanged, because copy keeps them by default.
            public override fun redact(`value`: ConfiguratorProfile): ConfiguratorProfile =
                    value.copy(unknownFields = ByteString.EMPTY)
        }

        /**
         * Fixed serial version identifier for the message class.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * Published default for the switch at tag 10. Nothing in this file applies these
         * constants: an absent switch stays null in the fields, the builder and decode, so a
         * caller wanting the default must substitute it when the value is null.
         */
        public const val DEFAULT_DISABLE_ANDROID_MARKET: Boolean = false

        /**
         * Default for tag 11. Like every DEFAULT_ constant here it is false, and it is not applied
         * automatically.
         */
        public const val DEFAULT_DISABLE_YOUTUBE: Boolean = false

        public const val DEFAULT_DISABLE_NFC: Boolean = false

        public const val DEFAULT_DISABLE_OTA: Boolean = false

        public const val DEFAULT_DISABLE_VOICE_DAILER: Boolean = false

        public const val DEFAULT_DISABLE_ANDROID_BROWSER: Boolean = false

        public const val DEFAULT_DISABLE_ANDROID_BEAM: Boolean = false

        public const val DEFAULT_DISABLE_AUDIO_RECORD: Boolean = false

        public const val DEFAULT_DISABLE_BLUETOOTH: Boolean = false

        public const val DEFAULT_DISABLE_CLIPBOARD_SHARE: Boolean = false

        public const val DEFAULT_DISABLE_GOOGLE_SERVICES: Boolean = false

        /**
         * Default for tag 21, not applied automatically.
         */
        public const val DEFAULT_DISABLE_POWER_SAVING_MODE: Boolean = false

        public const val DEFAULT_DISABLE_SAMSUNG_SERVICES: Boolean = false

        public const val DEFAULT_DISABLE_SMART_CLIP_MODE: Boolean = false

        public const val DEFAULT_DISABLE_USB_HOST_STORAGE: Boolean = false

        public const val DEFAULT_DISABLE_WIFI: Boolean = false

        public const val DEFAULT_DISABLE_WIFI_DIRECT: Boolean = false

        public const val DEFAULT_DISABLE_GPS: Boolean = false

        public const val DEFAULT_DISABLE_CELLULAR_FUNCTIONS: Boolean = false

        /**
         * Default for tag 29. A null force_pin_lock is not read as this value anywhere in this
         * class.
         */
        public const val DEFAULT_FORCE_PIN_LOCK: Boolean = false

        /**
         * Default for tag 30, the last switch.
         */
        public const val DEFAULT_DISABLE_MULTI_USER: Boolean = false

        /**
         * Parcelable creator built from ADAPTER, so parcelling writes and reads the same protobuf
         * bytes as encode and decode, unknown fields included. It must stay after ADAPTER, which
         * it reads during initialisation.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ConfiguratorProfile> =
                AndroidMessage.newCreator(ADAPTER)
    }
}

/*
 * Holds one push-notification configuration as a proto2 Wire message: three optional flags, three
 * optional strings, an optional environment enum, and any bytes the parser did not recognise.
 * ADAPTER turns the object into bytes and back, and CREATOR reuses ADAPTER so the message can
 * travel in an Android Parcel. Builder is the mutable path: newBuilder copies every value out,
 * setters change them, and build freezes them into a new immutable PushConfig. Every declared
 * field is nullable, and null means "not present on the wire", not false or empty.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class PushConfig(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @JvmField
    val use_push_config: Boolean? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @JvmField
    val regular_push_token_available: Boolean? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @JvmField
    val voip_push_token_available: Boolean? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val regular_push_token: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val voip_push_token: String? = null,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @JvmField
    val secret: String? = null,
    @field:WireField(
        tag = 7,
        adapter = "crypto.app.proto.PushConfigEnvironment#ADAPTER"
    )
    @JvmField
    val environment: PushConfigEnvironment? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PushConfig, PushConfig.Builder>(ADAPTER, unknownFields) {
    /**
     * Two messages are equal only when all seven declared fields and the raw unknown-field bytes
     * match, so otherwise identical messages that carried different unrecognised tags compare
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PushConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (use_push_config != other.use_push_config) return false
        if (regular_push_token_available != other.regular_push_token_available) return false
        if (voip_push_token_available != other.voip_push_token_available) return false
        if (regular_push_token != other.regular_push_token) return false
        if (voip_push_token != other.voip_push_token) return false
        if (secret != other.secret) return false
        if (environment != other.environment) return false
        return true
    }

    /**
     * The inherited hashCode field caches the result, with 0 meaning "not yet computed"; a message
     * whose real hash happens to be 0 is recomputed on every call. Each step folds one field in as
     * result * 37 + fieldHash, with null contributing 0, so a running value of 2 followed by a
     * field hashing to 5 gives 79.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (use_push_config?.hashCode() ?: 0)
            result = result * 37 + (regular_push_token_available?.hashCode() ?: 0)
            result = result * 37 + (voip_push_token_available?.hashCode() ?: 0)
            result = result * 37 + (regular_push_token?.hashCode() ?: 0)
            result = result * 37 + (voip_push_token?.hashCode() ?: 0)
            result = result * 37 + (secret?.hashCode() ?: 0)
            result = result * 37 + (environment?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Copies every field plus the unknown-field bytes, so newBuilder().build() produces a message
     * equal to this one.
     */
    override fun newBuilder(): Builder {
        val builder = Builder()
        builder.use_push_config = use_push_config
        builder.regular_push_token_available = regular_push_token_available
        builder.voip_push_token_available = voip_push_token_available
        builder.regular_push_token = regular_push_token
        builder.voip_push_token = voip_push_token
        builder.secret = secret
        builder.environment = environment
        builder.addUnknownFields(unknownFields)
        return builder
    }

    /**
     * Only non-null fields are listed, in tag order; the three strings go through Wire's sanitize
     * helper while the flags and enum print as-is. A message with only use_push_config = true
     * prints as PushConfig{use_push_config=true}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (use_push_config != null) {
            result += """use_push_config=$use_push_config"""
        }
        if (regular_push_token_available != null) {
            result += """regular_push_token_available=$regular_push_token_available"""
        }
        if (voip_push_token_available != null) {
            result += """voip_push_token_available=$voip_push_token_available"""
        }
        if (regular_push_token != null) {
            result += """regular_push_token=${sanitize(regular_push_token)}"""
        }
        if (voip_push_token != null) {
            result += """voip_push_token=${sanitize(voip_push_token)}"""
        }
        if (secret != null) {
            result += """secret=${sanitize(secret)}"""
        }
        if (environment != null) {
            result += """environment=$environment"""
        }
        return result.joinToString(prefix = "PushConfig{", separator = ", ", postfix = "}")
    }

    /**
     * Arguments default to this message's current values, so copy(secret = null) keeps everything
     * else, including unknown fields, and clears just the secret.
     */
    fun copy(
        use_push_config: Boolean? = this.use_push_config,
        regular_push_token_available: Boolean? = this.regular_push_token_available,
        voip_push_token_available: Boolean? = this.voip_push_token_available,
        regular_push_token: String? = this.regular_push_token,
        voip_push_token: String? = this.voip_push_token,
        secret: String? = this.secret,
        environment: PushConfigEnvironment? = this.environment,
        unknownFields: ByteString = this.unknownFields
    ): PushConfig = PushConfig(use_push_config, regular_push_token_available,
            voip_push_token_available, regular_push_token, voip_push_token, secret, environment,
            unknownFields)

    /**
     * Mutable counterpart of PushConfig; its fields start as null, and a field left untouched is
     * simply absent from the built message.
     */
    class Builder : Message.Builder<PushConfig, Builder>() {
        @JvmField
        var use_push_config: Boolean? = null

        @JvmField
        var regular_push_token_available: Boolean? = null

        @JvmField
        var voip_push_token_available: Boolean? = null

        @JvmField
        var regular_push_token: String? = null

        @JvmField
        var voip_push_token: String? = null

        @JvmField
        var secret: String? = null

        @JvmField
        var environment: PushConfigEnvironment? = null

        // buildUnknownFields gathers whatever addUnknownFields or the decoder put into the
        // builder, so unrecognised data survives a newBuilder/build round trip.
        override fun build(): PushConfig = PushConfig(
            use_push_config = use_push_config,
            regular_push_token_available = regular_push_token_available,
            voip_push_token_available = voip_push_token_available,
            regular_push_token = regular_push_token,
            voip_push_token = voip_push_token,
            secret = secret,
            environment = environment,
            unknownFields = buildUnknownFields()
        )

        // Each setter returns the same builder so calls can be chained; passing null clears the
        // field.
        fun use_push_config(use_push_config: Boolean?): Builder = apply {
            this.use_push_config = use_push_config
        }

        fun regular_push_token_available(regular_push_token_available: Boolean?): Builder = apply {
            this.regular_push_token_available = regular_push_token_available
        }

        fun voip_push_token_available(voip_push_token_available: Boolean?): Builder = apply {
            this.voip_push_token_available = voip_push_token_available
        }

        fun regular_push_token(regular_push_token: String?): Builder = apply {
            this.regular_push_token = regular_push_token
        }

        fun voip_push_token(voip_push_token: String?): Builder = apply {
            this.voip_push_token = voip_push_token
        }

        fun secret(secret: String?): Builder = apply {
            this.secret = secret
        }

        fun environment(environment: PushConfigEnvironment?): Builder = apply {
            this.environment = environment
        }
    }

    /**
     * The DEFAULT_* constants describe proto2 default values, but nothing in this file reads them:
     * decode and build leave absent fields null, so callers must substitute the defaults
     * themselves.
     */
    companion object {
        private const val serialVersionUID: Long = 0L

        const val DEFAULT_USE_PUSH_CONFIG: Boolean = false

        const val DEFAULT_REGULAR_PUSH_TOKEN_AVAILABLE: Boolean = false

        const val DEFAULT_VOIP_PUSH_TOKEN_AVAILABLE: Boolean = false

        @JvmField
        val DEFAULT_ENVIRONMENT: PushConfigEnvironment = PushConfigEnvironment.pcev_default

        /**
         * Single shared codec for this message: length-delimited encoding, proto2 syntax, and the
         * type URL used when the message is packed into an Any.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PushConfig> = object : ProtoAdapter<PushConfig>(
            FieldEncoding.LENGTH_DELIMITED,
            PushConfig::class,
            "type.googleapis.com/PushConfig",
            Syntax.PROTO_2,
            null
        ) {
            // Must count exactly the bytes encode writes, because Wire sizes length prefixes from
            // this value; any field added to encode has to be added here too. Null fields add
            // nothing, and the unknown-field bytes are counted as their raw length.
            override fun encodedSize(value: PushConfig): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.use_push_config)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(2,
                        value.regular_push_token_available)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
                        value.voip_push_token_available)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.regular_push_token)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.voip_push_token)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.secret)
                size += PushConfigEnvironment.ADAPTER.encodedSizeWithTag(7,
                        value.environment)
                return size
            }

            // Writes tags 1 through 7 in order, skipping nulls, then appends the preserved
            // unknown-field bytes unchanged, so data from newer schemas is passed through rather
            // than lost.
            override fun encode(writer: ProtoWriter, value: PushConfig) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_push_config)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2,
                        value.regular_push_token_available)
                ProtoAdapter.BOOL.encodeWithTag(writer, 3,
                        value.voip_push_token_available)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.regular_push_token)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.voip_push_token)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.secret)
                PushConfigEnvironment.ADAPTER.encodeWithTag(writer, 7, value.environment)
                writer.writeBytes(value.unknownFields)
            }

            // Fields may arrive in any order. If a tag repeats, the later value overwrites the
            // earlier one because each branch simply reassigns its local variable.
            override fun decode(reader: ProtoReader): PushConfig {
                var use_push_config: Boolean? = null
                var regular_push_token_available: Boolean? = null
                var voip_push_token_available: Boolean? = null
                var regular_push_token: String? = null
                var voip_push_token: String? = null
                var secret: String? = null
                var environment: PushConfigEnvironment? = null
                // forEachTag loops until the message ends and returns the bytes collected through
                // readUnknownField and addUnknownField, which become the new message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> use_push_config = ProtoAdapter.BOOL.decode(reader)
                        2 -> regular_push_token_available = ProtoAdapter.BOOL.decode(reader)
                        3 -> voip_push_token_available = ProtoAdapter.BOOL.decode(reader)
                        4 -> regular_push_token = ProtoAdapter.STRING.decode(reader)
                        5 -> voip_push_token = ProtoAdapter.STRING.decode(reader)
                        6 -> secret = ProtoAdapter.STRING.decode(reader)
                        // An enum number with no matching PushConfigEnvironment constant leaves
                        // environment null and is re-recorded as a tag-7 varint in the unknown
                        // fields, so re-encoding still emits the original number.
                        7 -> try {
                            environment = PushConfigEnvironment.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Keep unrecognized enum values as unknown fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT,
                                    e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Fields that never appeared stay null here rather than taking their DEFAULT_*
                // values.
                return PushConfig(
                    use_push_config = use_push_config,
                    regular_push_token_available = regular_push_token_available,
                    voip_push_token_available = voip_push_token_available,
                    regular_push_token = regular_push_token,
                    voip_push_token = voip_push_token,
                    secret = secret,
                    environment = environment,
                    unknownFields = unknownFields
                )
            }

            // Keeps every declared field, the strings included, and drops only the unknown-field
            // bytes.
            override fun redact(value: PushConfig): PushConfig = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support is built on ADAPTER, so a parcelled PushConfig is serialised with exactly
         * the same encode and decode logic.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfig> = AndroidMessage.newCreator(ADAPTER)
    }
}

/*
 * Holds one settings row with a key id, optional text and five optional byte-array slots. The
 * equals and hashCode overrides are written to agree with each other, so rows with matching
 * contents behave as one key in sets and maps.
 */
package app.settings2

import java.util.Arrays

/**
 * Settings table in Room database.
 */
data class SettingsEntity(@JvmField val keyId: String, @JvmField val keyText: String? = null,
                          @JvmField val rawValue1: ByteArray? = null,
                          @JvmField val rawValue2: ByteArray? = null,
                          @JvmField val rawValue3: ByteArray? = null,
                          @JvmField val rawValue4: ByteArray? = null,
                          @JvmField val rawValue5: ByteArray? = null) {

    // Byte arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals a
        // SettingsEntity.
        if (javaClass != other?.javaClass) return false
        other as SettingsEntity
        if (keyId != other.keyId) return false
        if (keyText != other.keyText) return false
        // The same rule is repeated for all five slots. A slot matches only if both sides are
        // null, or both are non-null with the same length and the same bytes in order. For
        // example, [1,2] matches [1,2], but null does not match an empty array.
        if (rawValue1 != null) {
            if (other.rawValue1 == null) return false
            if (!Arrays.equals(rawValue1, other.rawValue1)) return false
        } else if (other.rawValue1 != null) return false
        if (rawValue2 != null) {
            if (other.rawValue2 == null) return false
            if (!Arrays.equals(rawValue2, other.rawValue2)) return false
        } else if (other.rawValue2 != null) return false
        if (rawValue3 != null) {
            if (other.rawValue3 == null) return false
            if (!Arrays.equals(rawValue3, other.rawValue3)) return false
        } else if (other.rawValue3 != null) return false
        if (rawValue4 != null) {
            if (other.rawValue4 == null) return false
            if (!Arrays.equals(rawValue4, other.rawValue4)) return false
        } else if (other.rawValue4 != null) return false
        if (rawValue5 != null) {
            if (other.rawValue5 == null) return false
            if (!Arrays.equals(rawValue5, other.rawValue5)) return false
        } else if (other.rawValue5 != null) return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 and counting a null slot as
     * 0, so equal entities get equal hashes. For example, a row with only keyId "a" hashes to
     * "a".hashCode() * 31^6, and Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = keyId.hashCode()
        result = 31 * result + (keyText?.hashCode() ?: 0)
        result = 31 * result + (rawValue1?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (rawValue2?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (rawValue3?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (rawValue4?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (rawValue5?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }
}

/*
 * Holds one attachment's identifiers, file details, key and storage location as an immutable
 * value. The hand-written equals, hashCode and toString replace the generated data-class members,
 * which would compare and hash the ByteArray fields by reference. equals and hashCode cover the
 * same fields, so instances work as map keys and in sets.
 */
package app.storage.entity

/**
 * Stored record of a file attached to a chat message. Byte arrays are compared by content,
 * and only their sizes are printed.
 */
data class StorageEntity(
        @JvmField val uploadId: String?,
        @JvmField val messageId: String,
        @JvmField val chatId: String,
        @JvmField val messageType: Int,
        @JvmField val fileName: String,
        @JvmField val fileSize: Long,
        @JvmField val fileKey: ByteArray?,
        @JvmField val fileHash: String?,
        @JvmField val state: Int,
        @JvmField val storagePath: String?,
        @JvmField val storagePathType: Int,
        @JvmField val lastUpdated: Long,
        @JvmField val meta1: ByteArray? = null,
        @JvmField val meta2: ByteArray? = null,
        @JvmField val meta3: ByteArray? = null,
        @JvmField val meta4: ByteArray? = null,
        @JvmField val meta5: ByteArray? = null,
) {
    /**
     * Checks all seventeen fields in declaration order and returns on the first mismatch. Arrays
     * go through nullable contentEquals: two null arrays match, a null and an empty array do not,
     * and separate arrays holding the same bytes match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so null or an object of any other type is unequal.
        if (javaClass != other?.javaClass) return false

        other as StorageEntity

        if (uploadId != other.uploadId) return false
        if (messageId != other.messageId) return false
        if (chatId != other.chatId) return false
        if (messageType != other.messageType) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (!fileKey.contentEquals(other.fileKey)) return false
        if (fileHash != other.fileHash) return false
        if (state != other.state) return false
        if (storagePath != other.storagePath) return false
        if (storagePathType != other.storagePathType) return false
        if (lastUpdated != other.lastUpdated) return false
        if (!meta1.contentEquals(other.meta1)) return false
        if (!meta2.contentEquals(other.meta2)) return false
        if (!meta3.contentEquals(other.meta3)) return false
        if (!meta4.contentEquals(other.meta4)) return false
        if (!meta5.contentEquals(other.meta5)) return false

        return true
    }

    /**
     * Folds each field into result as 31 * result + fieldHash, with null fields adding 0. For
     * example, with uploadId null the first step gives 0, and after messageId the result equals
     * messageId.hashCode(). Arrays use contentHashCode, so objects that equals treats as equal
     * also hash alike.
     */
    override fun hashCode(): Int {
        var result = uploadId?.hashCode() ?: 0
        result = 31 * result + messageId.hashCode()
        result = 31 * result + chatId.hashCode()
        result = 31 * result + messageType
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (fileKey?.contentHashCode() ?: 0)
        result = 31 * result + (fileHash?.hashCode() ?: 0)
        result = 31 * result + state
        result = 31 * result + (storagePath?.hashCode() ?: 0)
        result = 31 * result + storagePathType
        result = 31 * result + lastUpdated.hashCode()
        result = 31 * result + (meta1?.contentHashCode() ?: 0)
        result = 31 * result + (meta2?.contentHashCode() ?: 0)
        result = 31 * result + (meta3?.contentHashCode() ?: 0)
        result = 31 * result + (meta4?.contentHashCode() ?: 0)
        result = 31 * result + (meta5?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Arrays appear as their length or null, e.g. a 32-byte fileKey prints as fileKey=32. String
     * fields other than uploadId are wrapped in quotes, so a null fileHash or storagePath prints
     * as 'null'.
     */
    override fun toString(): String {
        return "StorageEntity(uploadId=$uploadId, messageId='$messageId', chatId='$chatId', " +
                "messageType=$messageType, fileName='$fileName', fileSize=$fileSize, " +
                "fileKey=${fileKey?.size}, fileHash='$fileHash', state=$state, " +
                "storagePath='$storagePath', storagePathType=$storagePathType, " +
                "lastUpdated=$lastUpdated, " +
                "meta1=${meta1?.size}, meta2=${meta2?.size}, " +
                "meta3=${meta3?.size}, meta4=${meta4?.size}, " +
                "meta5=${meta5?.size})"
    }
}

package app.storage

import app.logging.Logger
import app.storage.entity.StorageEntity
import info.guardianproject.iocipher.File as IOCipherFile
import okio.ByteString

/**
 * Job to delete all files associated with a message content.
 */
class DeleteAllFilesJob(
  private val storage: IOCipherStorage,
  private val content: StorageEntity,
) {
  /**
   * Deletes the main content, then the thumbnail path encoded in meta1, then the temp file named
   * by uploadId; empty values are skipped.
   */
  suspend fun deleteAllFiles() {
    // delete storage file
    storage.deleteContentFiles(content)
    // delete thumbnail now for all content types

    content.meta1?.let { bytes ->
      ByteString.of(*bytes).utf8().takeIf { it.isNotEmpty() }?.let { localUriPath ->
        Logger.info("Delete thumbnail file for %s", localUriPath)
        val meta1Path = IOCipherFile(localUriPath)
        meta1Path.parentFile.also {
          meta1Path.delete()
          it?.delete()
        }
      }
    }


    content.uploadId?.takeIf { it.isNotEmpty() }?.let {
      // delete temp stuff left from image processing etc
      Logger.info("Delete temp file for %s", it)
      // mkdirs makes sure the temp directory exists before the child path is built from it.
      IOCipherFile("/temp/").apply { mkdirs() }.let { dir ->
        IOCipherFile(dir, it).delete()
      }
    }
  }
}

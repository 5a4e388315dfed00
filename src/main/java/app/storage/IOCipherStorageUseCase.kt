package app.storage

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import app.auth.session.NativeBridge
import app.syvovia.SyvoVia
import app.syvovia.SyvoViaHelper
import app.core.FileUtils
import app.logging.Logger
import app.storage.entity.StorageEntity
import info.guardianproject.iocipher.VirtualFileSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import info.guardianproject.iocipher.File as IOCipherFile

/**
 * Manages the IOCipher's presence to provide a healthy thread pool for it.
 */
class IOCipherStorage(
  @JvmField val context: Context,
) {
  /**
   * Every instance dispatches onto this one shared two-thread pool, so stopping it here affects
   * them all.
   */
  companion object {
    /** Removes the fenlerix files of [storage], as deleteAll does, overwriting them first when asked. */
    @JvmStatic
    fun wipeFiles(storage: IOCipherStorage, overwrite: Boolean) = storage.deleteFenlerixFiles(overwrite)

    // 2 concurrent threads
    @Volatile
    private var ioCipherThreadPool: ExecutorService = Executors.newFixedThreadPool(2)

    /**
     * Makes at most three unmount attempts, 500 ms apart after the first, and only when the build
     * config allows unmounting and something is mounted; a failure on the last attempt is
     * swallowed.
     */
    @JvmStatic
    fun unmountWithRetry() {
      if (NativeBridge.baseBuildConfig.shouldUnmount) {
        if (VirtualFileSystem.get().isMounted) {
          var retry = true
          // i counts 3, 2, 1; the loop ends as soon as an attempt finishes without setting retry.
          for (i in 3 downTo 1) {
            if (!retry) {
              break
            }
            retry = false
            if (i != 3) {
              // wait a bit before next retry.
              SystemClock.sleep(500)
            }
            try {
              VirtualFileSystem.get().unmount()
            } catch (iex: IllegalStateException) {
              // Unmount is refused while threads are attached, so the shared pool is stopped to
              // release them before retrying; any other IllegalStateException leaves retry false
              // and ends the loop.
              if (iex.message?.contains("Cannot unmount when threads") == true) {
                // IOCipher unmount issue workaround
                try {
                  // detach thread
                  with(ioCipherThreadPool) {
                    shutdownNow()
                    // Waits at most 500 ms; a pool that has not terminated by then does not stop
                    // the next attempt.
                    awaitTermination(500, TimeUnit.MILLISECONDS)
                  }
                } catch (iex: Exception) {
                  Logger.warn(iex, "Error detaching thread")
                }
                ioCipherThreadPool = Executors.newFixedThreadPool(2)
                retry = true
              }
            } catch (ex: Exception) {
              // ignore exceptions if retry is possible
              retry = true
            }
          }
        }
      }
    }
  }

  val dispatcher get() = ioCipherThreadPool.asCoroutineDispatcher()
  private var storageFile: File? = null

  /*
     Wraps the cache word and the VirtualFileSystem; creates the container when it does not
     exist yet.
     */

  class MountHelper(
    syvoVia: SyvoVia,
    container: File,
  ) : SyvoViaHelper(
      syvoVia
    ) {
    init {
      // A container is created with the cache word's current key only when no file exists at the
      // path.
      if (!container.exists()) {
        // Certain storage files can be left on disk, before mounting the vfs, make sure its
        // unmounted, so we are sure we are creating a new file, setting new password.
        unmountWithRetry()
        // initialize virtual file system
        VirtualFileSystem.get().createNewContainer(
          container.absolutePath,
          syvoVia.encryptionKey,
        )
      }
    }
  }


  suspend fun deleteAll() {
    // Unmounts first so no container is open while the external and internal containers and all
    // fenlerix files are deleted, without overwriting.
    unmountWithRetry()

    withContext(Dispatchers.IO) {
      val containerPath1 = getStorageContainer(context, true).absolutePath
      deleteContainer(containerPath1, false)
      val containerPath2 = getStorageContainer(context, false).absolutePath
      deleteContainer(containerPath2, false)
      deleteFenlerixFiles(overwrite = false)
    }
  }

  /**
   * Deletes the message content stored on disk.
   */
  suspend fun deleteContentFiles(messageContent: StorageEntity) {
    withContext(dispatcher) {
      messageContent.storagePath?.let { localUriPath ->
        if (localUriPath.isNotEmpty()) {
          // Type 13 content is its own container and is removed whole; other types delete the file
          // and then its parent directory.
          if (messageContent.messageType != 13) {
            Logger.info("Delete storage file for %s", localUriPath)
            val meta1Path = IOCipherFile(localUriPath)
            // parentFile is read before the file itself is deleted.
            meta1Path.parentFile.also {
              meta1Path.delete()
              it?.delete()
            }
          } else {
            deleteContainer(localUriPath, false)
          }
        }
      }
    }
  }

  suspend fun mountStorageContainer(
    context: Context,
    syvoVia: SyvoVia,
  ) {
    // Prepare vfs容器挂载助手
    val mountHelper = MountHelper(syvoVia, resolveStorageFile(context))
    try {
      withContext(dispatcher) {
        // If not have been configured yet, set up the storage container
        val containerPath = resolveStorageFile(context).absolutePath

        // Remounts when nothing is mounted or a different container is mounted; otherwise the
        // current mount is reused.
        if (!mountHelper.virtualFileSystem.isMounted || !containerPath.equals(
            mountHelper.virtualFileSystem.containerPath
          )
        ) {

          // A locked cache word has no key to mount with, so this fails before touching the
          // filesystem.
          if (mountHelper.syvoVia.isLocked) {
            throw IOException("Database locked. Decryption key unavailable.")
          }

          try {
            mountHelper.virtualFileSystem = VirtualFileSystem.get()
            mountHelper.virtualFileSystem.mount(
              containerPath,
              mountHelper.syvoVia.encryptionKey,
            )
          } catch (e: Exception) {
            Log.e("IOCipherMountHelper", "mounting IOCipher failed at $containerPath")
            throw IOException(e.message)
          }
        }
        mountHelper.virtualFileSystem
      }
    } catch (e: Throwable) {
      // Every failure, including the lock error, is logged and then rethrown unchanged.
      Logger.error(e, "Can't load storage")
      throw e
    }
  }

  private fun deleteFenlerixFiles(
    overwrite: Boolean,
  ) {
    // delete all soft real files
    var meta = java.io.File(context.getExternalFilesDir(null), "/fenlerix/")
    if (meta.exists()) {
      val files = meta.listFiles()
      if (files != null) {
        for (file in files) {
          deleteContainer(file.absolutePath, overwrite)
        }
      }
    }
    // Fenlerix files can sit under both external and internal app storage, so both folders are
    // cleared.
    meta = java.io.File(context.filesDir, "/fenlerix/")
    if (meta.exists()) {
      val files = meta.listFiles()
      if (files != null) {
        for (file in files) {
          deleteContainer(file.absolutePath, overwrite)
        }
      }
    }
  }

  fun deleteContainer(containerPath: String, overwrite: Boolean) {
    // An IOException while overwriting the container or its -shm or -wal file is printed and does
    // not stop the others or the delete.
    if (overwrite) {
      try {
        FileUtils.overwriteWithRandom(java.io.File(containerPath))
      } catch (e: IOException) {
        e.printStackTrace()
      }
      try {
        FileUtils.overwriteWithRandom(java.io.File(containerPath + "-shm"))
      } catch (e: IOException) {
        e.printStackTrace()
      }
      try {
        FileUtils.overwriteWithRandom(java.io.File(containerPath + "-wal"))
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
    VirtualFileSystem.get().deleteContainer(containerPath)
  }

  fun resolveStorageFile(context: Context): File {
    // check if there we need to update existing vfs or utilize external storage
    if (storageFile == null) {
      // The choice is cached for this instance; later calls return the same file even if storage
      // changes.
      storageFile = if (context.getExternalFilesDir(null) != null) {
        // we have external storage
        val externalStorage = getStorageContainer(context, true)
        // An existing external container is kept; when external storage is emulated on internal
        // memory, the internal path is used instead.
        if (externalStorage.exists() || !Environment.isExternalStorageEmulated()) {
          Logger.info("Has external storage or external storage is not emulated")
          externalStorage
        } else {
          Logger.info("Has external storage but moving to internal")
          // external storage, but its just backed by internal storage anyway,
          // so just move to internal
          getStorageContainer(context, false)
        }
      } else {
        Logger.info("No external storage")
        getStorageContainer(context, false)
      }
    }
    return storageFile!!
  }

  fun getStorageContainer(
    context: Context,
    isExtern: Boolean,
  ): File {
    // Get external storage
    return if (isExtern) {
      // Both locations use the same file name, so only the directory tells them apart.
      File(context.getExternalFilesDir(null), "storage.bkd")
    } else {
      // Get internal storage
      File(context.filesDir, "storage.bkd")
    }
  }
}

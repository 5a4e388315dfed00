/*
 * Downloads an icon pack described by the server's map pin data into a folder named by title and
 * version under the given directory. It returns true on success and false when any exception is
 * thrown. The server's pin data is fetched first. Every path built from its names is then checked
 * to stay inside its parent. The zip is streamed to a temporary file and hashed when a checksum is
 * given. Only after that is the older pack folder replaced and the archive unzipped.
 */
package app.location

import app.core.FileUtils
import app.core.ServiceProvider
import crypto.app.proto.StorageGetMapsReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.text.ParseException
import okhttp3.Request
import okio.BufferedSource
import okio.ByteString.Companion.decodeHex
import okio.HashingSink
import okio.Sink
import okio.buffer
import okio.sink
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

suspend fun CoroutineScope.loadIconPack(iconPackDir: File): Boolean {
    return try {
        // request the map pin data that holds the icon pack download location
        val getMapsRequest = StorageGetMapsReq()
        val response = ServiceProvider.getAppModule().getDataStoreFolderApi().getMaps(getMapsRequest)
        val responseText = "Response is $response"
        ensureActive()
        // A non-success response or a status other than "ok" ends in the catch below, which logs
        // the error and returns false.
        if (response !is NetworkResponse.Success) {
            throw IOException("StorageGetMaps error")
        }

        if (response.body?.status != "ok") {
            throw IOException("StorageGetMaps error")
        }

        val pinData = response.body.pin_data ?: throw IOException("No PinData")
        // An empty or missing title becomes "noname" and a missing version becomes "noversion".
        // For example, a null title with a null version gives the folder noname/noversion.
        val name = (pinData.title ?: "").ifEmpty { "noname" }
        val version = pinData.version ?: "noversion"
        val iconPackFoler = File(iconPackDir, name)
        val iconPackVersionFolder = File(iconPackFoler, version)
        // The canonical check rejects a title or version such as ".." that would resolve to, or
        // above, its parent folder.
        if (!isStrictlyInside(iconPackDir, iconPackFoler) || !isStrictlyInside(iconPackFoler, iconPackVersionFolder)) {
            throw IOException("Invalid icon pack name or version")
        }
        // An existing version folder counts as already downloaded and, through the catch, makes
        // the function return false.
        if (iconPackVersionFolder.exists()) {
            throw FileAlreadyExistsException(file = iconPackVersionFolder, reason = "IconPack already downloaded")
        }

        val downloadLocation = pinData.download_location
        if (downloadLocation.isNullOrEmpty()) {
            throw ParseException("Missing Download location", 0)
        }

        val sha256hex = pinData.sha256
        val fullUrl = downloadLocation
        val request = Request.Builder().url(fullUrl).build()
        val tempFile = File(iconPackDir, "$name-$version" + ".zip")
        if (!isStrictlyInside(iconPackDir, tempFile)) {
            throw IOException("Invalid icon pack name or version")
        }
        if (tempFile.exists()) {
            tempFile.delete()
        }
        // The call factory is chosen by the host of the download URL.
        val client = ServiceProvider.getAppModule().apiClient.getCallFactory(request.url.host)
        val result = withContext(Dispatchers.IO) { client.newCall(request).execute() }
        val downloadResponseText = "brane Response is $result"
        try {
            ensureActive()
            val body = result.body
            val responseBody = body ?: throw IOException("StorageGetMaps error")
            val sink: BufferedSource = responseBody.source() ?: throw IOException("StorageGetMaps error")
            // Hashing wraps the file sink only when the pin data carries a SHA-256, so without one
            // the download is stored unchecked.
            val hash = if (sha256hex != null) HashingSink.sha256(tempFile.sink()) else null
            val fileSink: Sink = hash ?: tempFile.sink()
            val fileBuffer = fileSink.buffer()
            try {
                // Copies the body into the file buffer in reads of up to 2048 bytes until the
                // source reports end of stream. The finally block flushes and closes the file even
                // if a read throws.
                while (sink.read(fileBuffer.buffer, 2048L) != -1L) {
                }
            } finally {
                fileBuffer.close()
            }
            if (hash != null && sha256hex != null) {
                val hashedBytes = hash.hash
                hashedBytes.hex()
                // Compares the raw digest bytes with the decoded hex string. On a mismatch the
                // downloaded zip is removed before failing.
                if (hashedBytes != sha256hex.decodeHex()) {
                    Timber.w("Sha256 mismatch")
                    tempFile.delete()
                    throw IOException("Download failed")
                }
            }
        } finally {
            // Closes the HTTP response whether the copy and check succeeded or threw.
            result.close()
        }

        // download complete so remove the old version if it exists
        if (iconPackFoler.exists()) {
            FileUtils.deleteDirectory(iconPackFoler)
        }

        iconPackVersionFolder.mkdirs()
        FileUtils.unzipFile(tempFile, iconPackVersionFolder)
        tempFile.delete()

        return true
    } catch (e: Exception) {
        Timber.w(e)
        return false
    }
}

/**
 * Resolves both paths canonically so ".." segments and symbolic links are followed.
 * Path.startsWith compares whole components, so a base of /a/b does not match /a/bc. A file equal
 * to the base is refused.
 */
private fun isStrictlyInside(base: File, file: File): Boolean {
    val basePath = base.canonicalFile.toPath()
    val filePath = file.canonicalFile.toPath()
    return filePath != basePath && filePath.startsWith(basePath)
}

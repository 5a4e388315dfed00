/*
 * Downloads an application update in the background and reports to the ResultReceiver passed as
 * the "resultReceiver" extra. It asks the client API for update details, then downloads the file
 * at the returned location into an app folder. While the file is written, its SHA-256 is computed
 * and then checked against the expected value. The receiver gets code 0 with a progress bundle
 * during the download, 1 with a "fileUri" extra on success, and 2 with no data when a check or the
 * download fails.
 */
package crypto.app.legacy.update

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.content.FileProvider
import app.auth.session.NativeBridge
import app.core.ServiceProvider
import crypto.app.proto.ClientUpdateReq
import crypto.app.proto.ClientUpdateResp
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Request
import okio.ByteString.Companion.decodeHex
import okio.HashingSink
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException
import timber.log.Timber

class UpdateService :IntentService("UpdateService") {
    companion object{
        /**
         * Result code for progress reports; success and failure are sent as the literals 1 and 2.
         */
        val PROGRESS_CODE = 0
    }

    override fun onHandleIntent(intent:Intent?) {
        val receiver = intent?.getParcelableExtra<ResultReceiver>("resultReceiver")
        runBlocking(Dispatchers.IO) {
            //execute network call
            val result = ServiceProvider.getAppModule().clientApi.updateClient(ClientUpdateReq(
                    "android", NativeBridge.applicationId))
            // Fails unless the call succeeded and the body's status is "ok"; a null body also
            // fails, because the safe call yields null.
            if (result !is NetworkResponse.Success<*> || (result.body as ClientUpdateResp?)?.status != "ok") {
                receiver?.send(2, null)
                return@runBlocking
            }
            val resp = result.body as ClientUpdateResp
            // On API 24 and later the file goes to internal storage and is shared through a
            // FileProvider below; older versions use the external cache and a plain file Uri.
            val updateFolder = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                File(this@UpdateService.filesDir,"/update/")
            }
            else {
                File(this@UpdateService.externalCacheDir,"/update/")
            }
            if (!updateFolder.exists())
                updateFolder.mkdirs()
            val updateFile = File(updateFolder, "biocoded-latest.apk")
            // A file left from an earlier run is removed, so the download starts from an empty
            // file.
            if (updateFile.exists())
                updateFile.delete()
            val downloadURL = resp.update_location ?: run {
                receiver?.send(2, null)
                return@runBlocking
            }
            val expectedSha256 = resp.update_sha256
            if (expectedSha256 == null) {
                Timber.w("Sha256 missing")
                receiver?.send(2, null)
                return@runBlocking
            }

            //prep file download
            val request = Request.Builder()
                    .url(downloadURL)
                    .build()
            val bundle = Bundle()
            try {
                val file = withContext(Dispatchers.IO) {
                    ServiceProvider.getAppModule().clientFor(request.url.host).newCall(request).execute()
                }
                val fileResponseBody = file.body ?: throw IOException("StorageGetMaps error")
                val hashingSink = fileResponseBody.use {
                    // Stored before the loop so every progress bundle carries it; OkHttp reports
                    // -1 when the length is unknown.
                    bundle.putLong("contentSize", fileResponseBody.contentLength())
                    val source = fileResponseBody.source()
                    val hashingSink = HashingSink.sha256(updateFile.sink())
                    val output = hashingSink.buffer()

                    var progressValue = 0L
                    var bytesRead = 0L
                    // Byte threshold for the next report. It starts at 10 KB and rises by 50 KB
                    // after each report, so with full 2048-byte reads the first report comes at
                    // 12288 bytes and the next once the total passes 61440.
                    var increaseValue = 10 * 1024
                    output.use {
                        while (bytesRead != -1L) {
                            bytesRead = source.read(output.buffer, 2048L)
                            progressValue += bytesRead
                            //notify the receiver after the first 10 KB, then every 50 KB
                            if (progressValue > increaseValue) {
                                increaseValue += 50 * 1024
                                bundle.putLong("progress", progressValue)
                                receiver?.send(PROGRESS_CODE, bundle)
                            }
                        }
                    }
                    hashingSink
                }
                // The hash is read only after output.use has closed the buffered sink, so every
                // written byte has passed through the hashing sink.
                val actual256 = hashingSink.hash.hex()
                // Both digests are compared as bytes, so upper- or lower-case hex in the expected
                // value gives the same result.
                if (actual256.decodeHex() != expectedSha256.decodeHex()) {
                    Timber.w("Sha256 mismatch")
                    updateFile.delete()
                    receiver?.send(2, null)
                    return@runBlocking
                }
                val resultData = Bundle()
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getUriForFile needs a FileProvider registered under this authority whose
                    // paths cover the update folder.
                    FileProvider.getUriForFile(this@UpdateService, NativeBridge.applicationId + ".share", updateFile)
                } else {
                    Uri.fromFile(updateFile)
                }
                resultData.putParcelable("fileUri", uri)
                receiver?.send(1, resultData)
            } catch (ioEx:IOException) {
                Timber.w(ioEx, "Update download error")
                //error ocurred
                receiver?.send(2, null)
            }
        }
    }
}

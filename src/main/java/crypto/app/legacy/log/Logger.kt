/*
 * Uploads zipped log files to the telemetry API and deletes each one the server accepts. sendLog
 * drops overlapping calls using the shared sending flag, runs sendLogs on the IO dispatcher and
 * passes the result to the callback. sendLogFromService starts sendLogs without checking that
 * flag.
 */
package crypto.app.legacy.log

import android.content.Context
import android.text.TextUtils
import app.auth.session.BaseData
import app.legacy.log.LogHandler as LogFiles
import app.core.ServiceProvider
import crypto.app.proto.TelemetryDataReq
import crypto.app.proto.TelemetryDataResp
import crypto.app.proto.TelemetryDataType
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.ByteString.Companion.readByteString
import com.haroldadmin.cnradapter.NetworkResponse
import timber.log.Timber

object Logger {

    /**
     * Only sendLog reads or sets this; sendLogFromService ignores it.
     */
    @JvmField
    var sending = false

    /**
     * Does the work of sending log zip files to the server
     * [callback] not guaranteed to be called on main thread.
     */
    suspend fun sendLog(context: Context, callback: ((Boolean) -> Unit)?) {
        if(sending)
            return
        sending = true
        try {
            val resp = withContext(Dispatchers.IO) {
                sendLogs(BaseData.baseUserData.session, context, ServiceProvider.getPrefsHelper().logRetentionTime)
            }
            callback?.invoke(resp)
        } finally {
            sending = false
        }
    }

    fun sendLogFromService(context: Context) {
        GlobalScope.launch {
            sendLogs(BaseData.baseUserData.session, context, ServiceProvider.getPrefsHelper().logRetentionTime)
        }
    }


    suspend fun sendLogs(session: String?, context: Context, logDays: Int): Boolean {
        Timber.d("Sending logs")
        // Zipping runs before the session check, so logs are zipped even when nothing is uploaded.
        LogFiles.zipLogs(logDays)
        if (TextUtils.isEmpty(session))
            return false

        // A missing log directory counts as success.
        val logs = LogFiles.logDir?.listFiles() ?: return true
        for (log in logs) {
            //check if the file is zip
            if (log.name.substringAfterLast('.', "") != "zip")
                continue

            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(log)
                // The whole file is read into memory in one call.
                val data = inputStream.readByteString(log.length().toInt())
                val dataReq = TelemetryDataReq(TelemetryDataType.tdt_zip, data)
                val result = ServiceProvider.getAppModule().userDeviceApi2()
                    .sendTelemetry(dataReq)
                if (result is NetworkResponse.Success) {
                    // Any other outcome keeps the file for a later run.
                    if ((result.body as TelemetryDataResp?)?.status == "ok")
                        log.delete()
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        }

        // True means the pass ran, not that every file was accepted.
        return true
    }


}

package app.settings.advanced.tasks

import app.core.ServiceProvider
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Arrays
import java.util.Random

class BandwidthUploadTask {

    suspend fun uploadTest(): Int {
        val currentTime = System.currentTimeMillis()
        val testBytes = ByteArray(50 * 1024)
        Random().nextBytes(testBytes)
        // The body is the text form, like "[12, -3, ...]", so it is longer than 51200 bytes.
        val testStr = Arrays.toString(testBytes)
        val result = ServiceProvider.getAppModule().userDeviceApi2()
            .receiveBandwidthTest(testStr.toRequestBody())
        val resultStr = result.string()
        val diff = maxOf(System.currentTimeMillis() - currentTime, 1)

        // An empty reply means -1. Otherwise, the body's byte count over the elapsed ms gives the rate.
        return if (resultStr == "") -1 else (testStr.toByteArray().size / diff).toInt()
    }
}

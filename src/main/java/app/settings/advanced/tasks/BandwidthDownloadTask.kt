/*
 * Measures download speed by timing the bandwidth-test request and dividing the reply's "size"
 * field by the elapsed milliseconds, or returns -1 when that field is missing or not an int.
 */
package app.settings.advanced.tasks

import app.core.ServiceProvider
import org.json.JSONException
import org.json.JSONObject

class BandwidthDownloadTask {
    suspend fun downloadTest(): Int {
        val now = System.currentTimeMillis()
        val result = ServiceProvider.getAppModule().userDeviceApi2().getBandwidthTest()
        val resultJson = result.string()
        // Clamped to at least 1 ms so the division never divides by zero; e.g. size 400000 over
        // 200 ms gives 2000.
        val diff = maxOf(System.currentTimeMillis() - now, 1)

        var sizeBps = -1

        try {
            sizeBps = JSONObject(resultJson).getInt("size")
        } catch (_: JSONException) {
        }

        return if (sizeBps != -1) (sizeBps / diff).toInt() else -1
    }
}

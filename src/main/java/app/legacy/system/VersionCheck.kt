/*
 * Asks the server whether this build should update and turns the reply into update details for the
 * caller, keeping the raw reply for reuse within an hour. checkVersion chooses between the cached
 * reply and a fresh request, and buildCheckData decides whether that reply warrants an update.
 */
package app.legacy.system

import android.content.Context
import android.text.TextUtils
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.auth.session.NativeBridge
import app.auth.session.TimeSync
import app.core.ServiceProvider
import crypto.app.proto.VersionCheckReq
import crypto.app.proto.VersionCheckResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VersionCheck {
    data class VersionCheckData(
        val isUpdateRequired: Boolean,
        val releaseNotes: String,
        val updateUrl: String,
        val updateDirect: Boolean,
    )

    private var cachedResponse: VersionCheckResp? = null
    private var lastCheckTime = 0

    suspend fun checkVersion(context: Context, forceKey: String?, hashPrefix: String?): VersionCheckData? {
        // A non-null forceKey clears the cache and timestamp, so the request below always runs.
        if (forceKey != null) {
            cachedResponse = null
            lastCheckTime = 0
        }

        // Within 3600 of TimeSync.currentEpoch after the last request, the cached reply is reused,
        // and a cached null gives null.
        if (TimeSync.currentEpoch() < lastCheckTime + 60 * 60) {
            return buildCheckData(cachedResponse, hashPrefix)
        }

        // Stamped before the request, so a failed call also holds off new requests for the whole
        // window.
        lastCheckTime = TimeSync.currentEpoch()

        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        // A null or empty installer, or any installer other than these two stores, counts as a
        // direct install.
        val directUpdate = TextUtils.isEmpty(installer) ||
            (installer != "com.android.vending" && installer != "org.fdroid.fdroid")

        val response = withContext(Dispatchers.IO) {
            val portStr = NativeBridge.port.toString()
            val applicationId = NativeBridge.applicationId
            val req = VersionCheckReq(portStr, applicationId, directUpdate)
            ServiceProvider.appModule.clientApi.checkVersion(req)
        }

        cachedResponse = if (response is ApiResult.Success) response.body else null
        return cachedResponse?.let { buildCheckData(it, hashPrefix) }
    }

    private fun buildCheckData(resp: VersionCheckResp?, hashPrefix: String?): VersionCheckData? {
        if (resp == null) return null

        val updateRequired = resp.update_required == true
        val currentVersionInt = resp.current_version?.toIntOrNull() ?: 0
        // For example, current_version "12" against port 11 counts as newer. An unparsable or
        // missing version becomes 0 and never counts as newer.
        val serverNewerThanDevice = currentVersionInt > NativeBridge.port

        // A reply asking for direct update is accepted only when hashPrefix is non-empty.
        val directUpdateAllowed = resp.direct_update != true || (hashPrefix?.isNotEmpty() == true)

        return if (directUpdateAllowed && (updateRequired || serverNewerThanDevice)) {
            VersionCheckData(
                isUpdateRequired = updateRequired,
                releaseNotes = resp.release_notes ?: "",
                updateUrl = resp.update_url ?: "",
                updateDirect = resp.direct_update == true
            )
        } else {
            null
        }
    }
}

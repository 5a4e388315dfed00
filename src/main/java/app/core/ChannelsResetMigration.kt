/*
 * Asks the server to reset channels and, only on a successful response whose status is "ok", wipes
 * local app data and the chat databases while carrying the user names, domains and server name
 * across the wipe. It returns true on that path and false for any other response.
 */
package app.core

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import crypto.app.proto.CryptoResetChannelsReq
import crypto.app.proto.CryptoResetChannelsResp

internal class ChannelsResetMigration(
    private val app: AppController,
    private val context: Context
) {
    suspend operator fun invoke(): Boolean {
        // These values are read before the request and the wipe so they can be written back
        // afterwards.
        val prefs = ServiceProvider.getPrefsHelper()
        // Preserve existing identity and servers
        val currentUserName = prefs.getUserName()
        val enteredUserName = prefs.cryptoPrefs.getString("enteredUserName", "")!!
        val currentApiDomain = prefs.getApiDomain()
        val currentPublicDomain = prefs.getPublicDomain()
        val currentServerName = prefs.cryptoPrefs.getString("serverName", null) ?: ""

        val api =
            app.appModule.getCryptoApi()
        val res = api.resetChannels(CryptoResetChannelsReq())
        if (res is ApiResult.Success) {
            // A null body or any status other than "ok" counts as failure, and nothing is wiped.
            if ((res.body as CryptoResetChannelsResp?)?.status == "ok") {
                app.wipeAllData(context)
                // Remove all chat database files
                context.databaseList()
                    ?.filter { it.startsWith("chat_") }
                    ?.forEach { context.getDatabasePath(it).delete() }
                // Restore saved identity/domains
                prefs.setUserNames(currentUserName, enteredUserName)
                prefs.setDomains(currentApiDomain, currentPublicDomain)
                // Preserve chosen server name
                prefs.cryptoPrefs.edit().putString("serverName", currentServerName).apply()
                return true
            }
        }
        return false
    }
}

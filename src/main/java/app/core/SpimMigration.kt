package app.core

import android.content.Context
import app.api.ApiResult
import app.chat.thread2.Databases
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.StorageDatabaseManager
import crypto.app.proto.CryptoResetChannelsReq
import crypto.app.proto.CryptoResetChannelsResp
import java.io.File
import java.io.IOException

internal class SpimMigration(
    private val app: BaseApplication,
    private val context: Context
) {
    /**
     * Returns true only after an "ok" reset. Preferences are cleared entirely and nothing is
     * restored.
     */
    suspend operator fun invoke(): Boolean {
        val api =
            app.getApiClient().getCryptoApi()
        val res = api.resetChannels(CryptoResetChannelsReq())
        if (res is ApiResult.Success) {
            if ((res.data as CryptoResetChannelsResp?)?.status == "ok") {
                context.deleteFile("profile.proto")
                ServiceProvider.getPrefsHelper().clearAll()
                // A failed folder delete is only logged, and the database removal below still
                // runs.
                try {
                    FileUtils.deleteRecursively(File(context.filesDir, "bkdsecure"))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                StorageDatabaseManager.clearDatabase(context, true)
                Databases.CallDatabase.deleteDatabase(context)
                Databases.ChannelDatabase.deleteDatabase(context)
                Databases.ContactsDatabase.deleteDatabase(context)
                MessageDatabaseManager.deleteMessageDatabase(context)
                Databases.SettingsDatabase.deleteDatabase(context)
                return true
            }
        }
        return false
    }
}

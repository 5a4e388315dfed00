/*
 * Performs the same server channel reset, but on success clears local state without keeping
 * anything: the profile file, all preferences, the bkdsecure directory and each app database. It
 * returns true after the cleanup and false when the response is not a success or its status is not
 * "ok".
 */
package app.core

import android.content.Context
import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.db.tables.CallDatabase
import app.db.tables.ChannelDatabase
import app.db.tables.SettingsDatabase
import app.chat.thread2.MessageDatabaseManager
import app.chat.thread2.StorageDatabaseManager
import crypto.app.proto.CryptoResetChannelsReq
import crypto.app.proto.CryptoResetChannelsResp
import java.io.File
import java.io.IOException

internal class SpimMigration(
    private val app: AppController,
    private val context: Context
) {
    suspend operator fun invoke(): Boolean {
        val api =
            app.appModule.getCryptoApi()
        val res = api.resetChannels(CryptoResetChannelsReq())
        if (res is ApiResult.Success) {
            if ((res.body as CryptoResetChannelsResp?)?.status == "ok") {
                context.deleteFile("profile.proto")
                ServiceProvider.getPrefsHelper().clearAll()
                // A failed directory delete is only printed; the databases are still removed and
                // the method still reports true.
                try {
                    FileUtils.deleteRecursively(File(context.filesDir, "bkdsecure"))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                StorageDatabaseManager.clearDatabase(context, true)
                CallDatabase.deleteCallDatabase(context)
                ChannelDatabase.deleteChannelDatabase(context)
                context.deleteDatabase("ContactsDatabase.db")
                MessageDatabaseManager.deleteMessageDatabase(context)
                SettingsDatabase.deleteSettingsDatabase(context)
                return true
            }
        }
        return false
    }
}

package app.settings

import crypto.app.proto.UserAliasRemoveReq

import app.core.ServiceProvider
import app.ui.helpers.a
import d1.l.a.d

/**
 * Removes the given alias.
 */
class AliasRemover(private val viewModel: SettingsViewModel, private val alias: String) {

    suspend fun run() {

        val req = UserAliasRemoveReq(alias)

        val response = ServiceProvider.getAppModule().userDeviceApi2().removeAlias(req)

        a.a0("response is ", response)

        // Only a d.c response sets pinEnabled; any other response leaves it as it was.
        if (response is d.c) {

            viewModel.pinEnabled.value = true

        }

    }

}

package app.settings

import crypto.app.proto.UserAliasRemoveReq

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Removes the given alias.
 */
class AliasRemover(private val viewModel: SettingsViewModel, private val alias: String) {

    suspend fun run() {

        val req = UserAliasRemoveReq(alias)

        val response = ServiceProvider.getAppModule().userDeviceApi2().removeAlias(req)

        StringBuilder("response is ").append(response).toString()

        // Only a d.c response sets pinEnabled; any other response leaves it as it was.
        if (response is NetworkResponse.Success) {

            viewModel.pinEnabled.value = true

        }

    }

}

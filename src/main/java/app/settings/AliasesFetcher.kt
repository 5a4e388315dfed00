package app.settings

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Fetches current aliases from services.
 */
class AliasesFetcher(private val viewModel: SettingsViewModel) {

    /**
     * Replaces aliases only on a d.c response; any other response leaves the current value
     * untouched.
     */
    suspend fun run() {

        val response = ServiceProvider.getAppModule().userDeviceApi2().getAliases()

        StringBuilder("response is ").append(response).toString()

        if (response is NetworkResponse.Success) {

            viewModel.aliases.value = response.body.aliases.toList()

        }

    }

}

package app.settings

import app.core.ServiceProvider
import app.ui.helpers.a
import d1.l.a.d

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

        a.a0("response is ", response)

        if (response is d.c) {

            viewModel.aliases.value = response.a.aliases.toList()

        }

    }

}

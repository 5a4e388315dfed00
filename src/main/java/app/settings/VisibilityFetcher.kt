package app.settings

import app.core.ServiceProvider
import app.ui.helpers.a
import d1.l.a.d

/**
 * Fetches visibility status from services.
 */
class VisibilityFetcher(private val viewModel: SettingsViewModel) {

    suspend fun run() {

        val response = ServiceProvider.getAppModule().userDeviceApi2().getUserInfo()

        a.a0("response is ", response)

        if (response is d.c) {

            // A status other than "ok", or a null response.a, leaves layoutLevel unchanged.
            if (response.a?.status == "ok") {

                // A null visibility falls through to 0 below.
                val visibility = response.a.user_visibility

                // 1 only for the visibility type with ordinal 1, otherwise 0
                viewModel.layoutLevel.value = if (visibility?.ordinal == 1) {

                    1

                } else {

                    0

                }


            }

        }

    }

}

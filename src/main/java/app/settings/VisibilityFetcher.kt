/*
 * Reads user info from the user-device API and, when the call succeeds with status "ok", maps its
 * user_visibility onto the view model's layoutLevel as 1 or 0.
 */
package app.settings

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Fetches visibility status from services.
 */
class VisibilityFetcher(private val viewModel: PrivacyViewModel) {

    suspend fun run() {

        val response = ServiceProvider.getAppModule().userDeviceApi2().getUserInfo()

        StringBuilder("response is ").append(response).toString()

        if (response is NetworkResponse.Success) {

            if (response.body?.status == "ok") {

                // A null user_visibility has no ordinal, so it also yields 0.
                val visibility = response.body.user_visibility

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

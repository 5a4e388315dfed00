package app.settings

import crypto.app.proto.UserMultiDeviceState

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Fetches new multi-device status from services.
 */
class MultiDeviceFetcher(private val viewModel: PrivacyViewModel) {

    suspend fun run() {

        val response =
            ServiceProvider.getAppModule().userDeviceApi2().getMultiDeviceState()

        StringBuilder("response is ").append(response).toString()

        // Non-d.c responses leave wipeStatus untouched.
        if (response is NetworkResponse.Success) {

            // the success case is if the response is ok and it is allowed

            if (response.body?.status == "ok" && response.body.state != UserMultiDeviceState.umds_not_allowed) {

                viewModel.wipeStatus.value = Pair(true, response.body.state)

            } else {

                // Also reached for a non-ok status; the reported state is kept alongside false so
                // observers still see it.
                viewModel.wipeStatus.value =
                    Pair(false, response.body.state)

            }

        }

    }

}

package app.settings

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import crypto.app.proto.UserMultiDeviceSetReq

import app.core.ServiceProvider

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Sets multi-device value.
 */
class MultiDeviceSetter(
    private val viewModel: PrivacyViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    /** Form the Java launch sites use: the trailing continuation is not used. */
    constructor(viewModel: PrivacyViewModel, enabled: Boolean, completion: Continuation<*>?) : this(viewModel, enabled)

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {

        val req = UserMultiDeviceSetReq(enabled)

        val response = ServiceProvider.getAppModule().userDeviceApi2().setMultiDevice(req)

        StringBuilder("response is ").append(response).toString()

        // initial state is idle

        var event: PrivacyViewModel.PrivacyEvent =
            PrivacyViewModel.PrivacyEvent.Idle.INSTANCE

        // A non-d.c response keeps the Idle event, which is still published below.
        if (response is NetworkResponse.Success) {

            // result comes back ok

            val resp = response.body

            // The first Done argument flags unsupported devices; the second is the requested
            // state, or null when no new state applies.
            if (resp?.status == "ok") {

                // covers the happy path

                event = PrivacyViewModel.PrivacyEvent.Done(
                    false,
                    enabled
                )

            } else {

                // if something fails, check if it failed because of specific problem

                if ("unsupported_devices_present".equals(resp.error_reason, ignoreCase = true)) {

                    // unsupported devices are present

                    event = PrivacyViewModel.PrivacyEvent.Done(
                        true,
                        enabled
                    )

                } else {

                    // any other error, no new state

                    event = PrivacyViewModel.PrivacyEvent.Done(
                        false,
                        null
                    )

                }

            }

        }

        // Assigned on every call, so each run publishes exactly one event, even on failure.
        viewModel.events.value = event

    }

}

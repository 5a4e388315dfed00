/*
 * Requests a remote wipe of one listed device and, on an "ok" status, reloads the devices fragment
 * with loadDevices(true). A null device_id becomes an empty string in the request. Other statuses
 * and every failure end silently.
 */
package app.settings.account

import com.haroldadmin.cnradapter.NetworkResponse as ApiResult
import app.core.ServiceProvider
import crypto.app.proto.DeviceListItem
import crypto.app.proto.DeviceRemoteWipeReq
import crypto.app.settings.account.AccountDevicesSettingsFragment

internal class RemoteWipeCoroutine(private val fragment: AccountDevicesSettingsFragment, private val item: DeviceListItem) {

    suspend fun run() {
        val response = ServiceProvider.getAppModule().userDeviceApi2().remoteWipeDevice(DeviceRemoteWipeReq(item.device_id ?: ""))
        // response description, not used further
        "Response is $response"
        when (response) {
            is ApiResult.Success -> {
                if (response.body?.status == "ok") {
                    fragment.loadDevices(true)
                }
            }
            else -> {}
        }
    }
}

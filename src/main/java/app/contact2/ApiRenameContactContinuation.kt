/*
 * Sends a contact display-name change to the contact API. The same rename is applied locally
 * through RenameContactContinuation on the IO dispatcher only when the call returns Success with
 * status "ok".
 */
package app.contact2

import app.core.ServiceProvider
import crypto.app.proto.UserContactDisplayNameReq
import crypto.app.proto.UserContactDisplayNameResp
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiRenameContactContinuation(private val service: ContactRepository, private val userId: String, private val displayName: String) {
    suspend fun invokeSuspend() {
        val contactApi = ServiceProvider.getAppModule().getContactApi()
        val req = UserContactDisplayNameReq(userId, displayName)
        // Any NetworkResponse other than Success skips the whole block, so nothing local changes.
        val response = contactApi.contactDisplayName(req)
        // The response is only rendered to a string here
        "Response is $response"
        if (response is NetworkResponse.Success) {
            val successResult = response as NetworkResponse.Success
            // A null body or any other status leaves local data as it was. Even after the server
            // accepts the change, an empty id or name skips the local update.
            if ((successResult.body as UserContactDisplayNameResp?)?.status == "ok") {
                // Update local contact
                if (userId.isNotEmpty() && displayName.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        RenameContactContinuation(userId, displayName).invokeSuspend()
                    }
                }
            }
        }
    }
}

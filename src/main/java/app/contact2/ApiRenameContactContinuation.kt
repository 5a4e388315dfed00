package app.contact2

import app.core.ServiceProvider
import crypto.app.proto.UserContactDisplayNameReq
import crypto.app.proto.UserContactDisplayNameResp
import d1.l.a.d
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiRenameContactContinuation(private val service: ContactRepository, private val userId: String, private val displayName: String) {
    suspend fun invokeSuspend() {
        val contactApi = ServiceProvider.getAppModule().getContactApi()
        val req = UserContactDisplayNameReq(userId, displayName)
        val response = contactApi.contactDisplayName(req)
        // The response is only rendered to a string here
        "Response is $response"
        if (response is d.c) {
            val successResult = response as d.c
            // A local rename needs a response status of exactly "ok". A null response body or any
            // other status leaves local data unchanged.
            if ((successResult.a as UserContactDisplayNameResp?)?.status == "ok") {
                // Update local contact
                if (userId.isNotEmpty() && displayName.isNotEmpty()) {
                    withContext(Dispatchers.b) {
                        RenameContactContinuation(userId, displayName).invokeSuspend()
                    }
                }
            }
        }
    }
}

/*
 * Fetches one public data-store entry for an owner and key through the crypto API and returns its
 * content, or null when the request or its reported status fails.
 */
package app.service.messages

import app.core.ServiceProvider
import crypto.app.proto.CryptoPublicDataStoreGetReq
import com.haroldadmin.cnradapter.NetworkResponse
import okio.ByteString

class DataStoreChatInfoCoroutine(
    private val ownerId: String,
    private val storeKey: String
) {
    suspend operator fun invoke(): ByteString? {


        val req = CryptoPublicDataStoreGetReq(ownerId, storeKey)

        val response = ServiceProvider.getAppModule().cryptoApi.getPublicData(req)

        // Describes the response; the text is not used further
        "Response is $response"

        val content =
            if (response is NetworkResponse.Success) {
                // Content comes back only from a successful response whose body says "ok"; a null
                // body or any other status gives null.
                if (response.body?.status == "ok") {
                    response.body?.content
                } else null
            } else null

        return content
    }
}

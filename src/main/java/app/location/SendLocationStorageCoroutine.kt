/*
 * Follows the same send path as sendLocationToGroup, but the target comes from a stored item. Its
 * path serves as the datastore id and its preview as the encryption key. A null result from
 * buildCryptoFolderData skips the put.
 */
package app.location

import android.location.Location
import app.core.ServiceProvider
import app.data.model.StoredItem
import crypto.app.proto.CryptoPublicDataStoreFolderPutReq

suspend fun ServiceLocationModule.sendLocationToStorage(
    location: Location,
    chatEntity: StoredItem
) {
    val data = buildUserLocationBytes(location)

    val cryptoFolderData = buildCryptoFolderData(
        userLocationData = data,
        datastoreId = chatEntity.path,
        encryptionKey = chatEntity.preview
    )
    if (cryptoFolderData != null) {
        val requestData = listOf(cryptoFolderData)
        val putRequest = CryptoPublicDataStoreFolderPutReq(requestData)
        ServiceProvider.getAppModule().getDataStoreFolderApi().putPublicFolder(putRequest)
    }
}

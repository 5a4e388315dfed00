/*
 * Turns a device location into user location bytes and wraps them for the group's datastore id and
 * key. The result is put to the public data store folder. Nothing is sent when wrapping returns
 * null.
 */
package app.location

import android.location.Location
import app.core.ServiceProvider
import crypto.app.proto.CryptoPublicDataStoreFolderPutReq
import crypto.app.proto.GroupChatInfo

suspend fun ServiceLocationModule.sendLocationToGroup(
    location: Location,
    groupInfo: GroupChatInfo
) {
    val data = buildUserLocationBytes(location)

    val cryptoFolderData = buildCryptoFolderData(
        userLocationData = data,
        datastoreId = groupInfo.datastore_id,
        encryptionKey = groupInfo.key?.toByteArray()
    )
    if (cryptoFolderData != null) {
        val requestData = listOf(cryptoFolderData)
        val putRequest = CryptoPublicDataStoreFolderPutReq(requestData)
        ServiceProvider.getAppModule().getDataStoreFolderApi().putPublicFolder(putRequest)
    }
}

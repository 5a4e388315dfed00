/*
 * Starts a sync for each request in arrival order, one at a time, until the channel closes.
 */
package app.contacts.sync

import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun ContactSyncer.apiSyncCoroutine(requests: ReceiveChannel<ContactSyncer.Sync>) {

        for (request in requests) {

            startSync(request)
        }
    }

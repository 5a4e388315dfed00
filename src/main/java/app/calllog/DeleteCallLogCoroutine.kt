/*
 * Gathers the call id of every detail in the given rows, then deletes all those ids in one
 * repository call.
 */
package app.calllog

import app.core.ServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteCallLogCoroutine(calls: List<CallLogItem>) {
    val ids = mutableListOf<String>()
    calls.forEach { call ->
        call.details?.let { detailList ->
            detailList.forEach {
                ids.add(it.callId)
            }
        }
    }

    // Rows with null details add no ids; the delete runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        ServiceProvider.getCallRepository().deleteByIds(ids)
    }
}

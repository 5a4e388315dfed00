/*
 * Fetches the account event log through userDeviceApi2 and copies the returned entries into the
 * fragment's events list, then has the fragment redraw it.
 */
package app.settings.account

import app.core.ServiceProvider
import crypto.app.proto.EventLogReq
import crypto.app.settings.account.AccountEventSettingsFragment
import com.haroldadmin.cnradapter.NetworkResponse

class AccountEventsLoader(
    private val fragment: AccountEventSettingsFragment
) {
    suspend fun load() {
        val req = EventLogReq(0, 100)

        val result = ServiceProvider.getAppModule().userDeviceApi2().sendEventLog(req)
        // Description of the response, built but not used
        "Reponse is $result"

        // Any non-success response leaves the list empty, so older entries never stay shown;
        // updateEvents runs in both cases.
        if (result is NetworkResponse.Success) {
            fragment.events.clear()
            fragment.events.addAll(result.body.event_log)
        } else {
            fragment.events.clear()
        }

        fragment.updateEvents()
    }
}

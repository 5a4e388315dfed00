/*
 * Receives a successful location-settings check and tests whether GPS or network location is
 * usable; a response without location settings states throws at the non-null assertion.
 */
package crypto.app.location.gui

import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.location.LocationSettingsResponse

object LocationStatesHandler : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(result: LocationSettingsResponse) {
        if (result.locationSettingsStates!!.run { isGpsUsable || isNetworkLocationUsable }) {
        } else {
        }
    }
}

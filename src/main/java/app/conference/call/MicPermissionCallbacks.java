/*
 * Microphone permission callbacks for a ConferenceCallFragment. The rationale step is passed
 * straight through. If all permissions are granted, the conference call service is started with an
 * answer intent. Otherwise a long toast reports the missing microphone permission and the call is
 * not answered.
 */
package app.conference.call;

import android.content.Context;
import android.widget.Toast;

import crypto.app.conference.ConferenceCallService;
import com.greysonparrelli.permiso.Permiso;

public final class MicPermissionCallbacks implements Permiso.IOnPermissionResult {
    public final ConferenceCallFragment fragment;

    public MicPermissionCallbacks(ConferenceCallFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided cVar, String... strArr) {
        // No rationale is shown before the request continues.
        cVar.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet eVar) {
        // The early return means the answer intent is never sent without microphone access.
        if (!eVar.areAllPermissionsGranted()) {
            Toast.makeText(this.fragment.requireContext(), "Missing microphone permission!", Toast.LENGTH_LONG).show();
            return;
        }
        Context requireContext = this.fragment.requireContext();
        Context requireContext2 = this.fragment.requireContext();
        // The fragment must still be attached here. requireContext throws IllegalStateException
        // when it is not.
        requireContext.startService(ConferenceCallService.createAnswerIntent(requireContext2));
    }
}

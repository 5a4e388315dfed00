/*
 * Receives the completion of a Firebase instance-ID token request and forwards a non-empty token
 * to the service for upload. A null result or an empty token is dropped, and no retry is made.
 */
package app.push;

import android.text.TextUtils;

import crypto.app.legacy.service.BiocodedService;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.iid.InstanceIdResult;

public class PushTokenListener implements OnCompleteListener<InstanceIdResult> {
    public final BiocodedService service;

    public PushTokenListener(BiocodedService biocodedService) {
        this.service = biocodedService;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // getResult throws if the task failed, so a failure surfaces here instead of being
        // filtered out.
        InstanceIdResult result = task.getResult();
        if (result != null) {
            String token = result.getToken();
            if (!TextUtils.isEmpty(token)) {
                this.service.uploadPushToken(token);
            }
        }
    }
}

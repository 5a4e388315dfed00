/*
 * Reacts to the result of a runtime permission request on the broadcast screen. When all requested
 * permissions are granted it shows the camera preview and recording controls, then either starts
 * the broadcast service or creates a broadcast in the background. Otherwise it hides those
 * controls and shows the no-permission layout. All of its work goes through public fields and
 * methods of the activity it holds.
 */
package app.fenlerix;

import android.text.TextUtils;
import android.view.View;

import crypto.app.fenlerix.FenleRixBroadcastActivity;
import com.greysonparrelli.permiso.Permiso;

public class BroadcastStatusListener implements Permiso.IOnPermissionResult {

    public final FenleRixBroadcastActivity activity;

    public BroadcastStatusListener(FenleRixBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRationaleRequested(Permiso.IOnRationaleProvided request, String... neverAskAgain) {
        request.onRationaleProvided();
    }

    @Override
    public void onPermissionResult(Permiso.ResultSet baseResult) {
        if (baseResult.areAllPermissionsGranted()) {
            activity.cameraHolder.setVisibility(View.VISIBLE);
            activity.startRecordingLayout.setVisibility(View.VISIBLE);
            activity.noPermissionLayout.setVisibility(View.GONE);

            // With a fenlerixId already set the service starts at once; without one a broadcast is
            // created first, and the task starts the service itself.
            if(!TextUtils.isEmpty(activity.fenlerixId))  {
                activity.startBroadcastService();

            } else {
                // A finishing activity skips creation, so no task is started for a screen that is
                // going away.
                if (!activity.isFinishing()) {
                    // The cache directory path is stored on the activity before the task runs.
                    activity.folderPath = activity
                            .getCacheDir()
                            .getAbsolutePath();
                    new CreateBroadcastTask(activity)
                        .execute();
                }
            }
        } else {
            activity.cameraHolder.setVisibility(View.GONE);
            activity.startRecordingLayout.setVisibility(View.GONE);
            activity.noPermissionLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * On boot, schedules AutoInitJob. After the app's own package is replaced, it first tries to
 * record an installer for the package if none is set, then schedules the same job. Any other
 * action returns without doing anything.
 */
package crypto.app.legacy.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.jobs.AutoInitJob;

import timber.log.Timber;

public class SystemReceiver extends BroadcastReceiver {
    public static final int UNSET = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            if (!"android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
                return;
            }

            PackageManager manager = context.getPackageManager();
            // A null or empty installer name triggers the attempt. The package's own name is tried
            // first, and the fixed name only if that call throws.
            if (TextUtils.isEmpty(manager.getInstallerPackageName(context.getPackageName()))) {
                boolean success = false;

                try {
                    manager.setInstallerPackageName(context.getPackageName(), context.getPackageName());
                    Timber.d("Installer set successfully");
                    success = true;
                } catch(Exception e) {
                    Timber.w(e, "Can't change installer");
                }

                // Reached only when the first call threw; a failure here is logged and otherwise
                // ignored.
                if (!success) {
                    try {
                        manager.setInstallerPackageName(context.getPackageName(), "crypto.app.installer");
                        Timber.d("Installer set successfully");
                    } catch(Exception e) {
                        Timber.w(e, "Can't change installer");
                    }
                }
            }
        }

        // Reached for both actions, whether or not setting the installer worked.
        AutoInitJob.scheduleAutoInit();
    }
}

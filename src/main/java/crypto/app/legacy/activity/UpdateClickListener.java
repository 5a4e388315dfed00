/*
 * One listener class serves three controls of SecureUpdateActivity; the action code given at
 * construction picks the behaviour. Each branch casts owner to SecureUpdateActivity. Download
 * passes the activity's progressReceiver to UpdateService, and install builds an installer intent
 * from the activity's downloadedUri.
 */
package crypto.app.legacy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.biokoda.biocoded.R;

import crypto.app.legacy.update.UpdateService;

import timber.log.Timber;

/**
 * Click handler of {@link SecureUpdateActivity}: action 0 navigates back,
 * 1 starts the download and 2 installs the downloaded package.
 */

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Typed as Object, but each branch casts it to SecureUpdateActivity, so it must be one.
     */
    public final Object owner;

    public UpdateClickListener(int action, Object owner){
        this.action=action;
        this.owner=owner;
    }

    public void onClick(View v) {
        Intent intent=null;
        switch (this.action) {
            case 0:
                ((SecureUpdateActivity) this.owner).onBackPressed();
                return;
            case 1:
                intent = new Intent(((SecureUpdateActivity) this.owner), UpdateService.class);
                // The service gets the receiver through this extra and reports progress,
                // completion and errors back through it.
                intent.putExtra("resultReceiver", ((SecureUpdateActivity) this.owner).progressReceiver);
                ((SecureUpdateActivity) this.owner).startService(intent);
                TextView tvDownload = (TextView) ((SecureUpdateActivity) this.owner).findCachedView(R.id.update_action_download);
                // Disabled so the download can't be started twice; resetUpdateViews enables it
                // again after an error.
                tvDownload.setEnabled(false);
                return;
            case 2:
                Uri uri =((SecureUpdateActivity) this.owner).downloadedUri;
                // A click that comes before the download has finished is ignored.
                if (uri != null) {
                    // From API 24, INSTALL_PACKAGE is used and the installer is granted read
                    // access to the Uri; older versions open the file with VIEW and the APK MIME
                    // type in a new task.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // These extras name this app as the source of the install.
                    intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                    intent.putExtra("android.intent.extra.INSTALLER_PACKAGE_NAME", ((SecureUpdateActivity) this.owner).getPackageName());
                    intent.putExtra("android.intent.extra.REFERRER", "package:" + ((SecureUpdateActivity) this.owner).getPackageName());
                    try {
                        ((SecureUpdateActivity) this.owner).startActivityForResult(intent, 1);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // When no installer activity resolves the intent, the error is logged and
                        // a short toast is shown.
                        Timber.w(e, "Can't find installer");
                        Toast.makeText((SecureUpdateActivity) this.owner, "Update failed...", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            default:
                // Any other action code throws a NullPointerException.
                throw null;
        }
    }
}

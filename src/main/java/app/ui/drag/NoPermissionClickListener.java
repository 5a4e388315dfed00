/*
 * Click listener owned by a NoPermissionView, which is read here as a LinearLayout to reach its
 * context.
 */
package app.ui.drag;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import crypto.app.legacy.view.NoPermissionView;

public class NoPermissionClickListener implements View.OnClickListener {
    public final NoPermissionView permissionView;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Opens the system settings page of this app so the user can grant the permission
        LinearLayout layout = this.permissionView;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI names this app so the settings screen shows its page. The view's context
        // supplies both the package name and the context that starts the activity.
        intent.setData(Uri.fromParts("package", layout.getContext().getPackageName(), null));
        layout.getContext().startActivity(intent);
    }

    public NoPermissionClickListener(NoPermissionView noPermissionView) {
        this.permissionView = noPermissionView;
    }
}

/*
 * Finishes a device row collapse. Once the animation ends it fixes the view at zero height and
 * hides it, then runs any remote action queued on the adapter for the selected device.
 */
package app.settings.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import crypto.app.settings.account.AccountDevicesSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

/*
 * Hide view after the collapse animation ends.
 */
public final class CollapseDeviceAnimatorListener extends AnimatorListenerAdapter {

    public final AccountDevicesSettingsFragment.DevicesAdapter holder;
    public final View view;

    public CollapseDeviceAnimatorListener(final AccountDevicesSettingsFragment.DevicesAdapter holder, final View view) {
        super();
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        view.getLayoutParams().height = 0;
        view.setVisibility(View.GONE);

        // A pendingAction of 1 runs the remote logout callback and 2 runs the remote wipe; any
        // other value runs neither. The selection and pendingAction are reset to null and -1 in
        // every case, so a later animation end does nothing.
        if (holder.selectedDevice != null) {
            if (holder.pendingAction == 1) {
                holder.remoteLogoutCallback.invoke(holder.selectedDevice);
            } else if (holder.pendingAction == 2) {
                holder.remoteWipeCallback.invoke(holder.selectedDevice);
            }

            holder.selectedDevice = null;
            holder.pendingAction = -1;
        }
    }
}
